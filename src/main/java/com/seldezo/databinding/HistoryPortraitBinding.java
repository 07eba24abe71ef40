/*
 * Connects the history_portrait layout to typed fields so callers can reach its views without
 * repeated lookups. A caller can inflate the layout through either inflate overload, both of which
 * end in bind, or pass an already inflated root straight to bind. bind looks up 32 required child
 * views in a fixed order and casts each to the class of its field. It throws a
 * NullPointerException naming the first ID it cannot find, and only when all 32 are present does
 * it call the private constructor. The resulting object holds final references and returns the
 * root through getRoot.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.EmojiTextView;
import com.seldezo.ui.FrameLayoutEx;
import com.seldezo.ui.HistoryImageView;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.RoundedFrameLayout;
import com.seldezo.ui.SlidingLinearLayout;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.TiledImageView;

/**
 * Instances come only from bind, through the private constructor, and bind checks every lookup for
 * null first, so each public field is non-null once an instance exists. The fields are final and
 * assigned once, but the views they point to can still be changed.
 */
public final class HistoryPortraitBinding implements ViewBinding {
    /**
     * Each public field holds the view found under the root with the matching ID, typed as the
     * class bind casts it to. Callers read these fields directly instead of calling findViewById.
     */
    public final AppCompatCheckBox check;
    public final SlidingLinearLayout checkParent;
    public final EmojiTextView data;
    public final TextViewEx desc;
    public final ImageViewEx historyEndIcon;
    public final ImageViewEx historyPinIcon;
    public final ImageViewEx iconRight;
    public final Button infoButton;
    public final ImageViewEx infoExtra;
    public final TextViewEx infoExtraText;
    public final TextViewEx infoMore;
    public final LinearLayout infoParent;
    public final TextViewEx infoText;
    public final TextViewEx label;
    /**
     * The three Space fields are looked up and stored like every other view, so the layout must
     * still contain margin_bottom, margin_right and margin_top even though a Space draws nothing.
     */
    public final Space marginBottom;
    public final Space marginRight;
    public final Space marginTop;
    public final ConstraintLayout messageConstraints;
    public final EmojiTextView more;
    public final TextViewEx nameMore;
    public final LinearLayout nameParent;
    public final TextViewEx nameText;
    public final HistoryImageView picture;
    public final RoundedFrameLayout pictureParent;
    public final FrameLayout pictureParentContainer;
    public final SeekBar seek;
    public final EmojiTextView text;
    public final TiledImageView thumbnail;
    public final FrameLayoutEx thumbnailParent;
    public final EmojiTextView transcriptionStatus;
    public final EmojiTextView transcriptionText;
    public final ImageButtonEx translationToggle;
    /**
     * The root stays private and is exposed only through getRoot. bind casts the root to
     * LinearLayoutEx, so a layout whose top element has another class fails there with a
     * ClassCastException.
     */
    private final LinearLayoutEx rootView;

    /**
     * Takes the root and all 32 children in the same order bind finds them. Being private, it is
     * reached only after bind has checked each reference.
     */
    private HistoryPortraitBinding(LinearLayoutEx rootView, AppCompatCheckBox check, SlidingLinearLayout checkParent, EmojiTextView data, TextViewEx desc, ImageViewEx historyEndIcon, ImageViewEx historyPinIcon, ImageViewEx iconRight, Button infoButton, ImageViewEx infoExtra, TextViewEx infoExtraText, TextViewEx infoMore, LinearLayout infoParent, TextViewEx infoText, TextViewEx label, Space marginBottom, Space marginRight, Space marginTop, ConstraintLayout messageConstraints, EmojiTextView more, TextViewEx nameMore, LinearLayout nameParent, TextViewEx nameText, HistoryImageView picture, RoundedFrameLayout pictureParent, FrameLayout pictureParentContainer, SeekBar seek, EmojiTextView text, TiledImageView thumbnail, FrameLayoutEx thumbnailParent, EmojiTextView transcriptionStatus, EmojiTextView transcriptionText, ImageButtonEx translationToggle) {
        this.rootView = rootView;
        this.check = check;
        this.checkParent = checkParent;
        this.data = data;
        this.desc = desc;
        this.historyEndIcon = historyEndIcon;
        this.historyPinIcon = historyPinIcon;
        this.iconRight = iconRight;
        this.infoButton = infoButton;
        this.infoExtra = infoExtra;
        this.infoExtraText = infoExtraText;
        this.infoMore = infoMore;
        this.infoParent = infoParent;
        this.infoText = infoText;
        this.label = label;
        this.marginBottom = marginBottom;
        this.marginRight = marginRight;
        this.marginTop = marginTop;
        this.messageConstraints = messageConstraints;
        this.more = more;
        this.nameMore = nameMore;
        this.nameParent = nameParent;
        this.nameText = nameText;
        this.picture = picture;
        this.pictureParent = pictureParent;
        this.pictureParentContainer = pictureParentContainer;
        this.seek = seek;
        this.text = text;
        this.thumbnail = thumbnail;
        this.thumbnailParent = thumbnailParent;
        this.transcriptionStatus = transcriptionStatus;
        this.transcriptionText = transcriptionText;
        this.translationToggle = translationToggle;
    }

    /**
     * Satisfies ViewBinding with a narrower return type, so callers get a LinearLayoutEx without
     * casting. It returns the same instance on every call.
     */
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayoutEx getRoot() {
        return this.rootView;
    }

    /**
     * Delegates with a null parent and false. With no parent the inflater has no ViewGroup from
     * which to build layout parameters for the root, so the root's own layout attributes are not
     * applied until the caller adds it somewhere with parameters of its own.
     */
    public static HistoryPortraitBinding inflate(LayoutInflater inflater) {
        // Because attachToParent is false, the null parent is never reached by addView.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without letting the inflater attach, then attaches separately if asked, so the
     * value handed to bind is always the new layout root and not the parent. The parent is still
     * given to the inflater so it can turn the root's layout attributes into matching layout
     * parameters. When attachToParent is true, parent must be non-null because addView is called
     * on it directly.
     */
    public static HistoryPortraitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater's return value equal to the new root. With true,
        // LayoutInflater would return parent instead, and bind would then search and cast the
        // parent.
        View root = inflater.inflate(R.layout.history_portrait, parent, false);
        if (attachToParent) {
            // Attaching happens before bind runs, so if bind later throws for a missing view, the
            // root has already been added to the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view already inflated from history_portrait, not only on ones produced by
     * inflate. Each lookup goes through ViewBindings.findChildViewById, which searches the views
     * beneath rootView and returns null when rootView is not a ViewGroup. The nested null checks
     * run from check first to translation_toggle last, and the first miss throws. For example, if
     * data and seek were both absent, the message would name data, which is looked up third, and
     * not seek, which is twenty-sixth.
     */
    public static HistoryPortraitBinding bind(View rootView) {
        // A view found at this ID that is not an AppCompatCheckBox fails the cast with a
        // ClassCastException, not the NullPointerException used for absent views. The same holds
        // for every lookup below.
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, R.id.check);
        if (appCompatCheckBox != null) {
            SlidingLinearLayout slidingLinearLayout = (SlidingLinearLayout) ViewBindings.findChildViewById(rootView, R.id.check_parent);
            if (slidingLinearLayout != null) {
                // data is the first of five EmojiTextView lookups, with more, text,
                // transcription_status and transcription_text following later. Each must be that
                // class or a subclass.
                EmojiTextView emojiTextView = (EmojiTextView) ViewBindings.findChildViewById(rootView, R.id.data);
                if (emojiTextView != null) {
                    // desc is the first of seven TextViewEx lookups. The other six are
                    // info_extra_text, info_more, info_text, label, name_more and name_text.
                    TextViewEx textViewEx = (TextViewEx) ViewBindings.findChildViewById(rootView, R.id.desc);
                    if (textViewEx != null) {
                        // Three ImageViewEx lookups run in a row here and info_extra, a fourth,
                        // comes two steps later. Matching happens by ID alone, so swapping two of
                        // these IDs in the layout would still bind because the classes agree.
                        ImageViewEx imageViewEx = (ImageViewEx) ViewBindings.findChildViewById(rootView, R.id.historyEndIcon);
                        if (imageViewEx != null) {
                            ImageViewEx imageViewEx2 = (ImageViewEx) ViewBindings.findChildViewById(rootView, R.id.historyPinIcon);
                            if (imageViewEx2 != null) {
                                ImageViewEx imageViewEx3 = (ImageViewEx) ViewBindings.findChildViewById(rootView, R.id.icon_right);
                                if (imageViewEx3 != null) {
                                    // info_button is cast to the platform Button, so any Button
                                    // subclass placed at this ID also passes.
                                    Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.info_button);
                                    if (button != null) {
                                        ImageViewEx imageViewEx4 = (ImageViewEx) ViewBindings.findChildViewById(rootView, R.id.info_extra);
                                        if (imageViewEx4 != null) {
                                            TextViewEx textViewEx2 = (TextViewEx) ViewBindings.findChildViewById(rootView, R.id.info_extra_text);
                                            if (textViewEx2 != null) {
                                                TextViewEx textViewEx3 = (TextViewEx) ViewBindings.findChildViewById(rootView, R.id.info_more);
                                                if (textViewEx3 != null) {
                                                    // info_parent and, later, name_parent are typed as
                                                    // plain LinearLayout, unlike the LinearLayoutEx
                                                    // root.
                                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.info_parent);
                                                    if (linearLayout != null) {
                                                        TextViewEx textViewEx4 = (TextViewEx) ViewBindings.findChildViewById(rootView, R.id.info_text);
                                                        if (textViewEx4 != null) {
                                                            TextViewEx textViewEx5 = (TextViewEx) ViewBindings.findChildViewById(rootView, R.id.label);
                                                            if (textViewEx5 != null) {
                                                                // Although a Space draws nothing, removing
                                                                // margin_bottom, margin_right or margin_top from the
                                                                // layout makes bind throw at one of these three
                                                                // checks.
                                                                Space space = (Space) ViewBindings.findChildViewById(rootView, R.id.margin_bottom);
                                                                if (space != null) {
                                                                    Space space2 = (Space) ViewBindings.findChildViewById(rootView, R.id.margin_right);
                                                                    if (space2 != null) {
                                                                        Space space3 = (Space) ViewBindings.findChildViewById(rootView, R.id.margin_top);
                                                                        if (space3 != null) {
                                                                            // message_constraints must be the androidx
                                                                            // ConstraintLayout or a subclass of it for this cast
                                                                            // to pass.
                                                                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.message_constraints);
                                                                            if (constraintLayout != null) {
                                                                                EmojiTextView emojiTextView2 = (EmojiTextView) ViewBindings.findChildViewById(rootView, R.id.more);
                                                                                if (emojiTextView2 != null) {
                                                                                    TextViewEx textViewEx6 = (TextViewEx) ViewBindings.findChildViewById(rootView, R.id.name_more);
                                                                                    if (textViewEx6 != null) {
                                                                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.name_parent);
                                                                                        if (linearLayout2 != null) {
                                                                                            TextViewEx textViewEx7 = (TextViewEx) ViewBindings.findChildViewById(rootView, R.id.name_text);
                                                                                            if (textViewEx7 != null) {
                                                                                                // picture is the only HistoryImageView.
                                                                                                // picture_parent and picture_parent_container are
                                                                                                // fetched right after it and are equally required.
                                                                                                HistoryImageView historyImageView = (HistoryImageView) ViewBindings.findChildViewById(rootView, R.id.picture);
                                                                                                if (historyImageView != null) {
                                                                                                    RoundedFrameLayout roundedFrameLayout = (RoundedFrameLayout) ViewBindings.findChildViewById(rootView, R.id.picture_parent);
                                                                                                    if (roundedFrameLayout != null) {
                                                                                                        // picture_parent_container is a platform
                                                                                                        // FrameLayout, while thumbnail_parent below is a
                                                                                                        // FrameLayoutEx. Each cast accepts only the class
                                                                                                        // declared for its own field or a subclass.
                                                                                                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.picture_parent_container);
                                                                                                        if (frameLayout != null) {
                                                                                                            SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, R.id.seek);
                                                                                                            if (seekBar != null) {
                                                                                                                EmojiTextView emojiTextView3 = (EmojiTextView) ViewBindings.findChildViewById(rootView, R.id.text);
                                                                                                                if (emojiTextView3 != null) {
                                                                                                                    // thumbnail is cast to TiledImageView, the same
                                                                                                                    // class InviteFriendsListItemBinding uses for its
                                                                                                                    // profile view.
                                                                                                                    TiledImageView tiledImageView = (TiledImageView) ViewBindings.findChildViewById(rootView, R.id.thumbnail);
                                                                                                                    if (tiledImageView != null) {
                                                                                                                        FrameLayoutEx frameLayoutEx = (FrameLayoutEx) ViewBindings.findChildViewById(rootView, R.id.thumbnail_parent);
                                                                                                                        if (frameLayoutEx != null) {
                                                                                                                            EmojiTextView emojiTextView4 = (EmojiTextView) ViewBindings.findChildViewById(rootView, R.id.transcription_status);
                                                                                                                            if (emojiTextView4 != null) {
                                                                                                                                EmojiTextView emojiTextView5 = (EmojiTextView) ViewBindings.findChildViewById(rootView, R.id.transcription_text);
                                                                                                                                if (emojiTextView5 != null) {
                                                                                                                                    // translation_toggle is the last lookup, so it is
                                                                                                                                    // reported only when all 31 views before it were
                                                                                                                                    // found.
                                                                                                                                    ImageButtonEx imageButtonEx = (ImageButtonEx) ViewBindings.findChildViewById(rootView, R.id.translation_toggle);
                                                                                                                                    if (imageButtonEx != null) {
                                                                                                                                        // Reached only when all 32 lookups succeeded.
                                                                                                                                        // rootView is cast to LinearLayoutEx only here, so a
                                                                                                                                        // root of the wrong class surfaces as a
                                                                                                                                        // ClassCastException only when no child is missing.
                                                                                                                                        return new HistoryPortraitBinding((LinearLayoutEx) rootView, appCompatCheckBox, slidingLinearLayout, emojiTextView, textViewEx, imageViewEx, imageViewEx2, imageViewEx3, button, imageViewEx4, textViewEx2, textViewEx3, linearLayout, textViewEx4, textViewEx5, space, space2, space3, constraintLayout, emojiTextView2, textViewEx6, linearLayout2, textViewEx7, historyImageView, roundedFrameLayout, frameLayout, seekBar, emojiTextView3, tiledImageView, frameLayoutEx, emojiTextView4, emojiTextView5, imageButtonEx);
                                                                                                                                    }
                                                                                                                                    // The throws run from the innermost check outward,
                                                                                                                                    // so each reports exactly the ID whose lookup
                                                                                                                                    // returned null. The message is the fixed prefix
                                                                                                                                    // plus getResourceName, which gives the
                                                                                                                                    // package:type/entry form of the ID rather than its
                                                                                                                                    // integer value.
                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.translation_toggle)));
                                                                                                                                }
                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.transcription_text)));
                                                                                                                            }
                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.transcription_status)));
                                                                                                                        }
                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.thumbnail_parent)));
                                                                                                                    }
                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.thumbnail)));
                                                                                                                }
                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text)));
                                                                                                            }
                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.seek)));
                                                                                                        }
                                                                                                        // Reported when the lookups from check through
                                                                                                        // picture_parent succeeded but
                                                                                                        // picture_parent_container returned null.
                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.picture_parent_container)));
                                                                                                    }
                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.picture_parent)));
                                                                                                }
                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.picture)));
                                                                                            }
                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.name_text)));
                                                                                        }
                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.name_parent)));
                                                                                    }
                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.name_more)));
                                                                                }
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.more)));
                                                                            }
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.message_constraints)));
                                                                        }
                                                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.margin_top)));
                                                                    }
                                                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.margin_right)));
                                                                }
                                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.margin_bottom)));
                                                            }
                                                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.label)));
                                                        }
                                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.info_text)));
                                                    }
                                                    // Reported for info_parent once the eleven lookups
                                                    // before it have all returned views.
                                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.info_parent)));
                                                }
                                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.info_more)));
                                            }
                                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.info_extra_text)));
                                        }
                                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.info_extra)));
                                    }
                                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.info_button)));
                                }
                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.icon_right)));
                            }
                            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.historyPinIcon)));
                        }
                        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.historyEndIcon)));
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.desc)));
                }
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.data)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.check_parent)));
        }
        // check is the first lookup, so it alone is reported whenever it is absent, even if every
        // other view is missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.check)));
    }
}
