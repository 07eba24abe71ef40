/*
 * Presents a channel as a list row: the name comes from the channel's flattened description, the
 * info text and left icon come from a status string that updateStatus builds once and caches, and
 * the trailing button either toggles the channel's connection or shows a spinning connecting
 * drawable. clearRequests resets both caches so a reused row recomputes them for its new contact.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seldezo.accounts.Account;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.Contact;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.localization.LanguageManager;
import com.seldezo.platform.ImageUtils;
import com.seldezo.utils.StringHelper;

import java.text.NumberFormat;

class ChannelSearchItem extends ContactListItem {

	// ContactListItem

	@Override
	public int getViewType()
	{
		return ListItemType.CHANNEL_SEARCH.ordinal();
	}

	@Override
	public void styleDescription(TextView view) 
	{
		view.setText(getName());
	}

	@Override
	public CharSequence getInfoText()
	{
		updateStatus();
		return statusText;
	}

	@Override
	public Drawable getStartIcon()
	{
		return null;
	}

	@Override
	public Drawable getLeftDrawable(View root)
	{
		updateStatus();
		// The person icon appears only when the status text is a user count rather than a warning
		// or status message.
		return hasCount ? ContactPictureBinder.getPersonIcon() : null;
	}

	@Override
	public void hideButton(ImageButton button)
	{
		Account account = getAccount();
		Contact c = contact;
		// The connect button is only shown for channels (type 1) in the contact list
		if ((c == null) || (c.getType() != 1) || hideCounter || account.isPending() || (mode != ListMode.CONTACT_LIST))
		{
			button.setOnClickListener(null);
			button.setTag(null);
			button.setFocusable(false);
			button.setClickable(false);
			button.setVisibility(View.GONE);
			button.setContentDescription("");
			return;
		}
		// Only codes 0 and 2 let the button act (connect and disconnect); any other code counts as
		// in progress and shows the spinning drawable, which is stopped and dropped once the code
		// returns to 0 or 2.
		if ((statusCode == 2) || (statusCode == 0))
			stopConnectingAnimation();
		if ((statusCode != 2) && (statusCode != 0))
		{
			button.setOnClickListener(null);
			button.setTag(null);
			button.setFocusable(false);
			button.setClickable(false);
			button.setImageDrawable(getConnectingAnimation());
			button.setVisibility(View.VISIBLE);
			button.setContentDescription("");
			return;
		}

		button.setOnClickListener(v ->
		{
			// The channel is read from the view tag at click time, so the tag set below must match
			// the bound contact.
			BaseContact2 connectChannel = (BaseContact2) v.getTag();
			if ((connectChannel != null) && (connectChannel.getType() == 1))
			{
				ChannelContact2 channel = (ChannelContact2) connectChannel;
				int status = channel.getStatus();
				// Status is re-read from the channel at click time; codes other than 0 and 2 make
				// the click do nothing.
				if (status == 0)
					ServiceLocator.getContactManager().connectChannel(channel, false, false);
				else if (status == 2)
					ServiceLocator.getContactManager().disconnectChannel(channel, false, false);
			}
		});
		button.setTag(contact);
		button.setFocusable(false);
		button.setClickable(true);
		button.setEnabled(firebaseConfig.isChannelConnectUiEnabled());
		// Green marks code 2, the only code other than 0 that reaches this point.
		ThemedImages.setIconTyped(button, "ic_connect_channel", statusCode != 0 ? ImageColorScheme.GREEN : ImageColorScheme.DEFAULT);
		button.setContentDescription(ContactPictureBinder.getConnectMenuLabel(contact, statusCode == 0));
		button.setVisibility(View.VISIBLE);
	}

	@Override
	public void clearRequests()
	{
		super.clearRequests();
		statusText = null;
		nameText = null;
		hasCount = false;
	}

	// For internal use

	public ChannelSearchItem(FirebaseConfig firebaseConfig, GetActiveAccountUseCase getAccountUseCase, DisplayNames displayNames, SignInManager signInManager)
	{
		super(firebaseConfig, getAccountUseCase, displayNames, signInManager);
	}

	private boolean hasCount = false;
	private String statusText = null;
	private String nameText = null;

	private CharSequence getName()
	{
		Contact c = contact;
		if (c == null)
			return null;
		if (nameText == null)
			nameText = ImageUtils.nullToEmpty(StringHelper.flattenText(((ChannelContact2)c).getDescription(), true));
		return nameText;
	}

	private void updateStatus()
	{
		if (statusText == null)
		{
			// Assigning the empty string first marks the status as computed, so with no bound
			// contact it stays empty until clearRequests.
			statusText = "";
			hasCount = false;
			Contact c = contact;
			if (c != null)
			{
				ChannelContact2 channel = (ChannelContact2) c;
				if (mode == ListMode.CONTACT_LIST)
				{
					LanguageManager localizer = ServiceLocator.getLocalizer();
					// In the contact list, password and phone-verification warnings win unless the
					// status code is 2, code 6 uses the localizer's status text, and every other
					// case shows the user count.
					if (channel.isPasswordInvalid() && (statusCode != 2))
						statusText = localizer.getString("status_invalid_password");
					else if ((channel.getVerificationRequirement() != 0) && (statusCode != 2))
						statusText = localizer.getString("status_verified_phone_required");
					else if (statusCode == 6)
						statusText = localizer.getContactStatusText(contact.getType(), statusCode, true, true, true, false, false, false);
					else
					{
						hasCount = true;
						// Default-locale formatting, so 12345 users shows as 12,345 in an English
						// locale.
						statusText = NumberFormat.getInstance().format(channel.getUsersCount());
					}
				}
				else
				{
					hasCount = true;
					statusText += NumberFormat.getInstance().format(channel.getUsersCount());
				}
			}
		}
	}

	private AnimatedRotateDrawable connectingAnimation = null;

	private AnimatedRotateDrawable getConnectingAnimation()
	{
		if (connectingAnimation == null)
		{
			// Built and started once with bounds set to the icon's intrinsic size, then reused
			// until stopConnectingAnimation discards it.
			Drawable image = ThemedImages.loadFilledIcon("ic_connecting_channel");
			if (image != null)
				image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
			connectingAnimation = new AnimatedRotateDrawable(image, 40, 2000L);
			connectingAnimation.start();
		}
		return connectingAnimation;
	}

	private void stopConnectingAnimation()
	{
		AnimatedRotateDrawable a = connectingAnimation;
		if (a != null)
		{
			a.stop();
			connectingAnimation = null;
		}
	}
}
