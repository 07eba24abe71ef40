/*
 * Contact row that marks a member's role: when the subtitle is "admin" or "mute" it shows a
 * matching icon before the name and replaces the subtitle with its localized translation; any
 * other subtitle gets no start icon and keeps the base row's subtitle.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.images.ImageColorScheme;
import com.seldezo.core.images.ThemedImages;

class ModeratorStatusItem extends ContactRowPresenter {

	// ContactListItem

	@Override
	public Drawable getStartIcon()
	{
		if ("admin".equals(subtitle))
			return ThemedImages.loadOptimizedIcon("ic_moderator", ImageColorScheme.DEFAULT_PRIMARY, ContactPictureBinder.getListItemTextSize());
		if ("mute".equals(subtitle))
			return ThemedImages.loadOptimizedIcon("ic_untrusted", ImageColorScheme.DEFAULT_PRIMARY, ContactPictureBinder.getListItemTextSize());
		return null;
	}

	@Override
	public CharSequence getSubtitle(View view)
	{
		if ((subtitle != null) && (subtitle.equals("admin") || subtitle.equals("mute")))
			return ServiceLocator.getLocalizer().translate(subtitle);
		return super.getSubtitle(view);
	}

	// For internal use

	public ModeratorStatusItem(FirebaseConfig firebaseConfig, GetActiveAccountUseCase getAccountUseCase, DisplayNames displayNames, SignInManager signInManager)
	{
		super(firebaseConfig, getAccountUseCase, displayNames, signInManager);
	}
}
