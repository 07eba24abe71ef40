package com.seldezo.ui;

import android.content.Intent;
import android.view.View;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.Channel;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.SelectedContact;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.databinding.DetailsTalkBinding;
import com.seldezo.events.Event;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbuttons.ActivationSource;
import com.seldezo.pttbuttons.ConnectedPttButton;
import com.seldezo.pttbuttons.PttButton;
import com.seldezo.ui.extensions.FlowLifecycleExtensionsKt;
import com.seldezo.util.BooleanHolder;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

/**
 * The talk tab's own controls, each joined to the first commit's code that does its job: the alert
 * and picture buttons (SeldezoActivity.sendAlert and sendImageInternal, shown as their visibility
 * use cases say), car mode, connection quality (MainActivity.showConnectionQuality), VOX (the
 * voxEnabled setting), the Bluetooth push-to-talk indicator, the knob's volume and the push-to-talk
 * button's enabled state (as DispatchCallHistoryActivity binds them), the send-link row of a
 * pending co-worker (ContactRowPresenter in the talk screen's mode) and the bottom edge (as
 * ContactsScreen follows the status panel and the inset).
 */
final class TalkControls {
    private final MainActivity activity;
    private final DetailsTalkBinding binding;
    private final Config config;
    private final AlertButtonVisibilityUseCase alertButtonVisibilityUseCase;
    private final ImageButtonVisibilityUseCase imageButtonVisibilityUseCase;
    private final PttButtonViewModel pttButtonViewModel;
    private final HistoryViewModel historyViewModel;
    private final ContactSelector contactSelector;
    private final LanguageManager languageManager;
    private final ContactRowPresenter sendLinkRow;
    private Contact contact;
    private boolean detached;

    TalkControls(MainActivity activity, DetailsTalkBinding binding, StateFlow<Boolean> displayPanel, StateFlow<Integer> bottomInset,
                 Config config, AlertButtonVisibilityUseCase alertButtonVisibilityUseCase,
                 ImageButtonVisibilityUseCase imageButtonVisibilityUseCase, PttButtonViewModel pttButtonViewModel,
                 HistoryViewModel historyViewModel, ContactSelector contactSelector, LanguageManager languageManager,
                 FirebaseConfig firebaseConfig, GetActiveAccountUseCase activeAccount, DisplayNames displayNames,
                 SignInManager signInManager) {
        this.activity = activity;
        this.binding = binding;
        this.config = config;
        this.alertButtonVisibilityUseCase = alertButtonVisibilityUseCase;
        this.imageButtonVisibilityUseCase = imageButtonVisibilityUseCase;
        this.pttButtonViewModel = pttButtonViewModel;
        this.historyViewModel = historyViewModel;
        this.contactSelector = contactSelector;
        this.languageManager = languageManager;
        this.sendLinkRow = new ContactRowPresenter(firebaseConfig, activeAccount, displayNames, signInManager);

        ThemedImages.setIconTyped(binding.detailsButtonAlert, ThemedImages.IconNames.ICON_ALERT, ImageColorScheme.DEFAULT);
        ThemedImages.setIconTyped(binding.detailsButtonImage, ThemedImages.IconNames.ICON_IMAGE, ImageColorScheme.DEFAULT);
        ThemedImages.setIconTyped(binding.detailsButtonCarMode, ThemedImages.IconNames.ICON_CAR_MODE, ImageColorScheme.DEFAULT);
        ThemedImages.setIconTyped(binding.detailsButtonQos, ThemedImages.IconNames.ICON_CELLULAR_SIGNAL_4_BAR, ImageColorScheme.DEFAULT);
        // As the history tab: a tap takes a photo, a long press browses too.
        binding.detailsButtonAlert.setOnClickListener(v -> activity.sendAlert(contact));
        binding.detailsButtonImage.setOnClickListener(v -> sendImage(ImageSource.CAMERA));
        binding.detailsButtonImage.setOnLongClickListener(v -> {
            sendImage(ImageSource.BROWSE_AND_EXTERNAL_CAMERA);
            return true;
        });
        binding.detailsButtonCarMode.setOnClickListener(v -> activity.startActivity(new Intent(activity, CarModeActivity.class)));
        binding.detailsButtonQos.setOnClickListener(v -> activity.showConnectionQuality());
        binding.detailsButtonVox.setOnClickListener(v -> {
            config.getBooleanSetting103().setValue(!config.getBooleanSetting103().getValue());
            refresh(contact);
        });
        binding.detailsButtonPttBluetooth.setOnClickListener(v -> showBluetoothButtonState());
        binding.volume.setVisibility(View.GONE);

        // The knob's gain: the user's name while the knob is turned, nothing once it is let go.
        FlowLifecycleExtensionsKt.collectInActivityConsumer(pttButtonViewModel.getGainFlow(), activity, gain -> {
            if (!detached && (gain != null)) {
                binding.volume.setText(gain.getSecond());
                binding.volume.setVisibility(gain.getFirst() ? View.VISIBLE : View.GONE);
            }
        });
        FlowLifecycleExtensionsKt.collectInActivityConsumer(displayPanel, activity, hidden -> {
            if (!detached) {
                binding.detailsTalkBottomEdge.setVisibility(Boolean.TRUE.equals(hidden) ? View.GONE : View.VISIBLE);
            }
        });
        FlowLifecycleExtensionsKt.collectInActivityConsumer(bottomInset, activity, inset -> {
            if (!detached && (inset != null)) {
                UiUtils.setLayoutHeight(binding.detailsTalkBottomEdge, inset);
            }
        });
    }

    /**
     * The controls follow the page's contact; the push-to-talk buttons are bound before this runs.
     */
    void refresh(Contact value) {
        if (detached) {
            return;
        }
        contact = value;
        BooleanHolder alertEnabled = new BooleanHolder();
        boolean alert = (value != null) && alertButtonVisibilityUseCase.validateContactAction(value, alertEnabled, null, false, false, null);
        binding.detailsButtonAlert.setVisibility(alert ? View.VISIBLE : View.GONE);
        binding.detailsButtonAlert.setEnabled(alertEnabled.getValue());
        BooleanHolder imageEnabled = new BooleanHolder();
        boolean image = (value != null) && imageButtonVisibilityUseCase.isVisible(value, imageEnabled, null, false, null);
        binding.detailsButtonImage.setVisibility(image ? View.VISIBLE : View.GONE);
        binding.detailsButtonImage.setEnabled(imageEnabled.getValue());
        binding.detailsButtonCarMode.setVisibility(config.getBooleanSetting52().getValue() ? View.VISIBLE : View.GONE);

        // The VOX button shows while the VOX push-to-talk button is set to show (VoxButtonPanel).
        boolean vox = false;
        for (PttButton b : buttons()) {
            vox |= (b != null) && (b.getType() == ActivationSource.Vox) && b.isVisible();
        }
        boolean voxOn = config.getBooleanSetting103().getValue();
        binding.detailsButtonVox.setVisibility(vox ? View.VISIBLE : View.GONE);
        ThemedImages.setIconTyped(binding.detailsButtonVox, ThemedImages.IconNames.ICON_PTT_VOX, voxOn ? ImageColorScheme.GREEN : ImageColorScheme.DEFAULT);
        binding.detailsButtonVox.setContentDescription(languageManager.getString(voxOn ? "menu_vox_disable" : "menu_vox_enable"));

        List<PttButton> bluetooth = bluetoothButtons();
        binding.detailsButtonPttBluetooth.setVisibility(bluetooth.isEmpty() ? View.GONE : View.VISIBLE);
        ThemedImages.setIconTyped(binding.detailsButtonPttBluetooth, isConnected(bluetooth) ? ThemedImages.IconNames.ICON_PTT_BLUETOOTH_ACTIVE
                : ThemedImages.IconNames.ICON_PTT_BLUETOOTH_INACTIVE, ImageColorScheme.DEFAULT);

        pttButtonViewModel.setPttEnabled(historyViewModel.canSendToCurrentContact());
        pttButtonViewModel.refreshButtonStates(false);

        sendLinkRow.bind(value, ContactListItem.ListMode.TALK_SCREEN, true, false);
        boolean sendLink = (value != null) && sendLinkRow.isInviteCoworkersRow();
        binding.detailsSendLink.setVisibility(sendLink ? View.VISIBLE : View.GONE);
        binding.detailsSendLinkText.setVisibility(sendLink ? View.VISIBLE : View.GONE);
        binding.detailsSendLinkText.setText(sendLink ? sendLinkRow.getInfoText() : null);
        sendLinkRow.hideButton(binding.detailsSendLinkButton);
    }

    /**
     * A message state change (event 25) redraws the push-to-talk buttons (their state, level meter and touch), as on
     * the dispatch call screen.
     */
    void onEvent(Event event) {
        if (!detached && (event.getType() == 25)) {
            pttButtonViewModel.refreshButtonStates(false);
        }
    }

    void detach() {
        detached = true;
        sendLinkRow.clearRequests();
    }

    private void sendImage(ImageSource source) {
        // A channel's picture goes to its selected subchannel and user, as the history tab sends it.
        SelectedContact selected = contactSelector.getSelectedContact();
        boolean same = (contact != null) && contact.equals(selected.getContact());
        String target = ((contact instanceof Channel) && same && !selected.getDisplayTitle().trim().isEmpty()) ? selected.getDisplayTitle() : null;
        ChannelUser user = same ? selected.getChannelUser() : null;
        activity.sendImageInternal(contact, source, target, user, 10);
    }

    private void showBluetoothButtonState() {
        List<PttButton> bluetooth = bluetoothButtons();
        activity.showToast(languageManager.getString(isConnected(bluetooth) ? "toast_bt_ptt_talk_screen_indicator_connected"
                : "toast_bt_ptt_talk_screen_indicator_disconnected"));
    }

    private static List<PttButton> buttons() {
        List<PttButton> list = ServiceLocator.getPttButtons().getButtonsExcluding(null);
        return list != null ? list : java.util.Collections.emptyList();
    }

    private static List<PttButton> bluetoothButtons() {
        List<PttButton> list = ServiceLocator.getPttButtons().getBluetoothButtons();
        return list != null ? list : java.util.Collections.emptyList();
    }

    private static boolean isConnected(List<PttButton> buttons) {
        for (PttButton b : buttons) {
            if ((b instanceof ConnectedPttButton) && ((ConnectedPttButton) b).getConnectionMonitor().isConnected()) {
                return true;
            }
        }
        return false;
    }
}
