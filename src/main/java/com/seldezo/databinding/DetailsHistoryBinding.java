/*
 * Wraps the details_history layout in an object that holds a typed reference to each of its 32
 * required child views, plus the LinearLayout root. A caller either inflates the layout through
 * one of the two inflate methods, which both end in bind, or hands an already inflated tree
 * straight to bind. Bind looks up every id in a fixed order and builds the object only once all 32
 * lookups succeed. The first miss aborts with an exception naming that id. The fields are final
 * and set once, so a binding points at the same views for its whole life.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.OverscrollListView;
import com.seldezo.ui.RoundButton;
import com.seldezo.ui.SlidingFrameLayout;
import com.seldezo.ui.StickyHeaderLayout;
import com.seldezo.ui.TextingEditText;
import com.seldezo.ui.TransparentTextView;
import com.seldezo.ui.history.HistoryIndicatorView;

/**
 * Instances come only from bind, since the constructor is private. Holding one keeps the whole
 * inflated view tree reachable through its fields.
 */
public final class DetailsHistoryBinding implements ViewBinding {
  /**
   * The tree's top view, returned by getRoot. Bind casts the passed view to LinearLayout to fill
   * it, so any other root type fails with a ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field here, this is non-null in practice. Bind breaks out on the first
   * null lookup and never reaches the constructor in that case.
   */
  @NonNull
  public final Button detailsHistoryButtonDelete;

  @NonNull
  public final Button detailsHistoryButtonDeleteCancel;

  @NonNull
  public final ImageButtonEx detailsHistoryEdit;

  @NonNull
  public final TextView detailsHistoryEmpty;

  @NonNull
  public final TextView detailsHistoryEmptyDescription;

  @NonNull
  public final LinearLayoutEx detailsHistoryEmptyLayout;

  @NonNull
  public final TransparentTextView detailsHistoryEmptyLink;

  @NonNull
  public final OverscrollListView detailsHistoryList;

  @NonNull
  public final ProgressBar detailsHistoryLoading;

  @NonNull
  public final HistoryIndicatorView detailsHistoryNewMissedMessagesChip;

  @NonNull
  public final ImageButtonEx detailsHistoryNext;

  @NonNull
  public final HistoryIndicatorView detailsHistoryOldMissedMessagesChip;

  @NonNull
  public final ImageButtonEx detailsHistoryPause;

  @NonNull
  public final ImageButtonEx detailsHistoryPlay;

  @NonNull
  public final ImageButtonEx detailsHistoryPrevious;

  @NonNull
  public final ImageButtonEx detailsHistorySpeed;

  @NonNull
  public final ImageButtonEx detailsHistoryStop;

  @NonNull
  public final SlidingFrameLayout detailsHistoryToolbar;

  @NonNull
  public final View historyBottomEdge;

  @NonNull
  public final View historyPinnedMessagesBottomDivider;

  /**
   * A Compose host embedded in the view layout; this binding only stores the reference and sets no
   * content on it.
   */
  @NonNull
  public final ComposeView historyPinnedMessagesComposeView;

  @NonNull
  public final StickyHeaderLayout stickyHeaderLayout;

  @NonNull
  public final View textingBackground;

  @NonNull
  public final View textingBottomEdge;

  @NonNull
  public final TextingEditText textingEditText;

  /**
   * A ConstraintLayout Group is a helper that controls the visibility of the views it references
   * rather than drawing content. It is still looked up like any other child, so a layout without
   * it makes bind fail.
   */
  @NonNull
  public final Group textingGroup;

  @NonNull
  public final ImageButtonEx textingLeftActionButton;

  @NonNull
  public final RoundButton textingPttButton;

  @NonNull
  public final View textingPttButtonGuide;

  @NonNull
  public final ImageButtonEx textingSendButton;

  @NonNull
  public final View textingSeparator;

  @NonNull
  public final View toolbarSeparator;

  /**
   * Copies each argument into its matching field with no checks. Being private leaves bind as the
   * only path in, and bind has already rejected every null.
   */
  private DetailsHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull Button detailsHistoryButtonDelete,
      @NonNull Button detailsHistoryButtonDeleteCancel, @NonNull ImageButtonEx detailsHistoryEdit,
      @NonNull TextView detailsHistoryEmpty, @NonNull TextView detailsHistoryEmptyDescription,
      @NonNull LinearLayoutEx detailsHistoryEmptyLayout,
      @NonNull TransparentTextView detailsHistoryEmptyLink,
      @NonNull OverscrollListView detailsHistoryList,
      @NonNull ProgressBar detailsHistoryLoading,
      @NonNull HistoryIndicatorView detailsHistoryNewMissedMessagesChip,
      @NonNull ImageButtonEx detailsHistoryNext,
      @NonNull HistoryIndicatorView detailsHistoryOldMissedMessagesChip,
      @NonNull ImageButtonEx detailsHistoryPause, @NonNull ImageButtonEx detailsHistoryPlay,
      @NonNull ImageButtonEx detailsHistoryPrevious, @NonNull ImageButtonEx detailsHistorySpeed,
      @NonNull ImageButtonEx detailsHistoryStop,
      @NonNull SlidingFrameLayout detailsHistoryToolbar, @NonNull View historyBottomEdge,
      @NonNull View historyPinnedMessagesBottomDivider,
      @NonNull ComposeView historyPinnedMessagesComposeView,
      @NonNull StickyHeaderLayout stickyHeaderLayout, @NonNull View textingBackground,
      @NonNull View textingBottomEdge, @NonNull TextingEditText textingEditText,
      @NonNull Group textingGroup, @NonNull ImageButtonEx textingLeftActionButton,
      @NonNull RoundButton textingPttButton, @NonNull View textingPttButtonGuide,
      @NonNull ImageButtonEx textingSendButton, @NonNull View textingSeparator,
      @NonNull View toolbarSeparator) {
    this.rootView = rootView;
    this.detailsHistoryButtonDelete = detailsHistoryButtonDelete;
    this.detailsHistoryButtonDeleteCancel = detailsHistoryButtonDeleteCancel;
    this.detailsHistoryEdit = detailsHistoryEdit;
    this.detailsHistoryEmpty = detailsHistoryEmpty;
    this.detailsHistoryEmptyDescription = detailsHistoryEmptyDescription;
    this.detailsHistoryEmptyLayout = detailsHistoryEmptyLayout;
    this.detailsHistoryEmptyLink = detailsHistoryEmptyLink;
    this.detailsHistoryList = detailsHistoryList;
    this.detailsHistoryLoading = detailsHistoryLoading;
    this.detailsHistoryNewMissedMessagesChip = detailsHistoryNewMissedMessagesChip;
    this.detailsHistoryNext = detailsHistoryNext;
    this.detailsHistoryOldMissedMessagesChip = detailsHistoryOldMissedMessagesChip;
    this.detailsHistoryPause = detailsHistoryPause;
    this.detailsHistoryPlay = detailsHistoryPlay;
    this.detailsHistoryPrevious = detailsHistoryPrevious;
    this.detailsHistorySpeed = detailsHistorySpeed;
    this.detailsHistoryStop = detailsHistoryStop;
    this.detailsHistoryToolbar = detailsHistoryToolbar;
    this.historyBottomEdge = historyBottomEdge;
    this.historyPinnedMessagesBottomDivider = historyPinnedMessagesBottomDivider;
    this.historyPinnedMessagesComposeView = historyPinnedMessagesComposeView;
    this.stickyHeaderLayout = stickyHeaderLayout;
    this.textingBackground = textingBackground;
    this.textingBottomEdge = textingBottomEdge;
    this.textingEditText = textingEditText;
    this.textingGroup = textingGroup;
    this.textingLeftActionButton = textingLeftActionButton;
    this.textingPttButton = textingPttButton;
    this.textingPttButtonGuide = textingPttButtonGuide;
    this.textingSendButton = textingSendButton;
    this.textingSeparator = textingSeparator;
    this.toolbarSeparator = toolbarSeparator;
  }

  /**
   * Returns the same root instance on each call; it is the view a caller must place in a hierarchy
   * when inflate did not attach it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the inflater drops the root's XML layout params and
   * the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static DetailsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, because parent is dereferenced
   * directly. With parent null and attachToParent false the call behaves like the one-argument
   * form.
   */
  @NonNull
  public static DetailsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent's type without adding it yet.
    View root = inflater.inflate(R.layout.details_history, parent, false);
    // Attaching by hand after inflation keeps the returned value as the layout's own root rather
    // than the parent, which the inflater would return with attachToRoot true. Bind needs that
    // root to find the child ids.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same lookups as a direct bind call, so a missing id throws here even when the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts a tree inflated by any means, as long as its root is a LinearLayout and its
   * descendants carry all 32 ids. findChildViewById searches rootView's children and their
   * subtrees, not rootView itself.
   */
  @NonNull
  public static DetailsHistoryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below, while the
    // success path returns from inside the block. As a result, the code after the block runs only
    // on a miss.
    missingId: {
      // The lookup order fixes which id is reported. For example, if both details_history_edit and
      // toolbarSeparator are absent, only details_history_edit appears in the message, because the
      // search stops at the first miss.
      id = R.id.details_history_button_delete;
      // findChildViewById returns its result through a generic type parameter. A view that has
      // this id but is of another class therefore surfaces as a ClassCastException at this
      // assignment, not as a missing id.
      Button detailsHistoryButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryButtonDelete == null) {
        break missingId;
      }

      id = R.id.details_history_button_delete_cancel;
      Button detailsHistoryButtonDeleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryButtonDeleteCancel == null) {
        break missingId;
      }

      id = R.id.details_history_edit;
      ImageButtonEx detailsHistoryEdit = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEdit == null) {
        break missingId;
      }

      id = R.id.details_history_empty;
      TextView detailsHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.details_history_empty_description;
      TextView detailsHistoryEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEmptyDescription == null) {
        break missingId;
      }

      id = R.id.details_history_empty_layout;
      LinearLayoutEx detailsHistoryEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEmptyLayout == null) {
        break missingId;
      }

      id = R.id.details_history_empty_link;
      TransparentTextView detailsHistoryEmptyLink = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEmptyLink == null) {
        break missingId;
      }

      id = R.id.details_history_list;
      OverscrollListView detailsHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryList == null) {
        break missingId;
      }

      id = R.id.details_history_loading;
      ProgressBar detailsHistoryLoading = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryLoading == null) {
        break missingId;
      }

      id = R.id.details_history_new_missed_messages_chip;
      HistoryIndicatorView detailsHistoryNewMissedMessagesChip = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryNewMissedMessagesChip == null) {
        break missingId;
      }

      id = R.id.details_history_next;
      ImageButtonEx detailsHistoryNext = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryNext == null) {
        break missingId;
      }

      id = R.id.details_history_old_missed_messages_chip;
      HistoryIndicatorView detailsHistoryOldMissedMessagesChip = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryOldMissedMessagesChip == null) {
        break missingId;
      }

      id = R.id.details_history_pause;
      ImageButtonEx detailsHistoryPause = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryPause == null) {
        break missingId;
      }

      id = R.id.details_history_play;
      ImageButtonEx detailsHistoryPlay = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryPlay == null) {
        break missingId;
      }

      id = R.id.details_history_previous;
      ImageButtonEx detailsHistoryPrevious = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryPrevious == null) {
        break missingId;
      }

      id = R.id.details_history_speed;
      ImageButtonEx detailsHistorySpeed = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistorySpeed == null) {
        break missingId;
      }

      id = R.id.details_history_stop;
      ImageButtonEx detailsHistoryStop = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryStop == null) {
        break missingId;
      }

      id = R.id.details_history_toolbar;
      SlidingFrameLayout detailsHistoryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryToolbar == null) {
        break missingId;
      }

      // From here the resource names switch to camelCase. Lookup works the same, and the exception
      // message shows the name exactly as declared.
      id = R.id.historyBottomEdge;
      View historyBottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (historyBottomEdge == null) {
        break missingId;
      }

      id = R.id.historyPinnedMessagesBottomDivider;
      View historyPinnedMessagesBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (historyPinnedMessagesBottomDivider == null) {
        break missingId;
      }

      id = R.id.historyPinnedMessagesComposeView;
      ComposeView historyPinnedMessagesComposeView = ViewBindings.findChildViewById(rootView, id);
      if (historyPinnedMessagesComposeView == null) {
        break missingId;
      }

      id = R.id.sticky_header_layout;
      StickyHeaderLayout stickyHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeaderLayout == null) {
        break missingId;
      }

      id = R.id.textingBackground;
      View textingBackground = ViewBindings.findChildViewById(rootView, id);
      if (textingBackground == null) {
        break missingId;
      }

      id = R.id.textingBottomEdge;
      View textingBottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (textingBottomEdge == null) {
        break missingId;
      }

      id = R.id.textingEditText;
      TextingEditText textingEditText = ViewBindings.findChildViewById(rootView, id);
      if (textingEditText == null) {
        break missingId;
      }

      id = R.id.textingGroup;
      Group textingGroup = ViewBindings.findChildViewById(rootView, id);
      if (textingGroup == null) {
        break missingId;
      }

      id = R.id.textingLeftActionButton;
      ImageButtonEx textingLeftActionButton = ViewBindings.findChildViewById(rootView, id);
      if (textingLeftActionButton == null) {
        break missingId;
      }

      id = R.id.textingPttButton;
      RoundButton textingPttButton = ViewBindings.findChildViewById(rootView, id);
      if (textingPttButton == null) {
        break missingId;
      }

      id = R.id.textingPttButtonGuide;
      View textingPttButtonGuide = ViewBindings.findChildViewById(rootView, id);
      if (textingPttButtonGuide == null) {
        break missingId;
      }

      id = R.id.textingSendButton;
      ImageButtonEx textingSendButton = ViewBindings.findChildViewById(rootView, id);
      if (textingSendButton == null) {
        break missingId;
      }

      id = R.id.textingSeparator;
      View textingSeparator = ViewBindings.findChildViewById(rootView, id);
      if (textingSeparator == null) {
        break missingId;
      }

      // The last of the 32 lookups; getting past it means every argument the constructor needs is
      // non-null.
      id = R.id.toolbarSeparator;
      View toolbarSeparator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSeparator == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass. A tree with a different root type but all ids
      // present therefore goes through every search before failing here.
      return new DetailsHistoryBinding((LinearLayout) rootView, detailsHistoryButtonDelete,
          detailsHistoryButtonDeleteCancel, detailsHistoryEdit, detailsHistoryEmpty,
          detailsHistoryEmptyDescription, detailsHistoryEmptyLayout, detailsHistoryEmptyLink,
          detailsHistoryList, detailsHistoryLoading, detailsHistoryNewMissedMessagesChip,
          detailsHistoryNext, detailsHistoryOldMissedMessagesChip, detailsHistoryPause,
          detailsHistoryPlay, detailsHistoryPrevious, detailsHistorySpeed, detailsHistoryStop,
          detailsHistoryToolbar, historyBottomEdge, historyPinnedMessagesBottomDivider,
          historyPinnedMessagesComposeView, stickyHeaderLayout, textingBackground,
          textingBottomEdge, textingEditText, textingGroup, textingLeftActionButton,
          textingPttButton, textingPttButtonGuide, textingSendButton, textingSeparator,
          toolbarSeparator);
    }
    // Reached only through a break, with id still holding the value that failed. getResourceName
    // turns it into a name of the form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing toolbarSeparator, for example, yields a NullPointerException whose message ends in
    // id/toolbarSeparator.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
