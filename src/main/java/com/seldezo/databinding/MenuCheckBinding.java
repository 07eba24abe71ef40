/*
 * Holds typed references to a menu row layout: a LinearLayout root containing two TextViews, two
 * ImageViewEx icons, an ImageButtonEx, a check box, a radio button and three further
 * LinearLayouts. Inflating goes through inflate, which delegates to bind. bind resolves all ten
 * children by id before building the holder. Every field is required and final, so a layout
 * variant that lacks any of these ids cannot be bound and raises a NullPointerException naming
 * that id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;

public final class MenuCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButtonEx button1;

  @NonNull
  public final AppCompatCheckBox check;

  @NonNull
  public final LinearLayout checkParent;

  @NonNull
  public final ImageViewEx extraIcon;

  @NonNull
  public final ImageViewEx infoIcon;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final LinearLayout radioParent;

  /**
   * Typed as LinearLayout; if the layout used another view class under this id, the typed
   * assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final LinearLayout separator1;

  private MenuCheckBinding(@NonNull LinearLayout rootView, @NonNull ImageButtonEx button1,
      @NonNull AppCompatCheckBox check, @NonNull LinearLayout checkParent,
      @NonNull ImageViewEx extraIcon, @NonNull ImageViewEx infoIcon, @NonNull TextView infoText,
      @NonNull TextView nameText, @NonNull RadioButton radio, @NonNull LinearLayout radioParent,
      @NonNull LinearLayout separator1) {
    this.rootView = rootView;
    this.button1 = button1;
    this.check = check;
    this.checkParent = checkParent;
    this.extraIcon = extraIcon;
    this.infoIcon = infoIcon;
    this.infoText = infoText;
    this.nameText = nameText;
    this.radio = radio;
    this.radioParent = radioParent;
    this.separator1 = separator1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root for bind, with parent used
    // only for layout params.
    View root = inflater.inflate(R.layout.menu_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCheckBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ten lookups in field order starting with button1; a break after any one skips the rest, so a
    // layout missing several ids reports only the first of them in this order.
    missingId: {
      id = R.id.button1;
      ImageButtonEx button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.check;
      AppCompatCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check_parent;
      LinearLayout checkParent = ViewBindings.findChildViewById(rootView, id);
      if (checkParent == null) {
        break missingId;
      }

      id = R.id.extra_icon;
      ImageViewEx extraIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraIcon == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageViewEx infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.radio_parent;
      LinearLayout radioParent = ViewBindings.findChildViewById(rootView, id);
      if (radioParent == null) {
        break missingId;
      }

      id = R.id.separator1;
      LinearLayout separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; the root cast to LinearLayout is the last point
      // where binding can fail.
      return new MenuCheckBinding((LinearLayout) rootView, button1, check, checkParent, extraIcon,
          infoIcon, infoText, nameText, radio, radioParent, separator1);
    }
    // The id left over from the failed lookup is resolved to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
