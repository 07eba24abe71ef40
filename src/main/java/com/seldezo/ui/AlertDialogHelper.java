package com.seldezo.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.seldezo.core.R;
import com.seldezo.pttbuttons.HardwareKeyIdentifier;
import com.seldezo.pttbuttons.HardwareKeyRegistry;
import com.seldezo.pttbuttons.HardwareSoftButton;
import com.seldezo.util.ActivityLifecycleListener;
import com.seldezo.util.StringUtils;
import com.seldezo.util.ThemeUtils;
import com.seldezo.util.WindowFlags;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Wraps an AlertDialog. Icon, title, message and cancelable are kept in fields, so values set
 * before createDialog are applied when the dialog is built, and values set later are pushed to the
 * live dialog.
 */
public class AlertDialogHelper {

	// Dialog

	protected AlertDialog dialog;

	/**
	 * Returns the current {@link AlertDialog}.
	 */
	public Dialog getDialog() {
		return dialog;
	}

	/**
	 * Returns the theme flag the current dialog was created with.
	 */
	public boolean isLightDialog() {
		return lightDialog;
	}
	private boolean lightDialog;

	/**
	 * Returns {@code true} if current dialog is being shown.
	 */
	public boolean isShowing() {
		// The field is read once, so the null check and the call use the same instance even if the
		// dialog is released in between.
		AlertDialog d = dialog;
		return d != null && d.isShowing();
	}

	// Data

	/**
	 * Bundle to provide more data.
	 */
	protected Bundle savedState;

	/**
	 * Sets {@link Bundle} to provide more data.
	 */
	public void setSavedState(Bundle value) {
		savedState = value;
	}

	// Design

	/**
	 * Dialog icon {@link Drawable}.
	 */
	protected Drawable icon;

	/**
	 * Sets the dialog icon.
	 */
	public void setIcon(Drawable value) {
		icon = value;
		AlertDialog d = dialog;
		// Without a dialog the icon is only stored; createDialog applies it later.
		if (d == null) {
			return;
		}

		d.setIcon(value);
	}

	/**
	 * Dialog title {@link CharSequence}.
	 */
	protected CharSequence title;

	/**
	 * Sets the dialog title.
	 */
	public void setTitle2(CharSequence value) {
		title = value;
		updateTitle();
	}

	/**
	 * Dialog message {@link CharSequence}.
	 */
	protected CharSequence message;

	/**
	 * Sets the dialog message.
	 */
	public void setMessage(CharSequence value) {
		message = value;
		updateMessage();
	}

	/**
	 * Receives clicks on the links of the message.
	 */
	protected Clickify.Span.OnClickListener linkClickHandler;

	public void setLinkClickHandler(Clickify.Span.OnClickListener value) {
		linkClickHandler = value;
	}

	/**
	 * If dialog can be cancelled by touching outside.
	 */
	protected boolean cancelOnTouchOutside;

	/**
	 * Dialog positive button enabled {@code true}/disabled {@code false} flag.
	 */
	protected boolean positiveEnabled;

	/**
	 * Dialog negative button enabled {@code true}/disabled {@code false} flag.
	 */
	protected boolean negativeEnabled;

	/**
	 * Sets whether button for provided key should be enabled or not.
	 */
	public void setButtonEnabled(int buttonValue, boolean enabled) {
		Button button = getButton(buttonValue);
		if (button != null) {
			button.setEnabled(enabled);
		}
	}

	/**
	 * Sets if dialog should be cancelable by pressing hardware Back key.
	 */
	public void setCancelable2(boolean value) {
		cancelable = value;
		AlertDialog d = dialog;
		if (d == null) {
			return;
		}

		d.setCancelable(value);
	}

	/**
	 * Defaults to true, so the dialog can be cancelled with Back unless setCancelable2 is called
	 * with false.
	 */
	private boolean cancelable = true;

	// Triggers

	/**
	 * Delegate notified when the dialog is cancelled.
	 */
	protected PopupDialogDelegate delegate;

	// Callbacks

	private final Set<DialogInterface.OnKeyListener> keyListeners = new HashSet<DialogInterface.OnKeyListener>();
	private final Set<DialogInterface.OnDismissListener> dismissListeners = new HashSet<DialogInterface.OnDismissListener>();

	private ActivityLifecycleListener lifecycleListener;
	private final Set<Function0<Unit>> resumeActions = new HashSet<Function0<Unit>>();

	private void runResumeActions() {
		// Actions run on every resume of the owning activity and are never removed here. They are
		// kept in a HashSet, so they run in no fixed order and adding the same action twice has no
		// effect.
		for (Function0<Unit> action : resumeActions) {
			action.invoke();
		}
	}

	// Hardware integration.

	/**
	 * Keys identifier.
	 */
	private final HardwareKeyIdentifier hardwareKeys = HardwareKeyRegistry.getHardwareKeyIdentifier();

	/**
	 * Hardware soft buttons list.
	 */
	private final ArrayList<HardwareSoftButton> hardwareButtons = new ArrayList<HardwareSoftButton>();

	private Handler handler;

	public AlertDialogHelper(boolean cancelOnTouchOutside) {
		this.cancelOnTouchOutside = cancelOnTouchOutside;
	}

	public AlertDialogHelper(boolean cancelOnTouchOutside, PopupDialogDelegate delegate) {
		this.cancelOnTouchOutside = cancelOnTouchOutside;
		this.delegate = delegate;
	}

	public AlertDialogHelper(boolean cancelOnTouchOutside, boolean positiveEnabled, boolean negativeEnabled) {
		this.cancelOnTouchOutside = cancelOnTouchOutside;
		this.positiveEnabled = positiveEnabled;
		this.negativeEnabled = negativeEnabled;
	}

	public AlertDialogHelper(boolean cancelOnTouchOutside, boolean positiveEnabled, boolean negativeEnabled, PopupDialogDelegate delegate) {
		this.cancelOnTouchOutside = cancelOnTouchOutside;
		this.positiveEnabled = positiveEnabled;
		this.negativeEnabled = negativeEnabled;
		this.delegate = delegate;
	}

	/**
	 * Adds window flags to dialog window.
	 */
	public void applySecureFlags() {
		Dialog dlg = dialog;
		if (dlg == null) {
			return;
		}

		Window window = dlg.getWindow();
		if (window == null) {
			return;
		}

		// Does nothing before createDialog or when the dialog has no window.
		window.addFlags(WindowFlags.computeWindowFlags(true, true, true));
	}

	/**
	 * Shows current dialog.
	 */
	public Dialog showDialog() {
		AlertDialog dlg = dialog;
		if (dlg == null) {
			return null;
		}

		// Any throwable from show() is swallowed and reported as a null return.
		try {
			dlg.show();
		}
		catch (Throwable e) {
			return null;
		}

		return dialog;
	}

	/**
	 * Creates and shows current dialog.
	 */
	public Dialog createAndShow(Activity activity, CharSequence title, View view) {
		if (createDialog(activity, title, view) == null) {
			return null;
		}

		return showDialog();
	}

	/**
	 * Creates current dialog.
	 */
	public Dialog createDialog(Activity activity, CharSequence title, View view) {
		return createDialog(activity, title, view, false);
	}

	/**
	 * Creates current dialog.
	 */
	public Dialog createDialog(Activity activity, CharSequence title, View view, boolean useCustomTitle) {

		// creating dialog.
		lightDialog = ThemeUtils.hasLightTheme(activity);
		// The base dialog handles key events first. onKeyDown2 and onKeyUp2 only see keys it did
		// not consume.
		dialog = new AlertDialog(activity, lightDialog ? R.style.Dialog_White : R.style.Dialog_Black) {
			@Override
			public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
				if (super.onKeyDown(keyCode, event)) {
					return true;
				}

				return onKeyDown2(keyCode, event);
			}

			@Override
			public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
				if (super.onKeyUp(keyCode, event)) {
					return true;
				}

				return onKeyUp2(keyCode, event);
			}

			@Override
			public Bundle onSaveInstanceState() {

				// adds the extra data to the saved dialog state
				Bundle bundle = super.onSaveInstanceState();
				// Entries from savedState are merged into the dialog's own state. A key that
				// matches one of the dialog's keys overwrites its value.
				Bundle saveState = savedState;
				if (saveState != null) {
					bundle.putAll(saveState);
				}

				return bundle;
			}
		};

		dialog.setView(view);
		dialog.setCancelable(cancelable);

		if (useCustomTitle) {
			// A zero-height view takes the title slot.
			View customTitle = new View(activity);
			customTitle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
			dialog.setCustomTitle(customTitle);
			dialog.setView(view);
		}

		// Volume keys pressed while the dialog is in front adjust the same stream as the activity.
		dialog.setVolumeControlStream(activity.getVolumeControlStream());

		// design
		this.title = title;
		// Applies the title, message and icon that were stored before the dialog existed.
		updateTitle();
		updateMessage();
		dialog.setIcon(icon);

		// binding listeners
		bindListeners(activity);

		return dialog;
	}

	/**
	 * Method to override in derived classes to handle key down events.
	 */
	public boolean onKeyDown2(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Method to override in derived classes to handle key up events.
	 */
	public boolean onKeyUp2(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Performs extra actions on hiding current dialog.
	 */
	public void onHide() {

	}

	/**
	 * Binds listeners to current dialog.
	 */
	public void bindListeners(Activity activity) {

		dialog.setOnShowListener(di -> onShow());

		// Cancel and dismiss both lead to releaseDialog. Its null check means cleanup happens only
		// once, and onCancelled and the delegate run only on the cancel path.
		dialog.setOnDismissListener(di -> releaseDialog());

		dialog.setOnCancelListener(di -> {
			releaseDialog();
			onCancelled();
			notifyDelegate();
		});

		dialog.setOnKeyListener((di, keyCode, event) -> {
			// The first listener that returns true consumes the key. HashSet order means there is
			// no precedence among listeners.
			for (DialogInterface.OnKeyListener listener : keyListeners) {
				if (listener.onKey(di, keyCode, event)) {
					return true;
				}
			}

			return false;
		});

		// An existing lifecycle listener is reused. releaseResources unregisters it and clears the
		// field.
		if (lifecycleListener == null) {
			lifecycleListener = new ActivityLifecycleListener() {
				@Override
				public void onActivityResumed(Activity resumedActivity) {
					// Only resumes of the activity that created the dialog run the resume actions.
					if (activity == resumedActivity) {
						runResumeActions();
					}
				}
			};
		}

		activity.getApplication().registerActivityLifecycleCallbacks(lifecycleListener);

		// canceling on touch outside
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		WindowFlags.applyRealWearTag(dialog.getWindow());
	}

	/**
	 * Dismisses current dialog.
	 */
	public void dismissDialog() {
		if (dialog == null) {
			return;
		}

		// The dismiss listener is cleared first so dismiss() does not trigger releaseDialog. The
		// same cleanup then runs here directly, even if dismiss() throws.
		dialog.setOnDismissListener(null);

		try {
			dialog.dismiss();
		}
		catch (Throwable e) {
		}

		// onHide and releaseResources must run while dialog is still set, because releaseResources
		// reads its context and passes it to the dismiss listeners. Clearing the field comes last.
		onHide();
		releaseResources();
		
		dialog.setOnKeyListener(null);
		dialog.setOnCancelListener(null);
		dialog = null;
	}

	/**
	 * Releases instance and its resources.
	 */
	public void releaseDialog() {
		if (dialog == null) {
			return;
		}

		onHide();
		releaseResources();
		dialog.setOnDismissListener(null);
		dialog.setOnKeyListener(null);
		dialog.setOnCancelListener(null);
		dialog = null;
	}
	
	private void releaseResources() {

		if (lifecycleListener != null) {
			// The callbacks are unregistered only when the application context is an Application.
			// The field is cleared either way.
			Context context = dialog.getContext().getApplicationContext();
			if (context instanceof Application) {
				Application application = (Application) context;
				application.unregisterActivityLifecycleCallbacks(lifecycleListener);
			}

			lifecycleListener = null;
		}

		// Dismiss listeners are called on both the cancel and dismiss paths. They stay registered
		// for later dialogs.
		for (DialogInterface.OnDismissListener listener : dismissListeners) {
			listener.onDismiss(dialog);
		}

		hardwareButtons.clear();
	}
	
	/**
	 * Informs delegate to run corresponding actions.
	 */
	public void notifyDelegate() {
		PopupDialogDelegate dlg = delegate;
		if (dlg == null) {
			return;
		}

		dlg.onDismiss();
	}

	/**
	 * Performs extra actions on dialog showing for dialog's children.
	 */
	public void onShow() {

	}

	/**
	 * Performs extra actions on dialog cancelling for dialog's children.
	 */
	public void onCancelled() {

	}

	/**
	 * Sets positive button {@link CharSequence} and listener for current {@link AlertDialog}.
	 * Does nothing if the positive button is disabled.
	 */
	public void setPositiveButton(CharSequence text, CharSequence detailedText, DialogInterface.OnClickListener listener) {
		// positiveEnabled and negativeEnabled are fixed by the constructor. When one is false, the
		// setters for that button do nothing.
		if (positiveEnabled) {
			setButton(true, text, detailedText, listener);
		}
	}

	/**
	 * Sets positive button text.
	 */
	public void setPositiveText(CharSequence value) {

		if (positiveEnabled) {
			setButtonText(true, value);
		}
	}

	/**
	 * Sets positive button enable state.
	 */
	public void setPositiveEnabled(boolean value) {

		if (positiveEnabled) {
			setButtonEnabledState(true, value);
		}
	}

	/**
	 * Sets negative button {@link CharSequence} and listener for current {@link AlertDialog}.
	 * Does nothing if the negative button is disabled.
	 */
	public void setNegativeButton(CharSequence text, CharSequence detailedText, DialogInterface.OnClickListener listener) {
		if (negativeEnabled) {
			setButton(false, text, detailedText, listener);
		}
	}

	/**
	 * Sets negative button text for current {@link AlertDialog}.
	 */
	public void setNegativeText(CharSequence value) {
		if (negativeEnabled) {
			setButtonText(false, value);
		}
	}

	/**
	 * Sets negative button enable state.
	 */
	public void setNegativeEnabled(boolean value) {

		if (negativeEnabled) {
			setButtonEnabledState(false, value);
		}
	}

	/**
	 * Provides access to button by its value.
	 */
	public Button getButton(int buttonValue) {
		// Returns null when there is no dialog. AlertDialog creates its buttons only when the
		// dialog is shown, so this can also be null before show.
		return dialog == null ? null : dialog.getButton(buttonValue);
	}

	/**
	 * Sets {@link Runnable} to be run on button pressing
	 */
	public void setButtonAction(int buttonValue, final Runnable action) {
		View button = getButton(buttonValue);
		if (button != null) {
			// Replaces the dialog's own click handling on that button, so a click runs only this
			// action. A null action makes the click do nothing.
			button.setOnClickListener(v -> {
				if (action != null) {
					action.run();
				}
			});
		}
	}

	/**
	 * Adds specified action to be run when the activity is resumed.
	 */
	public void addResumeAction(Function0<Unit> handler) {
		resumeActions.add(handler);
	}

	/**
	 * Removes specified {@link DialogInterface.OnKeyListener}.
	 */
	public void removeKeyListener(DialogInterface.OnKeyListener listener) {
		keyListeners.remove(listener);
	}

	/**
	 * Adds specified {@link DialogInterface.OnKeyListener}.
	 */
	public void addKeyListener(DialogInterface.OnKeyListener listener) {
		keyListeners.add(listener);
	}

	/**
	 * Removes specified {@link DialogInterface.OnDismissListener}.
	 */
	public void removeDismissListener(DialogInterface.OnDismissListener listener) {
		dismissListeners.remove(listener);
	}

	/**
	 * Adds specified {@link DialogInterface.OnDismissListener}.
	 */
	public void addDismissListener(DialogInterface.OnDismissListener listener) {
		dismissListeners.add(listener);
	}

	/**
	 * Sets specified action and text for corresponding button.
	 */
	private void setButton(boolean isPositive, CharSequence text, CharSequence detailedText, DialogInterface.OnClickListener action) {
		if (dialog == null) {
			return;
		}

		final int which = isPositive ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE;
		// When the device has soft buttons, the action is exposed as a hardware soft button
		// instead of a dialog button. Positive maps to RIGHT and negative to LEFT, and the label
		// prefers detailedText. Each call appends to the list, and the whole list is passed on
		// again.
		if (hardwareKeys != null && hardwareKeys.isActive()) {
			String name = detailedText != null ? detailedText.toString() : text.toString();
			HardwareSoftButton.SoftButtonPosition btnPosition = isPositive ? HardwareSoftButton.SoftButtonPosition.RIGHT : HardwareSoftButton.SoftButtonPosition.LEFT;

			HardwareSoftButton hardwareButton = new HardwareSoftButton(btnPosition, name, () -> {
				action.onClick(dialog, which);
				return kotlin.Unit.INSTANCE;
			});

			hardwareButtons.add(hardwareButton);
			hardwareKeys.showButtonDialog(AlertDialogHelper.this, hardwareButtons);
		}
		else {
			dialog.setButton(which, text, action);
		}
	}

	// buttons.

	/**
	 * Sets enabled state of corresponding button.
	 */
	private void setButtonEnabledState(boolean isPositive, boolean isEnabled) {

		AlertDialog d = dialog;
		if (d != null) {
			View btn = d.getButton(isPositive ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
			if (btn != null) {
				btn.setEnabled(isEnabled);
			}
		}
	}

	/**
	 * Sets text of corresponding button.
	 */
	private void setButtonText(boolean isPositive, CharSequence text) {

		AlertDialog d = dialog;
		if (d != null) {
			TextView btn = (TextView)d.getButton(isPositive ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
			if (btn != null) {
				btn.setText(text);
			}
		}
	}

	/**
	 * Sets dialog title text.
	 */
	public void updateTitle() {
		AlertDialog d = dialog;
		if (d == null) {
			return;
		}

		// A null title is shown as empty text.
		d.setTitle(StringUtils.orEmpty(title));
	}

	/**
	 * Sets dialog message text.
	 */
	public void updateMessage() {
		AlertDialog d = dialog;
		if (d == null) {
			return;
		}

		// The message is passed as is, including null.
		d.setMessage(message);
	}
}
