/*
 * Binds profile screen widgets: it switches labeled controls between display and edit mode, writes
 * their values and visibility, resizes the profile picture after the scroll view changes size, and
 * loads contact pictures. The typed setters all pass through setModeAndValue. It sets the mode,
 * writes the value only in display mode or when updateEditable is true, and hides the view when
 * show is false. bindScrollListener gives each new visible rect to the ScrollInfoProvider, hides
 * the scroll view and posts the resize to the UI runner; if the provider is still active, that
 * resize sizes the container and shows the view again. loadContactImage builds an image for
 * contacts with a default image, otherwise asks the client's picture caches, and falls back to
 * showDefaultContactImage.
 */
package com.seldezo.ui

import android.graphics.Rect
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.seldezo.R
import com.seldezo.accounts.AccountProfileImage
import com.seldezo.client.profiles.ChannelSettingsProfile
import com.seldezo.contacts.Contact
import com.seldezo.core.ServiceLocator
import com.seldezo.platform.ClientHolder
import com.seldezo.util.StringUtils
import com.seldezo.profiles.PictureCacheManagerEvents
import com.seldezo.ui.profile.ProfileNameResolver
import com.seldezo.ui.profile.SectionedTextSource
import com.seldezo.ui.widget.LabeledModeControlledButton
import com.seldezo.ui.widget.LabeledModeControlledCompoundButton
import com.seldezo.ui.widget.LabeledModeControlledEditText
import com.seldezo.ui.widget.LabeledModeControlledIntSpinner
import com.seldezo.ui.widget.LabeledModeControlledView
import kotlin.math.min

object ProfileViews {

    /**
     * Provides and stores the visible rect used when a profile scroll view changes its size.
     * */
    interface ScrollInfoProvider {
        fun setVisibleRect(rect: Rect)
        fun isActive(): Boolean
        fun getCurrentRect(): Rect
        /**
         * When this returns null, the comparison in onSizeChanged2 fails and the resize goes
         * ahead.
         */
        fun getLastRect(): Rect?
    }

    /**
     * Binds a function for resizing a profile view picture.
     * It runs when the scroll view's size changes and the visible rect differs from the last one.
     * */
    fun bindScrollListener(scrollView: ScrollViewEx,
                           profileImageContainer: View,
                           scrollInfoProvider: ScrollInfoProvider,
                           largeProfileView: Boolean) {

        // Assigning replaces whatever listener events held, so binding the same scroll view again
        // keeps only the latest provider and container.
        scrollView.events = (object : ScrollViewEx.OnSizeChangedListener {
            override fun onSizeChanged2(w: Int, h: Int) {
                // skip when the visible rect hasn't changed
                val currentRect = scrollInfoProvider.getCurrentRect()
                val lastRect = scrollInfoProvider.getLastRect()
                if (currentRect == lastRect) {
                    return
                }

                scrollInfoProvider.setVisibleRect(currentRect)
                scrollView.visibility = View.INVISIBLE

                // resize later; the view stays hidden until then
                ServiceLocator.uiRunner.post { resizeProfileImage(scrollInfoProvider, profileImageContainer, largeProfileView, scrollView) }
            }

            private fun resizeProfileImage(scrollInfoProvider: ScrollInfoProvider,
                                           profileImageContainer: View,
                                           largeProfileView: Boolean,
                                           scrollView: ScrollViewEx) {
                // The provider can stop being active between the post and this run; in that case
                // nothing is resized and visibility is not restored here.
                if (!scrollInfoProvider.isActive()) {
                    return
                }

                // size the image container to the default profile size, capped by the scroll view's smaller side
                val layoutParams = profileImageContainer.layoutParams
                // When layoutParams is null, sizing is skipped, but both views still request
                // layout and the scroll view is shown.
                layoutParams?.also { params ->
                    val defaultProfileSize = UiUtils.getDimensionPixelSize(if (largeProfileView) {
                        R.dimen.profile_picture_size
                    } else {
                        R.dimen.profile_picture_small_size
                    })

                    // A 300 px default in a 250 x 600 scroll view gives 250 px, so the square
                    // picture fits the smaller side.
                    val profileSize = min(defaultProfileSize, min(scrollView.width, scrollView.height))
                    params.width = profileSize
                    params.height = profileSize
                }
                profileImageContainer.requestLayout()
                scrollView.requestLayout();
                scrollView.visibility = View.VISIBLE
            }
        })
    }

    @JvmStatic
    fun <T> setModeAndValue(show: Boolean, editing: Boolean, value: T?, editableView: LabeledModeControlledView<T, *>, updateEditable : Boolean) {
        editableView.mode = if (editing) LabeledModeControlledView.Mode.EDIT else LabeledModeControlledView.Mode.DISPLAY
        // In edit mode with updateEditable false the value is not written, so the view keeps
        // whatever it currently holds.
        if (updateEditable || !editing) {
            editableView.setValue(value)
        }
        // A show of true leaves visibility as it was; this only ever hides the view.
        if (!show) {
            editableView.visibility = View.GONE
        }
    }

    @JvmStatic
    fun setEditableText(show: Boolean, editing: Boolean, value: String?, valueRepresentation: CharSequence?,
                        editableView: LabeledModeControlledEditText, updateEditable : Boolean) {
        // When StringUtils.isNullOrEmpty reports valueRepresentation as not empty, it is written
        // in place of value.
        setModeAndValue(show, editing, if (!StringUtils.isNullOrEmpty(valueRepresentation)) valueRepresentation else value, editableView, updateEditable)
    }

    @JvmStatic
    fun setButtonCallback(show: Boolean, editing: Boolean, values: Array<String>?, cb: ProfileNameResolver,
                          button: LabeledModeControlledButton) {
        // checkCb is set before setModeAndValue runs, and updateEditable is always true here, so
        // the values are written even in edit mode.
        button.checkCb = cb
        setModeAndValue(show, editing, values, button, true)
    }

    @JvmStatic
    fun setSpinnerValue(show: Boolean, editing: Boolean, value: Int, cb: SectionedTextSource, spinner: LabeledModeControlledIntSpinner, updateEditable: Boolean) {
        spinner.spinnerCb = cb
        setModeAndValue(show, editing, value, spinner, updateEditable)
    }

    @JvmStatic
    fun setCheckValue(show: Boolean, editing: Boolean, value: Boolean,
                      check: LabeledModeControlledCompoundButton, edit: EditText, updateEditable: Boolean) {
        setModeAndValue(show, editing, value, check, updateEditable)
        // The extra field is visible only when value is true and editing; checked in display mode
        // gives GONE. This is set even when show is false.
        edit.visibility = if (value && editing) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setLabeledText(show: Boolean, value: CharSequence?, label: TextView?, text: TextView?) {
        // Text and label both show only when show is true and the value is non-empty. Hidden text
        // keeps its old content because text is assigned only when visible.
        val visibleText = show and !StringUtils.isNullOrEmpty(value)

        if (text != null) {
            if (visibleText) {
                text.text = value
            }
            text.visibility = if (visibleText) View.VISIBLE else View.GONE
        }
        label?.visibility = if (visibleText) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setPathFieldState(isShow: Boolean, editing: Boolean, profile: ChannelSettingsProfile?, _btnCheckPath: Button, _viewPath: View, _editPath: LabeledModeControlledEditText, clickableText: CharSequence?, updateEditable: Boolean) {
        val value: String? = profile?.getPath()
        // No representation is passed, so the raw path goes through setModeAndValue first, and the
        // branches below then adjust the related views.
        setEditableText(isShow, editing, value, null, _editPath, updateEditable )
        // Every branch hides _btnCheckPath. _viewPath shows while editing, or in display mode when
        // a path exists, where the edit field gets clickableText instead of the path.
        if (isShow) {
            if (editing) {
                _btnCheckPath.visibility = View.GONE
                _viewPath.visibility = View.VISIBLE
            } else if (!StringUtils.isNullOrEmpty(value)) {
                _editPath.setValue(clickableText)
                _btnCheckPath.visibility = View.GONE
                _viewPath.visibility = View.VISIBLE
            } else {
                _btnCheckPath.visibility = View.GONE
                _viewPath.visibility = View.GONE
            }
        } else {
            _btnCheckPath.visibility = View.GONE
            _editPath.visibility = View.GONE
            _viewPath.visibility = View.GONE
        }
    }

    @JvmStatic
    @JvmOverloads
    fun loadContactImage(contact: Contact,
                         imageView: TiledImageView,
                         isThemeLight: Boolean,
                         events: PictureCacheManagerEvents? = null,
    ) {
        val client = ClientHolder.client
        var profile: AccountProfileImage? = null

        // A contact with a default image never reaches the caches. With no client and no default
        // image, profile stays null.
        if (contact.hasDefaultImage()) {
            profile = ProfileImageLoader.createProfileFor(isThemeLight, contact)
        } else if (client != null) {
            // Tries the client's picture cache first, the only lookup given events; the user
            // picture cache is queried only when it returns null. A contact without a profile has
            // no picture to look up.
            val contactProfile = contact.getProfile()
            if (contactProfile != null) {
                profile = client.pictureCacheManager?.fetchProfileImage(contactProfile, null, events, null, null)
                if (profile == null) {
                    profile = client.userPictureCache?.fetchProfileImage(contactProfile, null, null, null, null)
                }
            }
        }

        // Every lookup that found nothing, including a missing client or contact profile, ends
        // with the generated default picture.
        if (profile == null) {
            showDefaultContactImage(contact, imageView, isThemeLight)
            return
        }

        applyProfileImage(imageView, profile)
    }

    @JvmStatic
    fun showDefaultContactImage(contact: Contact, imageView: TiledImageView, isThemeLight: Boolean) {
        // Builds the picture from the contact and theme through ProfileImageLoader and applies it
        // the same way as a loaded one.
        val profile = ProfileImageLoader.contactProfile(contact, isThemeLight)
        applyProfileImage(imageView, profile)
    }

    private fun applyProfileImage(imageView: TiledImageView, profile: AccountProfileImage) {
        // An image view that already has images keeps them, so a later call does not replace the
        // picture already shown.
        if (!imageView.hasImages()) {
            imageView.setImage(profile, null)
        }
        profile.fallback
    }
}
