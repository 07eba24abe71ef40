/*
 * Binds the sso sign-in layout to typed view fields. inflate builds the view tree without
 * attaching it, adds it to a parent only on request, and hands the root to bind. bind looks up
 * each required child by id and throws on the first one it cannot find. The root is itself a
 * FocusRememberingFlipper and also serves as the ssoFlipper field, so both references name one
 * view.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.seldezo.R;
import com.seldezo.ui.FocusRememberingFlipper;

public final class FragmentSigninSsoBinding implements ViewBinding {
  /**
   * Comes from an unchecked cast in bind, so a layout whose top element is not a
   * FocusRememberingFlipper fails there with ClassCastException.
   */
  @NonNull
  private final FocusRememberingFlipper rootView;

  @NonNull
  public final TextView ssoErrorText;

  @NonNull
  public final FocusRememberingFlipper ssoFlipper;

  @NonNull
  public final Button ssoNetworkContinue;

  @NonNull
  public final TextInputLayout ssoNetworkUrl;

  @NonNull
  public final Button ssoRetryButton;

  private FragmentSigninSsoBinding(@NonNull FocusRememberingFlipper rootView,
      @NonNull TextView ssoErrorText, @NonNull FocusRememberingFlipper ssoFlipper,
      @NonNull Button ssoNetworkContinue, @NonNull TextInputLayout ssoNetworkUrl,
      @NonNull Button ssoRetryButton) {
    this.rootView = rootView;
    this.ssoErrorText = ssoErrorText;
    this.ssoFlipper = ssoFlipper;
    this.ssoNetworkContinue = ssoNetworkContinue;
    this.ssoNetworkUrl = ssoNetworkUrl;
    this.ssoRetryButton = ssoRetryButton;
  }

  @Override
  @NonNull
  public FocusRememberingFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSigninSsoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSigninSsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is left to
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_signin_sso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSigninSsoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ssoErrorText;
      TextView ssoErrorText = ViewBindings.findChildViewById(rootView, id);
      if (ssoErrorText == null) {
        break missingId;
      }

      // The flipper is the root rather than a descendant, so it is taken by a cast instead of a
      // search, and it ends up identical to rootView.
      FocusRememberingFlipper ssoFlipper = (FocusRememberingFlipper) rootView;

      id = R.id.ssoNetworkContinue;
      Button ssoNetworkContinue = ViewBindings.findChildViewById(rootView, id);
      if (ssoNetworkContinue == null) {
        break missingId;
      }

      id = R.id.ssoNetworkUrl;
      TextInputLayout ssoNetworkUrl = ViewBindings.findChildViewById(rootView, id);
      if (ssoNetworkUrl == null) {
        break missingId;
      }

      id = R.id.ssoRetryButton;
      Button ssoRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (ssoRetryButton == null) {
        break missingId;
      }

      return new FragmentSigninSsoBinding((FocusRememberingFlipper) rootView, ssoErrorText,
          ssoFlipper, ssoNetworkContinue, ssoNetworkUrl, ssoRetryButton);
    }
    // id still holds the first id that was not found. For example, if ssoErrorText and
    // ssoNetworkContinue resolve but ssoNetworkUrl does not, the message gives the resource name
    // of R.id.ssoNetworkUrl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
