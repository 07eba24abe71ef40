/*
 * Adds a check box to a contact row: the checked state lives in this item, each bind copies it
 * onto the check box in the row, and setChecked updates both at once with animation.
 */
package com.seldezo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.seldezo.R;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.SignInManager;

public class CheckableContactItem extends ContactRowPresenter
{
	public CheckableContactItem(FirebaseConfig firebaseConfig, GetActiveAccountUseCase getAccountUseCase, DisplayNames displayNames, SignInManager signInManager)
	{
		super(firebaseConfig, getAccountUseCase, displayNames, signInManager);
	}

	public String getStatus()
	{
		// Returns the contactName field rather than a separate status value.
		return contactName;
	}

	public void setChecked(boolean value, View root)
	{
		applyChecked(value, root, true);
	}

	public boolean isChecked()
	{
		return checked;
	}

	public void setCheckVisible(boolean checkVisible)
	{
		this.checkVisible = checkVisible;
	}

	public void setCheckable(boolean checkable)
	{
		this.checkable = checkable;
	}

	public boolean isCheckable()
	{
		return checkable;
	}

	@Override
	public View getView2(View v, ViewGroup parentView)
	{
		View root;
		Context context = parentView.getContext();
		if (v == null)
		{
			// A new row is inflated from the landscape or portrait layout for the current
			// orientation; a recycled view is reused as it is.
			root = LayoutInflater.from(context).inflate(UiHelper.isLandscape(context) ? R.layout.contact_landscape : R.layout.contact_portrait, null);
		}
		else
		{
			root = v;
		}
		root.setTag(null);

		super.getView2(root, parentView);

		View checkParent = root.findViewById(R.id.check_parent);
		// Applied without animation so a recycled row jumps straight to this item's state instead
		// of animating from the previous item's.
		applyChecked(checked, root, false);
		checkParent.setVisibility(checkVisible ? View.VISIBLE : View.INVISIBLE);

		return root;
	}

	@Override
	public void clearRequests()
	{
		super.clearRequests();
		// Resetting makes a reused item start unchecked with its check box visible.
		checked = false;
		checkVisible = true;
	}

	// For internal use.

	private boolean checked;
	private boolean checkVisible = true;
	private boolean checkable;

	private void applyChecked(boolean value, View root, boolean animate)
	{
		checked = value;
		if (root != null)
		{
			CheckBox check = (CheckBox)root.findViewById(R.id.check);
			check.setChecked(checked);
			if (!animate)
			{
				check.jumpDrawablesToCurrentState();
			}
		}
	}
}
