/*
 * Static helpers build SMS, email and plain-text share intents, and sendInvite composes a
 * localized invitation and sends it by SMS, by email or both. SMS support is probed by resolving
 * an SMS intent, and the answer is cached in a static field. Each instance registers itself with
 * BackgroundTracker, and going to background clears that cache so the next check resolves again.
 * The Social methods delegate to these helpers or to InvitationShareLauncher.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.app.ShareCompat;
import androidx.core.util.Pair;

import com.seldezo.analytics.AnalyticsEventWrapper;
import com.seldezo.core.ServiceLocator;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.PackageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to share channel invite.
 */
public class SocialShareHelper implements Social, BackgroundHelperEvents {

    /**
     * Return codes of shareText: success after the chooser starts, failed when starting throws,
     * not available when the required package is missing.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_NOT_AVAILABLE = 2;


    /**
     * Each new instance is added as its own listener; BackgroundTracker only skips the same
     * instance added twice.
     */
    public SocialShareHelper() {
        BackgroundTracker.getInstance().addListener(this);
    }

    /**
     * Sends a quick SMS message to the specified phone number with specified text.
     * Return true if success, false otherwise.
     */
    private static boolean sendSms(Activity activity, String phone, String text) {
        // Null activity or empty text returns false without starting anything.
        if (activity == null) {
            return false;
        }

        if (ImageUtils.isNullOrEmpty(text)) {
            return false;
        }

        Intent intent = buildSmsIntent(phone, text);
        // Any Throwable from startActivity, such as no matching activity, is turned into false.
        try {
            activity.startActivity(intent);
            return true;
        }
        catch (Throwable ignored) {
        }

        return false;
    }

    private static Intent buildSmsIntent(String phone, String text) {
        // Spaces are stripped and a null result becomes empty, so "12 34" gives the URI "sms:1234"
        // and a null phone gives "sms:".
        phone = ImageUtils.nullToEmpty(StringHelper.replaceAll(phone, " ", ""));

        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("sms:" + phone));
        intent.putExtra("sms_body", text);
        return intent;
    }

    private static boolean sendEmail(Activity activity, String email, String emailSubject, String emailBody, String chooserCaption) {
        if (activity == null) {
            return false;
        }

        Intent intent = new ShareCompat.IntentBuilder(activity)
            .setType("message/rfc822")
            .addEmailTo(email)
            .setSubject(emailSubject)
            .setText(emailBody)
            .getIntent();

        try {
            // A chooser is shown only when a caption is given; otherwise the email intent is
            // started directly.
            if (!ImageUtils.isNullOrEmpty(chooserCaption)) {
                activity.startActivity(Intent.createChooser(intent, chooserCaption));
            } else {
                activity.startActivity(intent);
            }
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Static cache shared by all instances; null means not yet computed or cleared by onStopped.
     */
    private static Boolean cachedSmsAvailable;

    public static boolean isSmsAvailable(Context context) {
        if (cachedSmsAvailable != null) {
            return cachedSmsAvailable;
        }

        // These fixed values only build a probe intent for resolution; nothing is sent.
        String phone = "+12024561111";
        String text = "white house";
        cachedSmsAvailable = canHandleSms(context, phone, text);
        return cachedSmsAvailable;
    }

    private static boolean canHandleSms(Context context, String phone, String text) {
        Intent intent = buildSmsIntent(phone, text);
        // MATCH_DEFAULT_ONLY keeps only activities that a plain startActivity of this intent could
        // reach.
        List<ResolveInfo> activities = PackageUtils.queryActivities(context, intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !activities.isEmpty();
    }

    /**
     * Shows a chooser to share the given message.
     * Returns one of RESULT_* constants depending on the result status.
     *
     * @param activity
     *     The calling activity.
     * @param message
     *     The message to send.
     * @param channelName
     *     Channel name inserted into the shared text.
     */
    public static int shareText(Activity activity, String message, String channelName) {
        // Requires a launchable app for a fixed package; without it the method returns before
        // building any intent.
        if (!hasDocsApp(activity)) {
            return RESULT_NOT_AVAILABLE;
        }

        Intent intent = buildShareIntent(message, channelName);
        try {
            // The chooser result comes back to the activity's onActivityResult with request code
            // 44.
            activity.startActivityForResult(Intent.createChooser(intent, ServiceLocator.getLocalizer().getString("menu_share")), 44);
        } catch (Throwable ignored) {
            return RESULT_FAILED;
        }

        return RESULT_SUCCESS;
    }

    @Override
    public boolean canShare(Activity activity, ShareMessage message) {
        String text = message.getText();
        if (ImageUtils.isNullOrEmpty(text)) {
            return false;
        }
        // Resolves the SMS intent with the message's own number on every call and does not use the
        // cache.
        return activity != null && canHandleSms(activity, message.getPhoneNumber(), text);
    }

    private static boolean sendSmsToNumbers(Activity activity, List<String> phoneNumbers, String text) {
        if (ImageUtils.isNullOrEmpty(text)) {
            return false;
        }

        // Numbers are joined with ';'; if all are empty, the address is null and the SMS URI
        // carries no number.
        String address = SocialShareHelper.joinAddresses(phoneNumbers);
        return sendSms(activity, address, text);
    }

    @Override
    public void shareProfile(Activity activity, String username, String downloadUrl, String email, String phone) {
        // Each value goes into a list only when non-empty, and an empty list makes sendInvite skip
        // that channel.
        List<String> emails = new ArrayList<String>();
        if (!StringUtils.isNullOrEmpty(email)) {
            emails.add(email);
        }
        List<String> phoneNumbers = new ArrayList<String>();
        if (!StringUtils.isNullOrEmpty(phone)) {
            phoneNumbers.add(phone);
        }
        sendInvite(activity, username, downloadUrl, emails, phoneNumbers, AnalyticsEventWrapper.EventSource.ADDRESS_BOOK);
    }

    /**
     * Returns list of activities that can handle channel sharing.
     */
    public static List<Pair<ActivityInfo, Intent>> queryShareTargets(Context context, String message, String channelName) {
        // Unlike isSmsAvailable this query passes flags 0, so activities without the default
        // category can be included.
        Intent originalIntent = SocialShareHelper.buildShareIntent(message, channelName);
        List<ResolveInfo> resolvedActivities = SocialShareHelper.queryActivities(originalIntent, context);
        List<Pair<ActivityInfo, Intent>> resultList = new ArrayList<Pair<ActivityInfo, Intent>>();
        for (ResolveInfo resolvedIntentInfo : resolvedActivities) {
            ActivityInfo activityInfo = resolvedIntentInfo.activityInfo;
            // Resolve entries without activity info cannot be targeted and are skipped.
            if (activityInfo == null) {
                continue;
            }

            // build customized intent
            Intent targetIntent = new Intent(originalIntent);
            String packageName = activityInfo.packageName;
            String className = activityInfo.name;
            // Each copy names its target class explicitly, so launching it goes straight to that
            // activity instead of through a chooser.
            targetIntent.setClassName(packageName, className);
            resultList.add(Pair.create(activityInfo, targetIntent));
        }
        return resultList;
    }

    /**
     * Sends channel invite by specified list of email addresses.
     *
     * @param activity
     *      The caller activity.
     * @param username
     *      The user name for invitation text.
     * @param downloadUrl
     *      The URL to download the application.
     * @param emails
     *      The list of email addresses the invitation should be send to.
     * @param phoneNumbers
     *      The list of phone numbers the short messages should be send to.
     * @param source
     *      The event source.
     */
    public static void sendInvite(Activity activity, String username, String downloadUrl, List<String> emails, List<String> phoneNumbers, AnalyticsEventWrapper.EventSource source) {
        LanguageManager lm = ServiceLocator.getLocalizer();
        // The download placeholder falls back to the update URL when downloadUrl is null or empty,
        // and to an empty string if that is null too.
        String inviteMessage = lm.getString("email_invite")
            .replace("%username%", username)
            .replace("%download%", ImageUtils.isNullOrEmpty(downloadUrl) ? StringUtils.nullToEmpty(ServiceLocator.getCustomizations().getLocalCustomization().getUpdateUrl()) : downloadUrl);

        // SMS goes out only if numbers were given and the cached probe finds an SMS handler; the
        // activity must be non-null here for getApplicationContext. The analytics event is tracked
        // before sending, whatever the outcome.
        if (phoneNumbers != null && !phoneNumbers.isEmpty() && isSmsAvailable(activity.getApplicationContext())) {
            ServiceLocator.getAnalytics().trackEvent(AnalyticsEventWrapper.newInvitationSent(source));
            sendSmsToNumbers(activity, phoneNumbers, inviteMessage);
        }

        // Independent of the SMS branch, so one call can start both an SMS and an email intent.
        if (emails != null && !emails.isEmpty()) {
            ServiceLocator.getAnalytics().trackEvent(AnalyticsEventWrapper.newInvitationSentByEmail(source));
            String emailSubject = lm.getString("email_invite_subject");
            String chooserCaption = lm.getString("email_invite_choose_caption");
            String address = SocialShareHelper.joinAddresses(emails);
            SocialShareHelper.sendEmail(activity, address, emailSubject, inviteMessage, chooserCaption);
        }
    }

    public static String buildShareBody(String message, String channelName) {
        String body = ServiceLocator.getLocalizer().getString("share_channel_body");
        // Example: template "Join %channel%", channel "ops" and message "hi" give "Join ops\nhi".
        return body.replace("%channel%", channelName) + "\n" + message;
    }

    private static boolean hasDocsApp(Context context) {
        // A non-null launch intent means the package is installed and has a launcher entry.
        return context.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.docs") != null;
    }

    private static Intent buildShareIntent(String message, String channelName) {
        String body = SocialShareHelper.buildShareBody(message, channelName);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.setType("text/plain");
        return intent;
    }

    private static List<ResolveInfo> queryActivities(Intent intent, Context context) {
        return PackageUtils.queryActivities(context, intent, 0);
    }

    private static String joinAddresses(List<String> emails) {
        if (emails == null || emails.isEmpty()) {
            return null;
        }

        StringBuilder address = new StringBuilder();
        for (int i = 0; i < emails.size(); ++i) {
            String email = emails.get(i);
            // Empty entries are skipped, so ["a@x", "", "b@y"] gives "a@x;b@y" and a list of only
            // empty strings gives null.
            if (email.length() == 0) {
                continue;
            }
            if (address.length() > 0) {
                address.append(";");
            }
            address.append(email);
        }
        if (address.length() > 0) {
            return address.toString();
        }
        return null;
    }

    @Override
    public void shareToContext(Context context, String filename, ShareMessage message) {
        // Delegates entirely to the shared InvitationShareLauncher instance.
        InvitationShareLauncher.INSTANCE.shareInvitation(context, filename, message);
    }

    @Override
    public void onStopped(BackgroundHelper backgroundHelper) {
        // Runs when BackgroundTracker reports the app in background, forcing the next
        // isSmsAvailable call to resolve again.
        cachedSmsAvailable = null;
    }

    @Override
    public void onStarted(BackgroundHelper backgroundHelper) {
    }
}
