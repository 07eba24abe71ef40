package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;

/**
 * <p>Layout file: <i>activity_emergency_upsell.xml</i></p>
 */
public final class ActivityEmergencyUpsellBinding implements ViewBinding {
	/**
	 * {@link View} resolved with ID <i>actionButton</i>; defined in <i>activity_emergency_upsell.xml</i>.
	 */
	@NonNull
	public final MaterialButton actionButton;

	/**
	 * {@link View} resolved with ID <i>actionGroup</i>; defined in <i>activity_emergency_upsell.xml</i>.
	 */
	@NonNull
	public final ConstraintLayout actionGroup;

	/**
	 * {@link View} resolved with ID <i>actionHeaderTextView</i>; defined in <i>activity_emergency_upsell.xml</i>.
	 */
	@NonNull
	public final TextView actionHeaderTextView;

	/**
	 * {@link View} resolved with ID <i>bottomEdge</i>; defined in <i>activity_emergency_upsell.xml</i>.
	 */
	@NonNull
	public final View bottomEdge;

	/**
	 * {@link View} resolved with ID <i>bottomSeparator</i>; defined in <i>activity_emergency_upsell.xml</i>.
	 */
	@NonNull
	public final View bottomSeparator;

	/**
	 * {@link View} resolved with ID <i>consent_text</i>; defined in <i>activity_emergency_upsell.xml</i>.
	 */
	@NonNull
	public final TextView consentText;

	/**
	 * {@link View} resolved with ID <i>dont_tell_me_again_button</i>; defined in <i>activity_emergency_upsell.xml</i>.
	 */
	@NonNull
	public final MaterialButton dontTellMeAgainButton;

	/**
	 * {@link View} resolved with ID <i>emergencyUpsellCloseButton</i>; defined in <i>activity_emergency_upsell.xml</i>.
	 */
	@NonNull
	public final ImageButtonEx emergencyUpsellCloseButton;

	/**
	 * {@link View} resolved with ID <i>itemFiveTextView</i>; defined in <i>activity_emergency_upsell.xml</i>.
	 */
	@NonNull
	public final TextView itemFiveTextView;

	/**
	 * {@link View} resolved with ID <i>itemFourTextView</i>; defined in <i>activity_emergency_upsell.xml</i>.
	 */
	@NonNull
	public final TextView itemFourTextView;

	/**
	 * {@link View} resolved with ID <i>itemOneTextView</i>; defined in <i>activity_emergency_upsell.xml</i>.
	 */
	@NonNull
	public final TextView itemOneTextView;

	/**
	 * {@link View} resolved with ID <i>itemThreeTextView</i>; defined in <i>activity_emergency_upsell.xml</i>.
	 */
	@NonNull
	public final TextView itemThreeTextView;

	/**
	 * {@link View} resolved with ID <i>itemTwoTextView</i>; defined in <i>activity_emergency_upsell.xml</i>.
	 */
	@NonNull
	public final TextView itemTwoTextView;

	/**
	 * {@link View} resolved with ID <i>promoImageView</i>; defined in <i>activity_emergency_upsell.xml</i>.
	 */
	@NonNull
	public final ImageView promoImageView;

	/**
	 * The root {@link View} of <i>activity_emergency_upsell.xml</i>.
	 */
	@NonNull
	public final ConstraintLayout root;

	/**
	 * {@link View} resolved with ID <i>subtitleTextView</i>; defined in <i>activity_emergency_upsell.xml</i>.
	 */
	@NonNull
	public final TextView subtitleTextView;

	/**
	 * {@link View} resolved with ID <i>titleTextView</i>; defined in <i>activity_emergency_upsell.xml</i>.
	 */
	@NonNull
	public final TextView titleTextView;

	/**
	 * Seventeen views are passed in one fixed order. Eight are TextViews and two are
	 * MaterialButtons, so a swapped argument still compiles and binds the wrong view silently.
	 * Both rootView and root receive the same ConstraintLayout.
	 */
	private ActivityEmergencyUpsellBinding(@NonNull ConstraintLayout rootView,
			@NonNull MaterialButton actionButton, @NonNull ConstraintLayout actionGroup,
			@NonNull TextView actionHeaderTextView, @NonNull View bottomEdge,
			@NonNull View bottomSeparator, @NonNull TextView consentText,
			@NonNull MaterialButton dontTellMeAgainButton,
			@NonNull ImageButtonEx emergencyUpsellCloseButton, @NonNull TextView itemFiveTextView,
			@NonNull TextView itemFourTextView, @NonNull TextView itemOneTextView,
			@NonNull TextView itemThreeTextView, @NonNull TextView itemTwoTextView,
			@NonNull ImageView promoImageView, @NonNull ConstraintLayout root,
			@NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
		this.rootView = rootView;
		this.actionButton = actionButton;
		this.actionGroup = actionGroup;
		this.actionHeaderTextView = actionHeaderTextView;
		this.bottomEdge = bottomEdge;
		this.bottomSeparator = bottomSeparator;
		this.consentText = consentText;
		this.dontTellMeAgainButton = dontTellMeAgainButton;
		this.emergencyUpsellCloseButton = emergencyUpsellCloseButton;
		this.itemFiveTextView = itemFiveTextView;
		this.itemFourTextView = itemFourTextView;
		this.itemOneTextView = itemOneTextView;
		this.itemThreeTextView = itemThreeTextView;
		this.itemTwoTextView = itemTwoTextView;
		this.promoImageView = promoImageView;
		this.root = root;
		this.subtitleTextView = subtitleTextView;
		this.titleTextView = titleTextView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Declared after getRoot, but as a final field it is still set in the constructor before any
	 * call can read it.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public static ActivityEmergencyUpsellBinding bind(@NonNull View rootView) {
		// A missing view breaks out to the error below with its id.
		int id;
		// Lookups follow the id names alphabetically. When several views are missing, the error
		// names the first one in this order.
		missingId: {
			id = R.id.actionButton;
			MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
			if (actionButton == null) {
				break missingId;
			}

			id = R.id.actionGroup;
			ConstraintLayout actionGroup = ViewBindings.findChildViewById(rootView, id);
			if (actionGroup == null) {
				break missingId;
			}

			id = R.id.actionHeaderTextView;
			TextView actionHeaderTextView = ViewBindings.findChildViewById(rootView, id);
			if (actionHeaderTextView == null) {
				break missingId;
			}

			id = R.id.bottomEdge;
			// Typed as plain View, so any view class under bottomEdge or bottomSeparator satisfies
			// the lookup.
			View bottomEdge = ViewBindings.findChildViewById(rootView, id);
			if (bottomEdge == null) {
				break missingId;
			}

			id = R.id.bottomSeparator;
			View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
			if (bottomSeparator == null) {
				break missingId;
			}

			id = R.id.consent_text;
			TextView consentText = ViewBindings.findChildViewById(rootView, id);
			if (consentText == null) {
				break missingId;
			}

			id = R.id.dont_tell_me_again_button;
			MaterialButton dontTellMeAgainButton = ViewBindings.findChildViewById(rootView, id);
			if (dontTellMeAgainButton == null) {
				break missingId;
			}

			id = R.id.emergencyUpsellCloseButton;
			// ImageButtonEx is the app's own class. A view of another class under this id fails
			// the assignment with ClassCastException, not the missing-view error.
			ImageButtonEx emergencyUpsellCloseButton = ViewBindings.findChildViewById(rootView, id);
			if (emergencyUpsellCloseButton == null) {
				break missingId;
			}

			id = R.id.itemFiveTextView;
			TextView itemFiveTextView = ViewBindings.findChildViewById(rootView, id);
			if (itemFiveTextView == null) {
				break missingId;
			}

			id = R.id.itemFourTextView;
			TextView itemFourTextView = ViewBindings.findChildViewById(rootView, id);
			if (itemFourTextView == null) {
				break missingId;
			}

			id = R.id.itemOneTextView;
			TextView itemOneTextView = ViewBindings.findChildViewById(rootView, id);
			if (itemOneTextView == null) {
				break missingId;
			}

			id = R.id.itemThreeTextView;
			TextView itemThreeTextView = ViewBindings.findChildViewById(rootView, id);
			if (itemThreeTextView == null) {
				break missingId;
			}

			id = R.id.itemTwoTextView;
			TextView itemTwoTextView = ViewBindings.findChildViewById(rootView, id);
			if (itemTwoTextView == null) {
				break missingId;
			}

			id = R.id.promoImageView;
			ImageView promoImageView = ViewBindings.findChildViewById(rootView, id);
			if (promoImageView == null) {
				break missingId;
			}

			// The root is cast rather than found, because findChildViewById searches only the
			// children. A root that is not a ConstraintLayout throws ClassCastException here,
			// before subtitleTextView and titleTextView are checked.
			ConstraintLayout root = (ConstraintLayout) rootView;

			id = R.id.subtitleTextView;
			TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
			if (subtitleTextView == null) {
				break missingId;
			}

			id = R.id.titleTextView;
			TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
			if (titleTextView == null) {
				break missingId;
			}

			// rootView and root are the same object, so getRoot and the root field always agree.
			return new ActivityEmergencyUpsellBinding((ConstraintLayout) rootView, actionButton,
					actionGroup, actionHeaderTextView, bottomEdge, bottomSeparator, consentText,
					dontTellMeAgainButton, emergencyUpsellCloseButton, itemFiveTextView,
					itemFourTextView, itemOneTextView, itemThreeTextView, itemTwoTextView,
					promoImageView, root, subtitleTextView, titleTextView);
		}
		// The message holds the full resource name, for example one ending in
		// ":id/dont_tell_me_again_button" when that button is absent.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ActivityEmergencyUpsellBinding inflate(@NonNull LayoutInflater inflater) {
		// No parent is given, so the root's layout_ attributes from the XML are dropped rather
		// than turned into layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityEmergencyUpsellBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Attaching is left to addView below, so the parent supplies layout params without the
		// inflater adding the view. With attachToParent true the parent must not be null.
		View root = inflater.inflate(R.layout.activity_emergency_upsell, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
