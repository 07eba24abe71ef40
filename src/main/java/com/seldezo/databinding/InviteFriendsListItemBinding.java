/*
 * Connects the invite_friends_list_item layout, whose root must be a ConstraintLayout, to a
 * binding exposing a TiledImageView and a TextViewEx. Callers inflate through either overload or
 * pass an existing root to bind. bind requires both children and throws a NullPointerException
 * naming the first one missing.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.TiledImageView;

public final class InviteFriendsListItemBinding implements ViewBinding {
    public final TiledImageView inviteFriendsItemProfile;
    public final TextViewEx inviteFriendsItemTitle;
    private final ConstraintLayout rootView;

    private InviteFriendsListItemBinding(ConstraintLayout rootView, TiledImageView inviteFriendsItemProfile, TextViewEx inviteFriendsItemTitle) {
        this.rootView = rootView;
        this.inviteFriendsItemProfile = inviteFriendsItemProfile;
        this.inviteFriendsItemTitle = inviteFriendsItemTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Without a parent, the inflater cannot turn the root's layout attributes into layout
     * parameters, so a caller adding the root elsewhere must supply parameters of its own.
     */
    public static InviteFriendsListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only shapes the root's layout parameters unless attachToParent is true. In that
     * case addView runs before bind, and parent must not be null.
     */
    public static InviteFriendsListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.invite_friends_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Profile is looked up before title, which fixes the order in which missing IDs are reported.
     * The root is cast to ConstraintLayout only after both lookups succeed.
     */
    public static InviteFriendsListItemBinding bind(View rootView) {
        TiledImageView tiledImageView = (TiledImageView) ViewBindings.findChildViewById(rootView, R.id.invite_friends_item_profile);
        if (tiledImageView != null) {
            TextViewEx textViewEx = (TextViewEx) ViewBindings.findChildViewById(rootView, R.id.invite_friends_item_title);
            if (textViewEx != null) {
                return new InviteFriendsListItemBinding((ConstraintLayout) rootView, tiledImageView, textViewEx);
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.invite_friends_item_title)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.invite_friends_item_profile)));
    }
}
