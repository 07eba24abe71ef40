/*
 * Invisible activity that lets the user choose a file through other apps' ACTION_GET_CONTENT
 * handlers and reports the outcome to a FilePickEvents callback. onCreate takes the callback from
 * UiUtils or from FilePickEventsHolder and starts the first pick through resumePick. Gaining
 * window focus calls resumePick again, which finishes the activity once no pick is pending and no
 * chooser dialog is showing. startFilePick either launches the single matching handler, shows a
 * ListPickerDialog of several handlers, or cancels. onActivityResult delivers the picked URI, or
 * reports the end of the pick, and then finishes.
 */
package com.seldezo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.client.core.LogHelper;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.PackageUtils;

import java.util.List;

/**
 * This shim activity is used to launch file chooser UI.
 */
public class FilePickActivity extends SeldezoActivityBase {
    /**
     * Callback for the current pick; set in onCreate and cleared in onDestroy, so any callback
     * that runs later sees null and is skipped.
     */
    private FilePickEvents pickEvents;
    /**
     * True only between onCreate and the first resumePick, so focus changes after that never start
     * a second pick.
     */
    private boolean pendingPick;
    /**
     * Chooser currently offered to the user, or null if no list has been shown.
     */
    private ListPickerDialog chooserDialog;

    /**
     * Launches file chooser UI.
     */
    private void startFilePick() {
        Intent intent = new Intent();
        FilePickEvents pickEvents2 = pickEvents;
        String mimeFilter = (pickEvents2 != null) ? pickEvents2.getMimeFilter() : null;
        intent.setType(ImageUtils.isNullOrEmpty((CharSequence) mimeFilter) ? "*/*" : mimeFilter);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        final List<ResolveInfo> resolveInfos = PackageUtils.queryActivities(this, intent, 0);
        // When no handler matches, control drops through to finish() followed by onCancel.
        if (!resolveInfos.isEmpty()) {
            if (resolveInfos.size() == 1) {
                // open the only chooser
                ActivityInfo ai = resolveInfos.get(0).activityInfo;
                // If the launch throws, or the package name is missing, control also drops through
                // to the cancel path below.
                if (ai != null && !ImageUtils.isNullOrEmpty((CharSequence) ai.packageName)) {
                    Intent i = new Intent(intent);
                    try {
                        i.setClassName(ai.packageName, ai.name);
                        startActivityForResult(i, 36);
                        return;
                    } catch (Throwable ex) {
                        LogHelper.logError("(BROWSE) Failed to open the only file chooser (" + ai.packageName + ")");
                    }
                } else {
                    LogHelper.logError("(BROWSE) Failed to open the only file chooser (missing package name)");
                }
            } else { // resolveInfos.size() > 1
                // Kept in a field so onHide can tell whether this dialog is still the current
                // one and resumePick can check whether it is showing.
                chooserDialog = new ListPickerDialog(true, true) {
                    @Override
                    public void onHide() {
                        // the dialog was closed while it is still the current one and the activity is active
                        if (FilePickActivity.this.chooserDialog == this) {
                            if (FilePickActivity.this.isAlive()) {
                                // Uses the callback captured when the dialog was built rather than
                                // the field, which onDestroy may already have cleared.
                                FilePickEvents e = pickEvents2;
                                if (e != null) {
                                    e.onPickFinished();
                                }
                                FilePickActivity.this.finish();
                            }
                        }
                    }

                    @Override
                    public void onItemClicked(View view, int position) {
                        // A failed launch is only logged; the activity is not finished here.
                        if (position >= 0 && position < resolveInfos.size()) {
                            ActivityInfo ai = resolveInfos.get(position).activityInfo;
                            if (ai != null && !ImageUtils.isNullOrEmpty((CharSequence) ai.packageName)) {
                                Intent i = new Intent(intent);
                                try {
                                    i.setClassName(ai.packageName, ai.name);
                                    FilePickActivity.this.startActivityForResult(i, 36);
                                    return;
                                } catch (Throwable ex) {
                                    LogHelper.logError("(BROWSE) Failed to open a file chooser (" + ai.packageName + ")");
                                }
                            } else {
                                LogHelper.logError("(BROWSE) Failed to open a file chooser (missing package name)");
                            }
                        }
                    }

                    @Override
                    public void bindItemView(View view, int position) {
                        if (position >= 0 && position < resolveInfos.size()) {
                            ImageView iv = (ImageView)view.findViewById(R.id.info_icon);
                            TextView tv = (TextView)view.findViewById(R.id.name_text);
                            ActivityInfo ai = resolveInfos.get(position).activityInfo;
                            CharSequence nameText = "";
                            Drawable iconDraw = null;
                            if (ai != null) {
                                String packageName = ai.packageName;
                                if (!ImageUtils.isNullOrEmpty((CharSequence) packageName)) {
                                    try {
                                        PackageManager pm = FilePickActivity.this.getPackageManager();
                                        ApplicationInfo info = PackageUtils.getApplicationInfo2(FilePickActivity.this, packageName, 0);
                                        // With no ApplicationInfo, the raw package name is shown.
                                        // If getApplicationIcon throws, the label found so far
                                        // stays and the icon remains null. An earlier failure
                                        // leaves an empty label.
                                        nameText = (info != null) ? pm.getApplicationLabel(info) : packageName;
                                        iconDraw = pm.getApplicationIcon(packageName);
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }
                            tv.setText(nameText);
                            iv.setImageDrawable(iconDraw);
                        }
                    }

                    @Override
                    public int getItemCount() {
                        return resolveInfos.size();
                    }
                };
                // A null dialog means nothing is shown, so the pick ends through the cancel path.
                Dialog dialog = chooserDialog.createDialog(this, null, R.layout.menu_check);
                if (dialog != null) {
                    dialog.show();
                    return;
                }
            }
        }
        // finish() runs before onCancel, so the shared holder has already been handled when the
        // callback fires.
        finish();
        FilePickEvents e = pickEvents2;
        if (e != null) {
            e.onCancel();
        }
    }

    /**
     * Starts the pending file re-pick event or finishes the activity.
     */
    private void resumePick() {
        if (pendingPick) {
            pendingPick = false;
            if (pickEvents != null) {
                startFilePick();
                return;
            }
        } else {
            ListPickerDialog d = chooserDialog;
            // Finishes only when no chooser is showing, so focus returning while the list is open
            // does not close the activity.
            if (d == null || !d.isShowing()) {
                if (isAlive()) {
                    finish();
                }
            }
        }
    }

    @Override
    public void finishActivity() {
        FilePickEvents e = pickEvents;
        if (e != null) {
            e.onPickFinished();
        }
        super.finishActivity();
    }

    @Override
    public boolean supportsForegroundTracking() {
        return true;
    }

    @Override
    public void finish() {
        // Runs on every finish path, including the delayed one, before the activity really closes.
        FilePickEventsHolder.takeEvents();
        // when started as a new task, the actual finish is delayed by 1 sec
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            // The lambda calls the superclass finish, so this override and takeEvents do not run a
            // second time.
            _uiRunner.postDelayed(() -> FilePickActivity.super.finish(), 1000);
        } else {
            super.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FilePickEvents pick = pickEvents;
        // A cancelled or failed result reports onPickFinished. An OK result without data or a URI
        // reports nothing to the callback.
        if (resultCode == RESULT_OK) {
            if (pick != null && data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        // The read permission is granted to this app's own package. A failed grant
                        // is only logged, and the URI is still delivered.
                        grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (Throwable ex) {
                        LogHelper.logException("Failed to obtain a uri permission for " + uri, ex);
                    }
                    pick.onFilePicked(uri);
                }
            }
        } else {
            if (pick != null) {
                pick.onPickFinished();
            }
        }
        finish();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate builds the window. Together with the null
        // backgrounds below, this keeps the shim invisible.
        setTheme(isLightThemeConfigured() ? R.style.Invisible_White : R.style.Invisible_Black);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        getWindow().getDecorView().setBackgroundDrawable(null);
        setLockScreenMode(true, false, false, true);
        pickEvents = UiUtils.popFilePickEvents();
        // Without a fresh callback, the shared one is reused but no pick is started, since
        // pendingPick stays false. Later focus then finishes the activity through resumePick.
        if (pickEvents == null) {
            pickEvents = FilePickEventsHolder.getEventsShared();
            if (pickEvents == null) {
                finish();
            }
            return;
        }
        FilePickEventsHolder.setEventsShared(pickEvents);
        pendingPick = true;
        resumePick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pickEvents = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        overrideTransitionAnimation();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Losing focus is ignored; only regaining it can start the pending pick or finish.
            resumePick();
        }
    }
}
