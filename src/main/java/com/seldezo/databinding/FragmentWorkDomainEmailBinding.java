/*
 * Binds the work-domain email screen, exposing a FrameLayout root and eight views: a button row, a
 * LoadingButton for continuing, a scrolling illustration, an email input with subtitle, a title, a
 * QR scan button, and an app bar view. Every instance comes from bind, reached either through
 * inflate or directly from a caller that already has the root. bind resolves the views in
 * declaration order and throws with the first id it cannot find, so a finished binding holds no
 * null field.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.R;
import com.seldezo.ui.LoadingButton;

public final class FragmentWorkDomainEmailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout fragmentWorkDomainButtons;

  @NonNull
  public final LoadingButton fragmentWorkDomainEmailContinueButton;

  @NonNull
  public final ScrollView fragmentWorkDomainEmailIllustration;

  @NonNull
  public final TextInputLayout fragmentWorkDomainEmailInputEmail;

  @NonNull
  public final TextView fragmentWorkDomainEmailInputEmailSubtitle;

  @NonNull
  public final MaterialButton fragmentWorkDomainEmailScanQrCodeButton;

  @NonNull
  public final TextView fragmentWorkDomainEmailTitle;

  /**
   * Carries the same id that the survey and company bindings look up, and is likewise typed only
   * as View.
   */
  @NonNull
  public final View workDomainSignupAppbar;

  /**
   * Private, so an instance exists only after bind has seen all eight lookups return non-null
   * views.
   */
  private FragmentWorkDomainEmailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout fragmentWorkDomainButtons,
      @NonNull LoadingButton fragmentWorkDomainEmailContinueButton,
      @NonNull ScrollView fragmentWorkDomainEmailIllustration,
      @NonNull TextInputLayout fragmentWorkDomainEmailInputEmail,
      @NonNull TextView fragmentWorkDomainEmailInputEmailSubtitle,
      @NonNull MaterialButton fragmentWorkDomainEmailScanQrCodeButton,
      @NonNull TextView fragmentWorkDomainEmailTitle, @NonNull View workDomainSignupAppbar) {
    this.rootView = rootView;
    this.fragmentWorkDomainButtons = fragmentWorkDomainButtons;
    this.fragmentWorkDomainEmailContinueButton = fragmentWorkDomainEmailContinueButton;
    this.fragmentWorkDomainEmailIllustration = fragmentWorkDomainEmailIllustration;
    this.fragmentWorkDomainEmailInputEmail = fragmentWorkDomainEmailInputEmail;
    this.fragmentWorkDomainEmailInputEmailSubtitle = fragmentWorkDomainEmailInputEmailSubtitle;
    this.fragmentWorkDomainEmailScanQrCodeButton = fragmentWorkDomainEmailScanQrCodeButton;
    this.fragmentWorkDomainEmailTitle = fragmentWorkDomainEmailTitle;
    this.workDomainSignupAppbar = workDomainSignupAppbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkDomainEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root keeps its inflated params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkDomainEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false for the inflater. Attaching happens separately, and with a
    // null parent addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_work_domain_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkDomainEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_work_domain_buttons;
      // The result is cast to LinearLayout on assignment. A view of another class with this id
      // throws ClassCastException instead of taking the missing-id path.
      LinearLayout fragmentWorkDomainButtons = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkDomainButtons == null) {
        break missingId;
      }

      id = R.id.fragment_work_domain_email_continue_button;
      // Only a LoadingButton satisfies this lookup. A plain button with this id passes the null
      // check but fails the cast.
      LoadingButton fragmentWorkDomainEmailContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkDomainEmailContinueButton == null) {
        break missingId;
      }

      id = R.id.fragment_work_domain_email_illustration;
      ScrollView fragmentWorkDomainEmailIllustration = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkDomainEmailIllustration == null) {
        break missingId;
      }

      id = R.id.fragment_work_domain_email_input_email;
      TextInputLayout fragmentWorkDomainEmailInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkDomainEmailInputEmail == null) {
        break missingId;
      }

      id = R.id.fragment_work_domain_email_input_email_subtitle;
      TextView fragmentWorkDomainEmailInputEmailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkDomainEmailInputEmailSubtitle == null) {
        break missingId;
      }

      id = R.id.fragment_work_domain_email_scan_qr_code_button;
      MaterialButton fragmentWorkDomainEmailScanQrCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkDomainEmailScanQrCodeButton == null) {
        break missingId;
      }

      id = R.id.fragment_work_domain_email_title;
      TextView fragmentWorkDomainEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkDomainEmailTitle == null) {
        break missingId;
      }

      id = R.id.work_domain_signup_appbar;
      View workDomainSignupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (workDomainSignupAppbar == null) {
        break missingId;
      }

      // The root cast comes last, so it runs only after all eight lookups succeed, and a
      // non-FrameLayout root throws ClassCastException at this point.
      return new FragmentWorkDomainEmailBinding((FrameLayout) rootView, fragmentWorkDomainButtons,
          fragmentWorkDomainEmailContinueButton, fragmentWorkDomainEmailIllustration,
          fragmentWorkDomainEmailInputEmail, fragmentWorkDomainEmailInputEmailSubtitle,
          fragmentWorkDomainEmailScanQrCodeButton, fragmentWorkDomainEmailTitle, workDomainSignupAppbar);
    }
    // id holds the last id tried. If only the title is absent, seven ids are tried and the message
    // names fragment_work_domain_email_title in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
