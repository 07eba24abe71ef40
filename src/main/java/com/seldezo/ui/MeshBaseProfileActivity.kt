/*
 * Base for profile screens: onCreate inflates a fixed layout, builds the subclass's controller and
 * closes at once if it is not ready. Otherwise it draws the toolbar, info rows and actions in
 * their hidden form, then starts controller sync whose callbacks reveal them. Incoming events of a
 * few types re-show parts of the screen. Picture callbacks put images into a TiledImageView, and a
 * stored rect answers ScrollInfoProvider queries.
 */
package com.seldezo.ui

import android.graphics.Rect
import android.os.Bundle
import android.view.ViewGroup
import com.seldezo.R
import com.seldezo.accounts.AccountProfileImage
import com.seldezo.events.Event
import com.seldezo.profiles.PictureCacheManagerEvents

/**
 * Subclasses supply the controller through createController and implement the view hooks that take
 * an inflated flag.
 */
abstract class MeshBaseProfileActivity<Helper : ProfileHelper> : SeldezoActivity(),
    PictureCacheManagerEvents,
    ProfileViews.ScrollInfoProvider {

    /**
     * Assigned only in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controller: Helper
        private set

    /**
     * Null until setVisibleRect is first called; getLastRect returns it as is.
     */
    private var profileRect: Rect? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_mesh_profile)
        controller = createController()
        // When the controller is not ready, the screen closes here before any toolbar, listeners or
        // content are set up.
        if (!controller.isUiReady) {
            logger.info("(ZWPROFILE) App is still initializing, closing")
            finish()
            return
        }
        // Each section is first set up with false; sync callbacks and events later pass true for
        // the same containers.
        setToolbarVisible(findViewById(R.id.profileToolbar), false)

        bindHelperEvents()

        ProfileViews.bindScrollListener(
            findViewById(R.id.scroll),
            findViewById(R.id.profilePictureWrapper),
            this,
            false
        )
        updateProfilePicture()
        setInfoRowsVisible(findViewById(R.id.infoRows), false)
        setupContent()
        setActionsVisible(findViewById(R.id.profileActions), false)
        onPttStop()
    }

    abstract fun createController(): Helper

    private fun bindHelperEvents() {
        // The first callback hops to the UI thread and does nothing if the activity is no longer
        // alive; the second calls refreshProfileViews directly, on whichever thread invokes it.
        controller.startSync(
            {
                runOnUiThread {
                    if (!isAlive) {
                        return@runOnUiThread
                    }
                    showProfileToolbar()
                    refreshProfileViews()
                    refreshInfoRows()
                }
            },
            {
                refreshProfileViews()
            }
        )
    }

    abstract fun refreshProfileViews()

    abstract fun setupContent()

    open fun updateProfilePicture() {
        val imageView: TiledImageView = findViewById(R.id.profilePicture) ?: return
        imageView.clearImages()
        // With booleanSetting7 off, the default contact image is shown and no image load is
        // started.
        if (!controller.config.booleanSetting7.value) {
            ProfileViews.showDefaultContactImage(controller.user, imageView, isLightTheme)
            return
        }

        ProfileViews.loadContactImage(
            controller.user,
            imageView,
            isLightTheme,
            this
        )
    }

    abstract fun setToolbarVisible(toolbar: ViewGroup, inflated: Boolean)

    fun showProfileToolbar() {
        setToolbarVisible(findViewById(R.id.profileToolbar), true)
    }

    abstract fun setInfoRowsVisible(container: ViewGroup?, inflated: Boolean)

    fun refreshInfoRows() {
        updateProfilePicture()
        setInfoRowsVisible(findViewById(R.id.infoRows), true)
    }

    abstract fun setActionsVisible(container: ViewGroup, inflated: Boolean)

    fun showProfileActions() {
        setActionsVisible(findViewById(R.id.profileActions), true)
    }

    /**
     * Unlisted types return without touching views; for example type 69 only shows the toolbar,
     * while type 7 refreshes info rows but leaves actions hidden.
     */
    override fun onEvent(event: Event) {
        super.onEvent(event)

        when (event.getType()) {
            1 -> {
                showProfileToolbar()
                refreshProfileViews()
                showProfileActions()
                // Only this event type also restarts sync by binding the controller events again.
                bindHelperEvents()
            }
            2,
            22,
            23 -> {
                showProfileToolbar()
                refreshProfileViews()
                showProfileActions()
            }
            69 -> {
                showProfileToolbar()
            }
            7 -> {
                showProfileToolbar()
                refreshProfileViews()
                refreshInfoRows()
            }
            else -> return
        }
    }

    override fun onPictureUpdated(data: Any?, contactType: Int, name: String) {
    }

    override fun onPictureUpdatedWithImage(
        data: Any?,
        contactType: Int,
        name: String,
        image: AccountProfileImage
    ) {
        // Aliveness is checked here and again inside the posted block, since the activity can end
        // between posting and running.
        if (!isAlive) {
            return
        }
        image.reference
        runOnUiThread {
            if (isAlive) {
                findViewById<TiledImageView>(R.id.profilePicture).setImage(image, null)
            }
            image.fallback
        }
    }

    /**
     * With reset true, existing tiles are cleared and the view is set to one tile before the image
     * is set; otherwise the image is set over the current state.
     */
    fun setProfileImage(image: AccountProfileImage, reset: Boolean) {
        val imageView: TiledImageView = findViewById(R.id.profilePicture) ?: return
        if (reset) {
            imageView.clearImages()
            imageView.setTileCount(1)
        }
        imageView.setImage(image, null)
    }

    // ScrollInfoProvider
    final override fun isActive(): Boolean = isAlive

    final override fun getLastRect() = profileRect

    final override fun getCurrentRect(): Rect = getScreenRect2()

    /**
     * Stores the caller's Rect object itself, so later getLastRect calls see any changes made to
     * it.
     */
    final override fun setVisibleRect(rect: Rect) {
        profileRect = rect
    }
}
