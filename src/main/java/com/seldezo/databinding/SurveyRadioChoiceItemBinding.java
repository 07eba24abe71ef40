/*
 * Wraps the survey_radio_choice_item layout, whose ConstraintLayout root holds one RadioButton.
 * inflate creates the view and can add it to a parent, and bind finds the choiceItem child and
 * returns both in one object.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class SurveyRadioChoiceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton choiceItem;

  private SurveyRadioChoiceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton choiceItem) {
    this.rootView = rootView;
    this.choiceItem = choiceItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyRadioChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyRadioChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as this layout's root, which bind
    // then checks.
    View root = inflater.inflate(R.layout.survey_radio_choice_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyRadioChoiceItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.choiceItem;
      RadioButton choiceItem = ViewBindings.findChildViewById(rootView, id);
      if (choiceItem == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout.
      return new SurveyRadioChoiceItemBinding((ConstraintLayout) rootView, choiceItem);
    }
    // Only one id is checked, so a failure here always names choiceItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
