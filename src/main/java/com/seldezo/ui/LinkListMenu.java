/*
 * Builds a picker dialog listing detected links, one row per link with an icon and a caption that
 * embeds the link text. Tapping a row opens the link with an ACTION_VIEW intent, but only for a
 * signed-in user. The shown dialog is kept in currentMenu until it is cancelled or hidden, and
 * both paths report through onMenuClosed, passing whether a row was tapped.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.core.links.DetectedLink;
import com.seldezo.localization.LanguageManager;

import dagger.Lazy;

import java.util.List;

/**
 * Popup menu listing detected links.
 */
class LinkListMenu {
    private final List<DetectedLink> links;
    private final boolean darkTheme;
    /**
     * Set only when showDialog succeeds and reset to null by both close callbacks, so getMenu
     * returns null whenever no dialog is open.
     */
    private AlertDialogHelper currentMenu;
    private final Lazy<SignInManager> signInManager;

    /**
     * Constructor.
     * @param links
     *      List of links.
     */
    public LinkListMenu(List<DetectedLink> links, Lazy<SignInManager> signInManager) {
        this.links = links;
        // The theme is read once here; a theme change after construction does not alter the link
        // style used in rows.
        this.darkTheme = ServiceLocator.getSettings().getNamedValueSetting().getValue().isDark();
        this.signInManager = signInManager;
    }

    private void clearMenu() {
        currentMenu = null;
    }

    /**
     * If shown returns the shown menu instance.
     */
    public AlertDialogHelper getMenu() {
        return currentMenu;
    }

    /**
     * Creates the menu.
     * @param context
     *      The context.
     * @return
     *      The new menu.
     */
    public AlertDialogHelper createMenu(Context context) {
        // Returns null and shows nothing for a null or empty list, or for a context that is not a
        // SeldezoActivityBase.
        if ((links == null) || links.isEmpty() || !(context instanceof SeldezoActivityBase)) {
            return null;
        }

        ListPickerDialog picker = new ListPickerDialog(true, true) {

            @Override
            public void onItemClicked(View view, int index) {
                // Set before the checks, so a tap ignored for a signed-out user or an out-of-range
                // index still makes onHide report true.
                clicked = true;
                if (signInManager.get().isSignedIn() && (index >= 0) && (index < links.size())) {
                    DetectedLink line = links.get(index);
                    // The URI comes from the link's toString, not from getValue, which is what the
                    // row displays.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(line.toString()));
                    // Started from the row view's context, which may not be an activity, hence the
                    // new-task flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Context context = view.getContext();
                    context.startActivity(intent);
                }
            }

            @Override
            public void bindItemView(View view, int index) {
                LanguageManager lm = ServiceLocator.getLocalizer();
                ImageView icon = (ImageView)view.findViewById(R.id.info_icon);
                TextView text = (TextView)view.findViewById(R.id.name_text);
                String textValue = null;
                String caption = null;
                String iconName = null;
                // An out-of-range index leaves caption, text and icon name null, so the row shows
                // no text and the icon is hidden.
                if ((index >= 0) && (index < links.size())) {
                    DetectedLink link = links.get(index);
                    // Type 2 gets the email caption and icon, type 4 the call caption and icon,
                    // and every other type falls back to the web ones.
                    switch (link.getType()) {
                    case 2:
                        textValue = link.getValue();
                        caption = lm.getString("alert_open_email");
                        iconName = "ic_email";
                        break;
                    case 4:
                        textValue = link.getValue();
                        caption = lm.getString("alert_open_call");
                        iconName = "ic_phone";
                        break;
                    default:
                        textValue = link.getValue();
                        caption = lm.getString("alert_open_web");
                        iconName = "ic_web";
                        break;
                    }
                }
                // Replaces the %link% placeholder in the caption with the link value as a styled
                // span, white link style on a dark theme and black otherwise.
                text.setText((textValue != null) ?
                    UiHelper.replacePlaceholderSpan(
                        view.getContext(),
                        caption,
                        "%link%",
                        textValue,
                        darkTheme ? R.style.TextStyle_White_Link : R.style.TextStyle_Black_Link) : caption);
                icon.setVisibility((iconName != null) ? View.VISIBLE : View.GONE);
                ThemedImages.setIcon4(icon, iconName);
                icon.setEnabled(true);
                view.setEnabled(true);
            }

            @Override
            public void onCancelled() {
                // A cancel always reports false, even if a row was tapped before.
                onMenuClosed(false);
                clearMenu();
            }

            @Override
            public void onHide() {
                onMenuClosed(clicked);
                clearMenu();
            }

            @Override
            public int getItemCount() {
                return links.size();
            }

            private boolean clicked;
        };

        SeldezoActivityBase activity = (SeldezoActivityBase)context;
        // If the dialog cannot be shown, nothing is recorded and the caller gets null, the same as
        // for an empty list.
        if (picker.showDialog(activity, null, R.layout.menu_check) != null) {
            currentMenu = picker;
            return picker;
        }

        return null;
    }


    /**
     * Called when the menu closes.
     * @param clicked
     *      True if some item was clicked.
     */
    public void onMenuClosed(boolean clicked) {
    }
}
