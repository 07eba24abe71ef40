/*
 * Turns a list of PTT buttons into list items and renders each item as a row. updateButtons sorts
 * the buttons and, while the emergency service reports an active channel, tries to swap each one
 * for an emergency variant; failing that, emergency-only hardware buttons are dropped and the rest
 * are shown as they are. An optional footer link item goes last before the items reach the base
 * adapter. Each PttButtonItem then inflates or reuses a ptt_button row, picks icons from the
 * activation source, signal strength and auto-selection, resolves up to three contact labels, and
 * binds them, hiding any view whose value is missing.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldezo.R;
import com.seldezo.accounts.Account;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.Config;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.Contact;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.emergency.Emergency;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ImageUtils;
import com.seldezo.platform.buttons.EmergencyButton;
import com.seldezo.platform.buttons.HardwarePttButton;
import com.seldezo.platform.buttons.KeyCodeButton;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.pttbuttons.ConnectedPttButton;
import com.seldezo.pttbuttons.HardwareKeyIdentifier;
import com.seldezo.pttbuttons.HardwareKeyRegistry;
import com.seldezo.pttbuttons.KeyCodes;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.pttbuttons.PttButtonKeyCode;
import com.seldezo.pttbuttons.PttButtonMode;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A {@link ListAdapter} for PTT buttons.
 *
 * While an emergency channel is active, buttons are replaced with their emergency variants where available.
 */
class PttButtonListAdapter extends ListAdapter {

    private final Context context;
    private final Config config;
    private final LanguageManager languageManager;
    /**
     * Dagger lazies that are resolved on first get; the emergency state is read again on each
     * update and on each contact lookup, so it is never cached here.
     */
    private final Lazy<Emergency> emergencyLazy;
    private final Lazy<DisplayNames> displayNamesLazy;
    private final Lazy<GetActiveAccountUseCase> accountUseCaseLazy;
    private final Lazy<Diagnostics> diagnosticsLazy;

    public PttButtonListAdapter(Context context,
                                Config config,
                                LanguageManager languageManager,
                                Lazy<Emergency> emergencyLazy,
                                Lazy<DisplayNames> displayNamesLazy,
                                Lazy<GetActiveAccountUseCase> accountUseCaseLazy,
                                Lazy<Diagnostics> diagnosticsLazy) {
        this.context = context;
        this.config = config;
        this.languageManager = languageManager;
        this.emergencyLazy = emergencyLazy;
        this.displayNamesLazy = displayNamesLazy;
        this.accountUseCaseLazy = accountUseCaseLazy;
        this.diagnosticsLazy = diagnosticsLazy;
    }

    /**
     * Updates the ptt buttons in the adapter.
     */
    public void updateButtons(List<PttButton> buttons, String footerKey, String footerMessage) {
        // Read once per update, so every button in this call is judged against the same channel.
        Channel activeEmergencyChannel = emergencyLazy.get().getActiveChannel();
        boolean isEmergencyChannelActive = (activeEmergencyChannel != null);
        List<Item> items = new ArrayList<>();
        if (buttons != null) {
            // Sorts the caller's list in place, so the list must be modifiable and the caller sees
            // the new order; a null list leaves only the footer, if there is one.
            Collections.sort(buttons, KeyCodes.buttonComparator());
            for (int i = 0; i < buttons.size(); i++) {
                PttButton button = buttons.get(i);
                EmergencyButton emergencyButton = null;

                if (isEmergencyChannelActive) {
                    // Stays null unless the button is a key-code button whose key the registry
                    // reports as an accessory key; the registry itself may return null, in which
                    // case none is passed.
                    HardwareKeyIdentifier hardwareKeyIdentifier = null;
                    if (button instanceof PttButtonKeyCode) {
                        HardwareKeyIdentifier keyIdentifier = HardwareKeyRegistry.getHardwareKeyIdentifier();
                        PttButtonKeyCode buttonKeyCode = (PttButtonKeyCode) button;
                        int keyCode = buttonKeyCode.getKeyCode();
                        // The key needs to be an accessory button
                        if (keyIdentifier != null && keyIdentifier.isAccessoryKey(keyCode)) {
                            hardwareKeyIdentifier = keyIdentifier;
                        }
                    }
                    // A null result means no emergency variant exists, and the button falls
                    // through to the normal path below.
                    emergencyButton = EmergencyButton.create(button, activeEmergencyChannel, hardwareKeyIdentifier, diagnosticsLazy);
                }

                // A variant replaces the button even when the button is emergency-only; the
                // emergency-only filter applies only when no variant was made.
                if (emergencyButton != null) {
                    items.add(new PttButtonItem(emergencyButton, context, config, languageManager, emergencyLazy, displayNamesLazy, accountUseCaseLazy));
                } else {
                    // Hide emergency-only PTT buttons; otherwise show the button as normal.
                    if (!(button instanceof HardwarePttButton) ||
                            !((HardwarePttButton) button).getEmergencyOnly()) {
                        items.add(new PttButtonItem(button, context, config, languageManager, emergencyLazy, displayNamesLazy, accountUseCaseLazy));
                    }
                }
            }
        }

        // The footer is added only for a non-empty key, and footerMessage is passed on as given.
        if (!ImageUtils.isNullOrEmpty(footerKey)) {
            items.add(new FooterLinkItem(footerKey, footerMessage));
        }

        // Replaces the adapter's whole item list, so buttons missing from this call disappear from
        // it.
        setItems(items);
    }


    /**
     * An implementation of {@link Item} for handling a ptt button.
     */
    public static class PttButtonItem implements Item {
        /**
         * May be null; getView2 then returns the row without binding anything.
         */
        private final PttButton button;
        private final Context context;
        private final Config config;
        private final LanguageManager languageManager;
        private final Lazy<Emergency> emergencyLazy;
        private final Lazy<DisplayNames> displayNamesLazy;
        private final Lazy<GetActiveAccountUseCase> accountUseCaseLazy;

        public PttButtonItem(PttButton button,
                             Context context,
                             Config config,
                             LanguageManager languageManager,
                             Lazy<Emergency> emergencyLazy,
                             Lazy<DisplayNames> displayNamesLazy,
                             Lazy<GetActiveAccountUseCase> accountUseCaseLazy) {
            this.button = button;

            this.context = context;
            this.config = config;
            this.languageManager = languageManager;
            this.emergencyLazy = emergencyLazy;
            this.displayNamesLazy = displayNamesLazy;
            this.accountUseCaseLazy = accountUseCaseLazy;
        }

        /**
         * Chooses the localized label by precedence: emergency when isSupportedKey(0) holds, then
         * shown or hidden for Vox buttons based on the connection state, then disabled for
         * disabled buttons, and only after that the configured mode. A mode that matches no case
         * returns null, which hides the mode text.
         */
        private String getActionTypeText() {
            if (button.isSupportedKey(0)) {
                return languageManager.getString("advanced_key_action_type_emergency");
            } else if (button.getType() == ActivationSource.Vox) {
                return languageManager.getString(button.isConnected() ? "advanced_key_action_type_shown" : "advanced_key_action_type_hidden");
            } else if (!button.isEnabled()) {
                return languageManager.getString("advanced_key_action_type_disabled");
            } else {
                PttButtonMode mode = button.getConfig();
                switch (mode) {
                    case HOLD_TO_TALK:
                        return languageManager.getString("advanced_key_action_type_ptt");
                    // SPECIAL falls through to share the toggle label.
                    case SPECIAL:
                    case TOGGLE:
                        return languageManager.getString("advanced_key_action_type_toggle");
                    case DISABLED:
                        return languageManager.getString("advanced_key_action_type_disabled");
                }
                return null;
            }
        }

        public PttButton getButton() {
            return button;
        }

        @Override
        public String getKey() {
            return null;
        }

        @Override
        public int getViewType() {
            // All PTT rows share view type 0, so any recycled row of this adapter can be rebound
            // here.
            return 0;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public View getView2(View view, ViewGroup parent) {
            View result = view;
            if (view == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                result = layoutInflater.inflate(R.layout.ptt_button, null);
            }

            // Returning early leaves a recycled row's old text and images in place, because
            // nothing is rebound.
            if (button == null) {
                return result;
            }

            Resources resources = result.getResources();
            if (resources == null) {
                return result;
            }

            // The button id is shown as the row's name.
            String name = button.getId();

            ActivationSource type = button.getType();
            String imageNameId = null;
            // A source with no case here leaves imageNameId null, and that null is still passed to
            // loadFilledIcon below.
            switch (type) {
                case Screen:
                    imageNameId = "ic_ptt_screen";
                    break;
                case Hardware:
                case Usb:
                    imageNameId = "ic_ptt_hardware";
                    break;
                case BluetoothSpp:
                case BluetoothLe:
                case BlueParrott:
                    imageNameId = "ic_ptt_bluetooth";
                    break;
                case Media:
                    imageNameId = "ic_ptt_media";
                    break;
                case Headset3:
                case Headset2:
                case Headset1:
                    imageNameId = "ic_ptt_headset";
                    break;
                case CodaWheel:
                    imageNameId = "ic_ptt_code";
                    break;
                case Plantronics:
                    imageNameId = "ic_ptt_plantronics";
                    break;
                case Dellking:
                    imageNameId = "ic_ptt_dellking";
                    break;
                case Vox:
                    imageNameId = "ic_ptt_vox";
                    break;
                case Emergency:
                    imageNameId = "ic_ptt_emergency";
                    break;
                case RecentOverlay:
                    imageNameId = "ic_ptt_recent_overlay";
                    break;
            }

            String mode = getActionTypeText();

            String wirelessSignalId = null;
            // Only the three Bluetooth sources get a signal icon, and the cast assumes every such
            // button is a ConnectedPttButton.
            if (type == ActivationSource.BluetoothSpp || type == ActivationSource.BluetoothLe || type == ActivationSource.BlueParrott) {
                ConnectedPttButton bt = (ConnectedPttButton) button;
                // -1 and -2 are status codes for error and unknown, and 0 to 3 map to that many
                // bars. Every other value falls to four bars, so a strength of 7 and one of -5
                // both show four bars.
                switch (bt.getSignalStrength()) {
                    case -1:
                        wirelessSignalId = "ic_wireless_signal_error";
                        break;
                    case -2:
                        wirelessSignalId = "ic_wireless_signal_unknown";
                        break;
                    case 0:
                        wirelessSignalId = "ic_wireless_signal_0_bar";
                        break;
                    case 1:
                        wirelessSignalId = "ic_wireless_signal_1_bar";
                        break;
                    case 2:
                        wirelessSignalId = "ic_wireless_signal_2_bar";
                        break;
                    case 3:
                        wirelessSignalId = "ic_wireless_signal_3_bar";
                        break;
                    default:
                        wirelessSignalId = "ic_wireless_signal_4_bar";
                        break;
                }
            }

            Drawable wirelessSignal = null;
            if (wirelessSignalId != null) {
                wirelessSignal = ThemedImages.loadFilledIcon(wirelessSignalId);
            }

            // Check if this button is the one that is locked and set the icon appropriately.
            if (wirelessSignal == null) {
                // The lock icon can fill the secondary slot only when no signal icon was loaded,
                // so a Bluetooth button whose signal icon loaded never shows it.
                if (button instanceof KeyCodeButton) {
                    KeyCodeButton keycodeButton = (KeyCodeButton) button;
                    if (keycodeButton.isAutoSelected()) {
                        wirelessSignal = ThemedImages.loadFilledIcon("ic_locked");
                    }
                }
            }

            Drawable imageDrawable = ThemedImages.loadFilledIcon(imageNameId);

            // Contact slots use indexes 0 to 2 and are resolved one by one; an empty slot hides
            // its own text view.
            CharSequence contact1 = getContactText(button, 0);
            CharSequence contact2 = getContactText(button, 1);
            CharSequence contact3 = getContactText(button, 2);

            bindViews(result,
                    name,
                    mode,
                    imageDrawable,
                    wirelessSignal,
                    contact1,
                    contact2,
                    contact3);

            return result;
        }

        /**
         * Starts with the active emergency channel as the contact and keeps it only when that
         * channel exists, is not selectable, and the button supports this index. In every other
         * case, including when no channel is active, it looks up the name the button resolves for
         * this index under the active account's name in that account's contact list. Returns null
         * when there is no account or the lookup yields nothing.
         */
        private CharSequence getContactText(PttButton button, int index) {
            Channel channel = emergencyLazy.get().getActiveChannel();
            Contact contact = channel;
            boolean disabledContact = ((contact != null) && !channel.isSelectable());
            if (!button.isSupportedKey(index) || !disabledContact) {
                Account currentAccount = accountUseCaseLazy.get().invoke();
                if (currentAccount != null) {
                    String activeAccountName = currentAccount.getName();
                    String contactName = button.resolveName(index, activeAccountName);
                    contact = currentAccount.getContactList().findContact(contactName);
                } else {
                    contact = null;
                }
            }
            if (contact == null) {
                return null;
            }

            // A non-empty user display name becomes a prefix followed by a space, so a prefix
            // "Ops" and a contact name "Alpha" give "Ops Alpha", while an empty prefix gives just
            // "Alpha".
            final String prefix = displayNamesLazy.get().getUserDisplayName(contact.getName(), null, true);
            String fullString = prefix;
            if (!ImageUtils.isNullOrEmpty(fullString)) {
                fullString += " ";
            }

            String firstName = displayNamesLazy.get().getContactDisplayName(contact);
            fullString += firstName;

            // Replace placeholders where needed
            boolean isLightTheme = config.getNamedValueSetting().getValue().isLight();
            return UiHelper.replacePlaceholderSpan(
                    context,
                    fullString,
                    firstName,
                    firstName,
                    isLightTheme ? R.style.TextStyle_White_Link : R.style.TextStyle_Black_Link
            );
        }

        /**
         * Every child view is used without a null check, so the view must come from the ptt_button
         * layout. Each value is set and shown when present, and otherwise its view is set GONE
         * without being cleared. Name, mode and both images count as missing only when null, while
         * the contact texts also count as missing when empty.
         */
        private void bindViews(View view, String name, String mode, Drawable drawable, Drawable secondary, CharSequence firstContact, CharSequence secondContact, CharSequence thirdContact) {
            TextView buttonName = (TextView) view.findViewById(R.id.buttonName);
            TextView buttonMode = (TextView) view.findViewById(R.id.buttonMode);
            TextView buttonContact1 = (TextView) view.findViewById(R.id.buttonContact1);
            TextView buttonContact2 = (TextView) view.findViewById(R.id.buttonContact2);
            TextView buttonContact3 = (TextView) view.findViewById(R.id.buttonContact3);

            ImageViewEx buttonImage = view.findViewById(R.id.buttonImage);
            ImageViewEx buttonSecondaryImage = view.findViewById(R.id.buttonSecondaryImage);

            if (name != null) {
                buttonName.setText(name);
                buttonName.setVisibility(View.VISIBLE);
            } else {
                buttonName.setVisibility(View.GONE);
            }

            if (mode != null) {
                buttonMode.setText(mode);
                buttonMode.setVisibility(View.VISIBLE);
            } else {
                buttonMode.setVisibility(View.GONE);
            }

            if (drawable != null) {
                buttonImage.setImageDrawable(drawable);
                buttonImage.setVisibility(View.VISIBLE);
            } else {
                buttonImage.setVisibility(View.GONE);
            }

            if (secondary != null) {
                buttonSecondaryImage.setImageDrawable(secondary);
                buttonSecondaryImage.setVisibility(View.VISIBLE);
            } else {
                buttonSecondaryImage.setVisibility(View.GONE);
            }

            if (!ImageUtils.isNullOrEmpty(firstContact)) {
                buttonContact1.setText(firstContact);
                buttonContact1.setVisibility(View.VISIBLE);
            } else {
                buttonContact1.setVisibility(View.GONE);
            }

            if (!ImageUtils.isNullOrEmpty(secondContact)) {
                buttonContact2.setText(secondContact);
                buttonContact2.setVisibility(View.VISIBLE);
            } else {
                buttonContact2.setVisibility(View.GONE);
            }

            if (!ImageUtils.isNullOrEmpty(thirdContact)) {
                buttonContact3.setText(thirdContact);
                buttonContact3.setVisibility(View.VISIBLE);
            } else {
                buttonContact3.setVisibility(View.GONE);
            }

        }
    }
}
