/*
 * Inflates the activity_profile layout, or wraps a tree already inflated from it, and hands out
 * typed references to its views so callers need no findViewById calls. Both inflate overloads end
 * in bind. bind looks up each required id below the given root in a fixed order and stops at the
 * first one that is absent, throwing a NullPointerException that names it. Only when every lookup
 * succeeds does bind cast the root to LinearLayout and pass all results to the private
 * constructor, which stores them. After construction the object is read-only: getRoot returns the
 * layout root, one field holds a nested ProfileInfoViewBinding, and every other public field holds
 * one view.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ProfileFrameLayout;
import com.seldezo.ui.ScrollViewEx;
import com.seldezo.ui.SlidingLinearLayout;
import com.seldezo.ui.TextViewUpperCase;
import com.seldezo.ui.TiledImageView;
import com.seldezo.ui.widget.LabeledModeControlledButton;
import com.seldezo.ui.widget.LabeledModeControlledCompoundButton;
import com.seldezo.ui.widget.LabeledModeControlledEditText;
import com.seldezo.ui.widget.LabeledModeControlledIntSpinner;

/**
 * Implements ViewBinding, whose only requirement here is getRoot. The class is final and its
 * constructor private, so bind is the single place an instance is created. Every instance
 * therefore holds a complete set of non-null references; there is no partly bound state to guard
 * against.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object that was passed to bind,
   * narrowed to LinearLayout there. A layout whose root is some other class fails in bind's final
   * cast, not here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LabeledModeControlledEditText profileAboutEdit;

  @NonNull
  public final LinearLayout profileAccountActions;

  @NonNull
  public final Button profileAccountBlockedUsers;

  @NonNull
  public final Button profileAccountDelete;

  @NonNull
  public final Button profileAccountPassword;

  @NonNull
  public final Button profileAccountPrivateInfo;

  @NonNull
  public final LinearLayout profileButtons;

  @NonNull
  public final ImageView profileChangePicture;

  /**
   * The declared type is a requirement, not a hint: bind checks the view under this id against
   * LabeledModeControlledIntSpinner, so that class or a subclass must appear in the layout.
   * Changing a view's class means changing this field, the constructor parameter and the local in
   * bind together.
   */
  @NonNull
  public final LabeledModeControlledIntSpinner profileChannelAdmIntTimeSpinner;

  /**
   * bind looks each id up anywhere below the root and does not check which container holds which
   * button. The container fields and the button fields are independent lookups, and moving a
   * button between rows in the layout changes nothing here.
   */
  @NonNull
  public final LinearLayout profileChannelAdminActions;

  @NonNull
  public final Button profileChannelAdminAdmin;

  @NonNull
  public final Button profileChannelAdminAlert;

  @NonNull
  public final Button profileChannelAdminBlock;

  @NonNull
  public final Button profileChannelAdminClose;

  @NonNull
  public final Button profileChannelAdminModer;

  @NonNull
  public final Button profileChannelAdminMuted;

  @NonNull
  public final Button profileChannelAdminTrust;

  @NonNull
  public final LabeledModeControlledCompoundButton profileChannelAllowAnonymousListenersCheck;

  @NonNull
  public final LabeledModeControlledCompoundButton profileChannelAllowTalkingToAdminCheck;

  @NonNull
  public final LabeledModeControlledButton profileChannelCategoriesButton;

  @NonNull
  public final LabeledModeControlledIntSpinner profileChannelImagesSpinner;

  @NonNull
  public final LabeledModeControlledCompoundButton profileChannelLocationsCheck;

  @NonNull
  public final TextView profileChannelOwnerLabel;

  @NonNull
  public final TextView profileChannelOwnerText;

  @NonNull
  public final LabeledModeControlledCompoundButton profileChannelPasswordCheck;

  /**
   * Typed as a plain EditText, unlike the LabeledModeControlledEditText fields around it. Only
   * EditText API is available through this reference without a cast, and any EditText subclass in
   * the layout satisfies the lookup.
   */
  @NonNull
  public final EditText profileChannelPasswordEdit;

  @NonNull
  public final LabeledModeControlledCompoundButton profileChannelRequireVerifiedEmailCheck;

  @NonNull
  public final LabeledModeControlledIntSpinner profileChannelRequireVerifiedPhoneSpinner;

  @NonNull
  public final TextView profileChannelSubscribersLabel;

  @NonNull
  public final TextView profileChannelSubscribersText;

  @NonNull
  public final LabeledModeControlledIntSpinner profileChannelTextsSpinner;

  @NonNull
  public final LabeledModeControlledIntSpinner profileChannelTypeSpinner;

  @NonNull
  public final LinearLayout profileChannelUserActions;

  @NonNull
  public final Button profileChannelUserActionsAddAdmin;

  @NonNull
  public final Button profileChannelUserActionsAddBlock;

  /**
   * A LinearLayout among buttons. ViewGroup operations such as visibility changes apply to it and
   * everything under it, but bind validates its contents only through their own ids, not as a
   * unit.
   */
  @NonNull
  public final LinearLayout profileChannelUserActionsAddBlockButtons;

  @NonNull
  public final Button profileChannelUserActionsAddGag;

  @NonNull
  public final LinearLayout profileChannelUserActionsAddGagButtons;

  @NonNull
  public final Button profileChannelUserActionsAddModer;

  @NonNull
  public final Button profileChannelUserActionsAddMute;

  @NonNull
  public final Button profileChannelUserActionsAddTrust;

  @NonNull
  public final Button profileChannelUserActionsKick;

  @NonNull
  public final Button profileChannelUserActionsRemAdmin;

  @NonNull
  public final Button profileChannelUserActionsRemBlock;

  @NonNull
  public final Button profileChannelUserActionsRemGag;

  @NonNull
  public final Button profileChannelUserActionsRemModer;

  @NonNull
  public final Button profileChannelUserActionsRemMute;

  @NonNull
  public final Button profileChannelUserActionsRemTrust;

  @NonNull
  public final Button profileChannelUserActionsTmpBlock;

  @NonNull
  public final Button profileChannelUserActionsTmpGag;

  @NonNull
  public final LabeledModeControlledIntSpinner profileChannelUsrIntTimeSpinner;

  @NonNull
  public final LabeledModeControlledCompoundButton profileChannelVotingCheck;

  @NonNull
  public final Button profileCheckPathButton;

  @NonNull
  public final LinearLayout profileCollapse;

  /**
   * Despite the name, this is a TextViewUpperCase, not a Button. Code that assigns it to a Button
   * variable will not compile, and click handling goes through the general View methods.
   */
  @NonNull
  public final TextViewUpperCase profileCollapseButton;

  @NonNull
  public final LinearLayout profileContactRequestActions;

  @NonNull
  public final Button profileContactRequestActionsAccept;

  @NonNull
  public final Button profileContactRequestActionsBlock;

  @NonNull
  public final Button profileContactRequestActionsDecline;

  @NonNull
  public final Button profileContactRequestActionsRemove;

  @NonNull
  public final Button profileContactRequestActionsUnblock;

  @NonNull
  public final Button profileDone;

  @NonNull
  public final LabeledModeControlledButton profileLanguagesButton;

  @NonNull
  public final LabeledModeControlledEditText profileLocationEdit;

  @NonNull
  public final LabeledModeControlledEditText profileNameEdit;

  @NonNull
  public final LabeledModeControlledEditText profilePathEdit;

  @NonNull
  public final LinearLayout profilePathLayout;

  /**
   * profilePicture and profilePictureWrapper are separate lookups. bind does not check that one
   * sits inside the other, so the layout may nest them either way without any change here.
   */
  @NonNull
  public final TiledImageView profilePicture;

  @NonNull
  public final ProfileFrameLayout profilePictureWrapper;

  @NonNull
  public final ImageView profileReportProfile;

  @NonNull
  public final ScrollViewEx profileScroll;

  @NonNull
  public final ImageView profileShareChannel;

  @NonNull
  public final SlidingLinearLayout profileToolbar;

  @NonNull
  public final TextView profileUserMemberSinceLabel;

  @NonNull
  public final TextView profileUserMemberSinceText;

  @NonNull
  public final LabeledModeControlledEditText profileUserNameEdit;

  @NonNull
  public final TextView profileUserVolumeLabel;

  /**
   * A standard SeekBar. Its range and progress come from the layout or from callers; nothing in
   * this class reads or sets them.
   */
  @NonNull
  public final SeekBar profileUserVolumeSb;

  @NonNull
  public final TextView profileUserVolumeValue;

  @NonNull
  public final ImageView profileViewQrCode;

  /**
   * A nested binding, not a View. bind finds the view under profile_warning_view and passes it to
   * ProfileInfoViewBinding.bind, and what is stored is the result of that call. The views inside
   * are reached through that object.
   */
  @NonNull
  public final ProfileInfoViewBinding profileWarningView;

  @NonNull
  public final LabeledModeControlledEditText profileWebsiteEdit;

  /**
   * Private and called only from bind. Parameters are matched to the call in bind by position
   * alone, and dozens of them share the type Button or LinearLayout. Swapping two same-typed names
   * in either list still compiles, and the views then end up in each other's fields. Adding a view
   * means inserting it at the same position in the field list, this parameter list, the
   * assignments and the call in bind.
   */
  private ActivityProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LabeledModeControlledEditText profileAboutEdit,
      @NonNull LinearLayout profileAccountActions, @NonNull Button profileAccountBlockedUsers,
      @NonNull Button profileAccountDelete, @NonNull Button profileAccountPassword,
      @NonNull Button profileAccountPrivateInfo, @NonNull LinearLayout profileButtons,
      @NonNull ImageView profileChangePicture,
      @NonNull LabeledModeControlledIntSpinner profileChannelAdmIntTimeSpinner,
      @NonNull LinearLayout profileChannelAdminActions, @NonNull Button profileChannelAdminAdmin,
      @NonNull Button profileChannelAdminAlert, @NonNull Button profileChannelAdminBlock,
      @NonNull Button profileChannelAdminClose, @NonNull Button profileChannelAdminModer,
      @NonNull Button profileChannelAdminMuted, @NonNull Button profileChannelAdminTrust,
      @NonNull LabeledModeControlledCompoundButton profileChannelAllowAnonymousListenersCheck,
      @NonNull LabeledModeControlledCompoundButton profileChannelAllowTalkingToAdminCheck,
      @NonNull LabeledModeControlledButton profileChannelCategoriesButton,
      @NonNull LabeledModeControlledIntSpinner profileChannelImagesSpinner,
      @NonNull LabeledModeControlledCompoundButton profileChannelLocationsCheck,
      @NonNull TextView profileChannelOwnerLabel, @NonNull TextView profileChannelOwnerText,
      @NonNull LabeledModeControlledCompoundButton profileChannelPasswordCheck,
      @NonNull EditText profileChannelPasswordEdit,
      @NonNull LabeledModeControlledCompoundButton profileChannelRequireVerifiedEmailCheck,
      @NonNull LabeledModeControlledIntSpinner profileChannelRequireVerifiedPhoneSpinner,
      @NonNull TextView profileChannelSubscribersLabel,
      @NonNull TextView profileChannelSubscribersText,
      @NonNull LabeledModeControlledIntSpinner profileChannelTextsSpinner,
      @NonNull LabeledModeControlledIntSpinner profileChannelTypeSpinner,
      @NonNull LinearLayout profileChannelUserActions,
      @NonNull Button profileChannelUserActionsAddAdmin,
      @NonNull Button profileChannelUserActionsAddBlock,
      @NonNull LinearLayout profileChannelUserActionsAddBlockButtons,
      @NonNull Button profileChannelUserActionsAddGag,
      @NonNull LinearLayout profileChannelUserActionsAddGagButtons,
      @NonNull Button profileChannelUserActionsAddModer,
      @NonNull Button profileChannelUserActionsAddMute,
      @NonNull Button profileChannelUserActionsAddTrust,
      @NonNull Button profileChannelUserActionsKick,
      @NonNull Button profileChannelUserActionsRemAdmin,
      @NonNull Button profileChannelUserActionsRemBlock,
      @NonNull Button profileChannelUserActionsRemGag,
      @NonNull Button profileChannelUserActionsRemModer,
      @NonNull Button profileChannelUserActionsRemMute,
      @NonNull Button profileChannelUserActionsRemTrust,
      @NonNull Button profileChannelUserActionsTmpBlock,
      @NonNull Button profileChannelUserActionsTmpGag,
      @NonNull LabeledModeControlledIntSpinner profileChannelUsrIntTimeSpinner,
      @NonNull LabeledModeControlledCompoundButton profileChannelVotingCheck,
      @NonNull Button profileCheckPathButton, @NonNull LinearLayout profileCollapse,
      @NonNull TextViewUpperCase profileCollapseButton,
      @NonNull LinearLayout profileContactRequestActions,
      @NonNull Button profileContactRequestActionsAccept,
      @NonNull Button profileContactRequestActionsBlock,
      @NonNull Button profileContactRequestActionsDecline,
      @NonNull Button profileContactRequestActionsRemove,
      @NonNull Button profileContactRequestActionsUnblock, @NonNull Button profileDone,
      @NonNull LabeledModeControlledButton profileLanguagesButton,
      @NonNull LabeledModeControlledEditText profileLocationEdit,
      @NonNull LabeledModeControlledEditText profileNameEdit,
      @NonNull LabeledModeControlledEditText profilePathEdit,
      @NonNull LinearLayout profilePathLayout, @NonNull TiledImageView profilePicture,
      @NonNull ProfileFrameLayout profilePictureWrapper, @NonNull ImageView profileReportProfile,
      @NonNull ScrollViewEx profileScroll, @NonNull ImageView profileShareChannel,
      @NonNull SlidingLinearLayout profileToolbar,
      @NonNull TextView profileUserMemberSinceLabel, @NonNull TextView profileUserMemberSinceText,
      @NonNull LabeledModeControlledEditText profileUserNameEdit,
      @NonNull TextView profileUserVolumeLabel, @NonNull SeekBar profileUserVolumeSb,
      @NonNull TextView profileUserVolumeValue, @NonNull ImageView profileViewQrCode,
      @NonNull ProfileInfoViewBinding profileWarningView,
      @NonNull LabeledModeControlledEditText profileWebsiteEdit) {
    // Plain stores with no checks. The non-null guarantee rests entirely on bind, the only caller,
    // returning early with an exception whenever a lookup fails.
    this.rootView = rootView;
    this.profileAboutEdit = profileAboutEdit;
    this.profileAccountActions = profileAccountActions;
    this.profileAccountBlockedUsers = profileAccountBlockedUsers;
    this.profileAccountDelete = profileAccountDelete;
    this.profileAccountPassword = profileAccountPassword;
    this.profileAccountPrivateInfo = profileAccountPrivateInfo;
    this.profileButtons = profileButtons;
    this.profileChangePicture = profileChangePicture;
    this.profileChannelAdmIntTimeSpinner = profileChannelAdmIntTimeSpinner;
    this.profileChannelAdminActions = profileChannelAdminActions;
    this.profileChannelAdminAdmin = profileChannelAdminAdmin;
    this.profileChannelAdminAlert = profileChannelAdminAlert;
    this.profileChannelAdminBlock = profileChannelAdminBlock;
    this.profileChannelAdminClose = profileChannelAdminClose;
    this.profileChannelAdminModer = profileChannelAdminModer;
    this.profileChannelAdminMuted = profileChannelAdminMuted;
    this.profileChannelAdminTrust = profileChannelAdminTrust;
    this.profileChannelAllowAnonymousListenersCheck = profileChannelAllowAnonymousListenersCheck;
    this.profileChannelAllowTalkingToAdminCheck = profileChannelAllowTalkingToAdminCheck;
    this.profileChannelCategoriesButton = profileChannelCategoriesButton;
    this.profileChannelImagesSpinner = profileChannelImagesSpinner;
    this.profileChannelLocationsCheck = profileChannelLocationsCheck;
    this.profileChannelOwnerLabel = profileChannelOwnerLabel;
    this.profileChannelOwnerText = profileChannelOwnerText;
    this.profileChannelPasswordCheck = profileChannelPasswordCheck;
    this.profileChannelPasswordEdit = profileChannelPasswordEdit;
    this.profileChannelRequireVerifiedEmailCheck = profileChannelRequireVerifiedEmailCheck;
    this.profileChannelRequireVerifiedPhoneSpinner = profileChannelRequireVerifiedPhoneSpinner;
    this.profileChannelSubscribersLabel = profileChannelSubscribersLabel;
    this.profileChannelSubscribersText = profileChannelSubscribersText;
    this.profileChannelTextsSpinner = profileChannelTextsSpinner;
    this.profileChannelTypeSpinner = profileChannelTypeSpinner;
    this.profileChannelUserActions = profileChannelUserActions;
    this.profileChannelUserActionsAddAdmin = profileChannelUserActionsAddAdmin;
    this.profileChannelUserActionsAddBlock = profileChannelUserActionsAddBlock;
    this.profileChannelUserActionsAddBlockButtons = profileChannelUserActionsAddBlockButtons;
    this.profileChannelUserActionsAddGag = profileChannelUserActionsAddGag;
    this.profileChannelUserActionsAddGagButtons = profileChannelUserActionsAddGagButtons;
    this.profileChannelUserActionsAddModer = profileChannelUserActionsAddModer;
    this.profileChannelUserActionsAddMute = profileChannelUserActionsAddMute;
    this.profileChannelUserActionsAddTrust = profileChannelUserActionsAddTrust;
    this.profileChannelUserActionsKick = profileChannelUserActionsKick;
    this.profileChannelUserActionsRemAdmin = profileChannelUserActionsRemAdmin;
    this.profileChannelUserActionsRemBlock = profileChannelUserActionsRemBlock;
    this.profileChannelUserActionsRemGag = profileChannelUserActionsRemGag;
    this.profileChannelUserActionsRemModer = profileChannelUserActionsRemModer;
    this.profileChannelUserActionsRemMute = profileChannelUserActionsRemMute;
    this.profileChannelUserActionsRemTrust = profileChannelUserActionsRemTrust;
    this.profileChannelUserActionsTmpBlock = profileChannelUserActionsTmpBlock;
    this.profileChannelUserActionsTmpGag = profileChannelUserActionsTmpGag;
    this.profileChannelUsrIntTimeSpinner = profileChannelUsrIntTimeSpinner;
    this.profileChannelVotingCheck = profileChannelVotingCheck;
    this.profileCheckPathButton = profileCheckPathButton;
    this.profileCollapse = profileCollapse;
    this.profileCollapseButton = profileCollapseButton;
    this.profileContactRequestActions = profileContactRequestActions;
    this.profileContactRequestActionsAccept = profileContactRequestActionsAccept;
    this.profileContactRequestActionsBlock = profileContactRequestActionsBlock;
    this.profileContactRequestActionsDecline = profileContactRequestActionsDecline;
    this.profileContactRequestActionsRemove = profileContactRequestActionsRemove;
    this.profileContactRequestActionsUnblock = profileContactRequestActionsUnblock;
    this.profileDone = profileDone;
    this.profileLanguagesButton = profileLanguagesButton;
    this.profileLocationEdit = profileLocationEdit;
    this.profileNameEdit = profileNameEdit;
    this.profilePathEdit = profilePathEdit;
    this.profilePathLayout = profilePathLayout;
    this.profilePicture = profilePicture;
    this.profilePictureWrapper = profilePictureWrapper;
    this.profileReportProfile = profileReportProfile;
    this.profileScroll = profileScroll;
    this.profileShareChannel = profileShareChannel;
    this.profileToolbar = profileToolbar;
    this.profileUserMemberSinceLabel = profileUserMemberSinceLabel;
    this.profileUserMemberSinceText = profileUserMemberSinceText;
    this.profileUserNameEdit = profileUserNameEdit;
    this.profileUserVolumeLabel = profileUserVolumeLabel;
    this.profileUserVolumeSb = profileUserVolumeSb;
    this.profileUserVolumeValue = profileUserVolumeValue;
    this.profileViewQrCode = profileViewQrCode;
    // Stores the nested binding built in bind, not the raw view found for profile_warning_view.
    // That raw view is not kept anywhere in this class.
    this.profileWarningView = profileWarningView;
    this.profileWebsiteEdit = profileWebsiteEdit;
  }

  /**
   * Java allows an override to narrow its return type, so this returns LinearLayout instead of the
   * View in the interface, and callers get LinearLayout API without a cast. The same object comes
   * back on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false. With no parent, the
   * inflater has nothing to build layout params from, so the root element's layout_ attributes
   * take effect only once the caller adds the view to a container.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly. When attachToParent is false, parent may be null or not; a non-null
   * parent only supplies layout params.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, whatever attachToParent says. With true,
    // LayoutInflater returns the parent instead of the layout root, and bind would then search
    // from the wrong view. Passing parent still lets the root get layout params that fit that
    // parent.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // Attaching is done by hand after inflation, so the root is added as the parent's last child.
    // The call happens before bind runs, so if bind throws, the inflated tree is already in
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required id fails at inflation time
    // with the same message bind produces.
    return bind(root);
  }

  /**
   * Works on an already inflated tree: it creates no views, only looks up ids below rootView and
   * checks each result. rootView must be a LinearLayout for the cast at the end. The result is
   * either a complete binding or a thrown exception, never a partial one and never null.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its id.
    int id;
    // A labeled block used as a jump target. Any break leaves the block with id still set to the
    // id just looked up, and control falls through to the error path after it. The only normal
    // exit is the return at the end of the block.
    missingId: {
      // id is assigned before each lookup so that, on a break, it names the lookup that failed.
      // Moving an assignment after its lookup would make the error message report the previous id
      // instead.
      id = R.id.profile_about_edit;
      // findChildViewById is generic in its return type, so this assignment carries an implicit
      // cast. A view of an unrelated class under this id throws ClassCastException here; the null
      // check below catches only an id that is not found.
      LabeledModeControlledEditText profileAboutEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileAboutEdit == null) {
        // Example: if the layout lacks profile_about_edit, the break happens here with id still
        // R.id.profile_about_edit, and none of the remaining lookups run.
        break missingId;
      }

      // Containers are checked like any other view: profile_account_actions must exist and be a
      // LinearLayout. A container changed to another ViewGroup class in the layout fails the
      // implicit cast.
      id = R.id.profile_account_actions;
      LinearLayout profileAccountActions = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountActions == null) {
        break missingId;
      }

      id = R.id.profile_account_blocked_users;
      Button profileAccountBlockedUsers = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountBlockedUsers == null) {
        break missingId;
      }

      id = R.id.profile_account_delete;
      Button profileAccountDelete = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountDelete == null) {
        break missingId;
      }

      id = R.id.profile_account_password;
      Button profileAccountPassword = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountPassword == null) {
        break missingId;
      }

      id = R.id.profile_account_private_info;
      Button profileAccountPrivateInfo = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountPrivateInfo == null) {
        break missingId;
      }

      id = R.id.profile_buttons;
      LinearLayout profileButtons = ViewBindings.findChildViewById(rootView, id);
      if (profileButtons == null) {
        break missingId;
      }

      // Checked as ImageView, so a subclass of ImageView in the layout satisfies it as well.
      id = R.id.profile_change_picture;
      ImageView profileChangePicture = ViewBindings.findChildViewById(rootView, id);
      if (profileChangePicture == null) {
        break missingId;
      }

      id = R.id.profile_channel_adm_int_time_spinner;
      LabeledModeControlledIntSpinner profileChannelAdmIntTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdmIntTimeSpinner == null) {
        break missingId;
      }

      id = R.id.profile_channel_admin_actions;
      LinearLayout profileChannelAdminActions = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminActions == null) {
        break missingId;
      }

      id = R.id.profile_channel_admin_admin;
      Button profileChannelAdminAdmin = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminAdmin == null) {
        break missingId;
      }

      id = R.id.profile_channel_admin_alert;
      Button profileChannelAdminAlert = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminAlert == null) {
        break missingId;
      }

      id = R.id.profile_channel_admin_block;
      Button profileChannelAdminBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminBlock == null) {
        break missingId;
      }

      id = R.id.profile_channel_admin_close;
      Button profileChannelAdminClose = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminClose == null) {
        break missingId;
      }

      id = R.id.profile_channel_admin_moder;
      Button profileChannelAdminModer = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminModer == null) {
        break missingId;
      }

      id = R.id.profile_channel_admin_muted;
      Button profileChannelAdminMuted = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminMuted == null) {
        break missingId;
      }

      id = R.id.profile_channel_admin_trust;
      Button profileChannelAdminTrust = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminTrust == null) {
        break missingId;
      }

      id = R.id.profile_channel_allow_anonymous_listeners_check;
      LabeledModeControlledCompoundButton profileChannelAllowAnonymousListenersCheck = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAllowAnonymousListenersCheck == null) {
        break missingId;
      }

      id = R.id.profile_channel_allow_talking_to_admin_check;
      LabeledModeControlledCompoundButton profileChannelAllowTalkingToAdminCheck = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAllowTalkingToAdminCheck == null) {
        break missingId;
      }

      // LabeledModeControlledButton is checked by class like the rest. Whether it can stand in for
      // a plain Button depends on its own hierarchy, which this class does not rely on.
      id = R.id.profile_channel_categories_button;
      LabeledModeControlledButton profileChannelCategoriesButton = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelCategoriesButton == null) {
        break missingId;
      }

      id = R.id.profile_channel_images_spinner;
      LabeledModeControlledIntSpinner profileChannelImagesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelImagesSpinner == null) {
        break missingId;
      }

      id = R.id.profile_channel_locations_check;
      LabeledModeControlledCompoundButton profileChannelLocationsCheck = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelLocationsCheck == null) {
        break missingId;
      }

      // The check is by class only, so any TextView subclass under profile_channel_owner_label
      // passes; Button is such a subclass.
      id = R.id.profile_channel_owner_label;
      TextView profileChannelOwnerLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelOwnerLabel == null) {
        break missingId;
      }

      id = R.id.profile_channel_owner_text;
      TextView profileChannelOwnerText = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelOwnerText == null) {
        break missingId;
      }

      id = R.id.profile_channel_password_check;
      LabeledModeControlledCompoundButton profileChannelPasswordCheck = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelPasswordCheck == null) {
        break missingId;
      }

      id = R.id.profile_channel_password_edit;
      // Unlike the other text inputs, only plain EditText is required here, matching the field's
      // declared type.
      EditText profileChannelPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelPasswordEdit == null) {
        break missingId;
      }

      id = R.id.profile_channel_require_verified_email_check;
      LabeledModeControlledCompoundButton profileChannelRequireVerifiedEmailCheck = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelRequireVerifiedEmailCheck == null) {
        break missingId;
      }

      id = R.id.profile_channel_require_verified_phone_spinner;
      LabeledModeControlledIntSpinner profileChannelRequireVerifiedPhoneSpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelRequireVerifiedPhoneSpinner == null) {
        break missingId;
      }

      id = R.id.profile_channel_subscribers_label;
      TextView profileChannelSubscribersLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelSubscribersLabel == null) {
        break missingId;
      }

      id = R.id.profile_channel_subscribers_text;
      TextView profileChannelSubscribersText = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelSubscribersText == null) {
        break missingId;
      }

      id = R.id.profile_channel_texts_spinner;
      LabeledModeControlledIntSpinner profileChannelTextsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelTextsSpinner == null) {
        break missingId;
      }

      id = R.id.profile_channel_type_spinner;
      LabeledModeControlledIntSpinner profileChannelTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelTypeSpinner == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions;
      LinearLayout profileChannelUserActions = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActions == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_add_admin;
      Button profileChannelUserActionsAddAdmin = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddAdmin == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_add_block;
      Button profileChannelUserActionsAddBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddBlock == null) {
        break missingId;
      }

      // A lookup for a container is independent of the lookups for the buttons around it. Each id
      // is required on its own, whatever the nesting in the layout.
      id = R.id.profile_channel_user_actions_add_block_buttons;
      LinearLayout profileChannelUserActionsAddBlockButtons = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddBlockButtons == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_add_gag;
      Button profileChannelUserActionsAddGag = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddGag == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_add_gag_buttons;
      LinearLayout profileChannelUserActionsAddGagButtons = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddGagButtons == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_add_moder;
      Button profileChannelUserActionsAddModer = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddModer == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_add_mute;
      Button profileChannelUserActionsAddMute = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddMute == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_add_trust;
      Button profileChannelUserActionsAddTrust = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddTrust == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_kick;
      Button profileChannelUserActionsKick = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsKick == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_rem_admin;
      Button profileChannelUserActionsRemAdmin = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsRemAdmin == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_rem_block;
      Button profileChannelUserActionsRemBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsRemBlock == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_rem_gag;
      Button profileChannelUserActionsRemGag = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsRemGag == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_rem_moder;
      Button profileChannelUserActionsRemModer = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsRemModer == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_rem_mute;
      Button profileChannelUserActionsRemMute = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsRemMute == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_rem_trust;
      Button profileChannelUserActionsRemTrust = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsRemTrust == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_tmp_block;
      Button profileChannelUserActionsTmpBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsTmpBlock == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_tmp_gag;
      Button profileChannelUserActionsTmpGag = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsTmpGag == null) {
        break missingId;
      }

      id = R.id.profile_channel_usr_int_time_spinner;
      LabeledModeControlledIntSpinner profileChannelUsrIntTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUsrIntTimeSpinner == null) {
        break missingId;
      }

      id = R.id.profile_channel_voting_check;
      LabeledModeControlledCompoundButton profileChannelVotingCheck = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelVotingCheck == null) {
        break missingId;
      }

      id = R.id.profile_check_path_button;
      Button profileCheckPathButton = ViewBindings.findChildViewById(rootView, id);
      if (profileCheckPathButton == null) {
        break missingId;
      }

      id = R.id.profile_collapse;
      LinearLayout profileCollapse = ViewBindings.findChildViewById(rootView, id);
      if (profileCollapse == null) {
        break missingId;
      }

      id = R.id.profile_collapse_button;
      // The class required here is TextViewUpperCase. A plain TextView or Button under
      // profile_collapse_button would throw ClassCastException in this assignment.
      TextViewUpperCase profileCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (profileCollapseButton == null) {
        break missingId;
      }

      id = R.id.profile_contact_request_actions;
      LinearLayout profileContactRequestActions = ViewBindings.findChildViewById(rootView, id);
      if (profileContactRequestActions == null) {
        break missingId;
      }

      id = R.id.profile_contact_request_actions_accept;
      Button profileContactRequestActionsAccept = ViewBindings.findChildViewById(rootView, id);
      if (profileContactRequestActionsAccept == null) {
        break missingId;
      }

      id = R.id.profile_contact_request_actions_block;
      Button profileContactRequestActionsBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileContactRequestActionsBlock == null) {
        break missingId;
      }

      id = R.id.profile_contact_request_actions_decline;
      Button profileContactRequestActionsDecline = ViewBindings.findChildViewById(rootView, id);
      if (profileContactRequestActionsDecline == null) {
        break missingId;
      }

      id = R.id.profile_contact_request_actions_remove;
      Button profileContactRequestActionsRemove = ViewBindings.findChildViewById(rootView, id);
      if (profileContactRequestActionsRemove == null) {
        break missingId;
      }

      id = R.id.profile_contact_request_actions_unblock;
      Button profileContactRequestActionsUnblock = ViewBindings.findChildViewById(rootView, id);
      if (profileContactRequestActionsUnblock == null) {
        break missingId;
      }

      // Lookups run in the order written. If both profile_done and profile_website_edit were
      // missing, only profile_done would be reported, because the break here ends the block before
      // later ids are tried. Fixing one missing id can therefore reveal the next one on the
      // following run.
      id = R.id.profile_done;
      Button profileDone = ViewBindings.findChildViewById(rootView, id);
      if (profileDone == null) {
        break missingId;
      }

      id = R.id.profile_languages_button;
      LabeledModeControlledButton profileLanguagesButton = ViewBindings.findChildViewById(rootView, id);
      if (profileLanguagesButton == null) {
        break missingId;
      }

      id = R.id.profile_location_edit;
      LabeledModeControlledEditText profileLocationEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileLocationEdit == null) {
        break missingId;
      }

      id = R.id.profile_name_edit;
      LabeledModeControlledEditText profileNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileNameEdit == null) {
        break missingId;
      }

      id = R.id.profile_path_edit;
      LabeledModeControlledEditText profilePathEdit = ViewBindings.findChildViewById(rootView, id);
      if (profilePathEdit == null) {
        break missingId;
      }

      id = R.id.profile_path_layout;
      LinearLayout profilePathLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePathLayout == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      // TiledImageView is required by class here. The wrapper lookup just below is separate and
      // does not depend on this one.
      TiledImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.profile_picture_wrapper;
      ProfileFrameLayout profilePictureWrapper = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureWrapper == null) {
        break missingId;
      }

      id = R.id.profile_report_profile;
      ImageView profileReportProfile = ViewBindings.findChildViewById(rootView, id);
      if (profileReportProfile == null) {
        break missingId;
      }

      id = R.id.profile_scroll;
      // ScrollViewEx is required here. Its contents are not checked as a whole; every view inside
      // it is still found through its own id, searching from the root.
      ScrollViewEx profileScroll = ViewBindings.findChildViewById(rootView, id);
      if (profileScroll == null) {
        break missingId;
      }

      id = R.id.profile_share_channel;
      ImageView profileShareChannel = ViewBindings.findChildViewById(rootView, id);
      if (profileShareChannel == null) {
        break missingId;
      }

      id = R.id.profile_toolbar;
      SlidingLinearLayout profileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (profileToolbar == null) {
        break missingId;
      }

      id = R.id.profile_user_member_since_label;
      TextView profileUserMemberSinceLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileUserMemberSinceLabel == null) {
        break missingId;
      }

      id = R.id.profile_user_member_since_text;
      TextView profileUserMemberSinceText = ViewBindings.findChildViewById(rootView, id);
      if (profileUserMemberSinceText == null) {
        break missingId;
      }

      id = R.id.profile_user_name_edit;
      LabeledModeControlledEditText profileUserNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileUserNameEdit == null) {
        break missingId;
      }

      id = R.id.profile_user_volume_label;
      TextView profileUserVolumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileUserVolumeLabel == null) {
        break missingId;
      }

      id = R.id.profile_user_volume_sb;
      // A standard SeekBar is enough. Any subclass also satisfies the implicit cast.
      SeekBar profileUserVolumeSb = ViewBindings.findChildViewById(rootView, id);
      if (profileUserVolumeSb == null) {
        break missingId;
      }

      id = R.id.profile_user_volume_value;
      TextView profileUserVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (profileUserVolumeValue == null) {
        break missingId;
      }

      id = R.id.profile_view_qr_code;
      ImageView profileViewQrCode = ViewBindings.findChildViewById(rootView, id);
      if (profileViewQrCode == null) {
        break missingId;
      }

      // Looked up as a plain View, since the value stored later is a binding built from it rather
      // than the view itself. Only its presence is checked here.
      id = R.id.profile_warning_view;
      View profileWarningView = ViewBindings.findChildViewById(rootView, id);
      if (profileWarningView == null) {
        break missingId;
      }
      // Runs before profile_website_edit is looked up, so anything this call throws surfaces ahead
      // of a missing website edit. Which views under profile_warning_view are required is decided
      // inside ProfileInfoViewBinding.bind, not in this method.
      ProfileInfoViewBinding binding_profileWarningView = ProfileInfoViewBinding.bind(profileWarningView);

      id = R.id.profile_website_edit;
      // The last lookup in the block; passing its null check means every required id was found.
      LabeledModeControlledEditText profileWebsiteEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileWebsiteEdit == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup has succeeded. A root of another
      // class therefore fails with ClassCastException here rather than with the missing-view
      // message below. binding_profileWarningView is passed in place of the raw view, matching the
      // constructor's ProfileInfoViewBinding parameter.
      return new ActivityProfileBinding((LinearLayout) rootView, profileAboutEdit,
          profileAccountActions, profileAccountBlockedUsers, profileAccountDelete,
          profileAccountPassword, profileAccountPrivateInfo, profileButtons, profileChangePicture,
          profileChannelAdmIntTimeSpinner, profileChannelAdminActions, profileChannelAdminAdmin,
          profileChannelAdminAlert, profileChannelAdminBlock, profileChannelAdminClose,
          profileChannelAdminModer, profileChannelAdminMuted, profileChannelAdminTrust,
          profileChannelAllowAnonymousListenersCheck, profileChannelAllowTalkingToAdminCheck,
          profileChannelCategoriesButton, profileChannelImagesSpinner, profileChannelLocationsCheck,
          profileChannelOwnerLabel, profileChannelOwnerText, profileChannelPasswordCheck,
          profileChannelPasswordEdit, profileChannelRequireVerifiedEmailCheck,
          profileChannelRequireVerifiedPhoneSpinner, profileChannelSubscribersLabel,
          profileChannelSubscribersText, profileChannelTextsSpinner, profileChannelTypeSpinner,
          profileChannelUserActions, profileChannelUserActionsAddAdmin,
          profileChannelUserActionsAddBlock, profileChannelUserActionsAddBlockButtons,
          profileChannelUserActionsAddGag, profileChannelUserActionsAddGagButtons,
          profileChannelUserActionsAddModer, profileChannelUserActionsAddMute,
          profileChannelUserActionsAddTrust, profileChannelUserActionsKick,
          profileChannelUserActionsRemAdmin, profileChannelUserActionsRemBlock,
          profileChannelUserActionsRemGag, profileChannelUserActionsRemModer,
          profileChannelUserActionsRemMute, profileChannelUserActionsRemTrust,
          profileChannelUserActionsTmpBlock, profileChannelUserActionsTmpGag,
          profileChannelUsrIntTimeSpinner, profileChannelVotingCheck, profileCheckPathButton,
          profileCollapse, profileCollapseButton, profileContactRequestActions,
          profileContactRequestActionsAccept, profileContactRequestActionsBlock,
          profileContactRequestActionsDecline, profileContactRequestActionsRemove,
          profileContactRequestActionsUnblock, profileDone, profileLanguagesButton,
          profileLocationEdit, profileNameEdit, profilePathEdit, profilePathLayout, profilePicture,
          profilePictureWrapper, profileReportProfile, profileScroll, profileShareChannel,
          profileToolbar, profileUserMemberSinceLabel, profileUserMemberSinceText,
          profileUserNameEdit, profileUserVolumeLabel, profileUserVolumeSb, profileUserVolumeValue,
          profileViewQrCode, binding_profileWarningView, profileWebsiteEdit);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns the
    // number into a resource name of the form package:type/entry, so the message reads like
    // …:id/profile_done rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers of bind and of both inflate methods never
    // receive a binding with a missing view. String.concat appends the resolved name to the fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
