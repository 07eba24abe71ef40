/*
 * Keeps consumer upsell content from two sources: a JSON file bundled in the app's assets and JSON
 * fetched from the server, plus server images held as Base64 strings. refresh decides which
 * sources to reload. The bundled file is read by loadDefaultContent, while requestServerContent
 * starts a request whose ContentResponseHandler passes the reply to loadServerContent and starts
 * one image download per content entry, stored through cacheImage. The text getters and loadImage
 * prefer server data, then bundled data, then localized strings or resources. All mutable state is
 * read and written under the instance monitor.
 */
package com.seldezo.platform

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.seldezo.accounts.Accounts
import com.seldezo.client.core.CustomizationRequester
import com.seldezo.client.core.ImageDownloader
import com.seldezo.client.core.events.BaseEvent
import com.seldezo.config.Config
import com.seldezo.consumer.ConsumerUpsellManager
import com.seldezo.core.Customization
import com.seldezo.core.ServiceLocator
import com.seldezo.core.images.ThemedImages
import com.seldezo.network.HttpClient
import com.seldezo.network.NoOpHttpClientListener
import com.seldezo.ui.UiUtils
import com.seldezo.util.ArrayUtils
import com.seldezo.util.Base64Codec
import com.seldezo.util.DeviceInfo
import com.seldezo.util.ServerClock
import com.seldezo.util.StringUtils
import com.seldezo.utils.StringHelper
import dagger.Lazy
import org.json.JSONObject

/**
 * Subclasses supply the rest of ConsumerUpsellManager; every field below is guarded by
 * synchronized(this), while file, network and image work runs outside the lock.
 */
abstract class UpsellContentManager(
    private val appContext: Context,
    private val config: Config,
    private val accountsLazy: Lazy<Accounts>
) : ConsumerUpsellManager {

    companion object {
        /**
         * Asset folder holding the bundled JSON; only the first file that list() returns is read.
         */
        private const val contentFolder = "consumerupsell"
        /**
         * Resource type used to find a bundled PNG by its name without the extension.
         */
        private const val rawResourceType = "raw"
    }

    /**
     * The ordinal of the current variant is sent with the server request and kept in themeOrdinal,
     * which dismiss compares against.
     */
    enum class ThemeVariant {
        ANDROID_LIGHT,
        ANDROID_DARK
    }

    /**
     * Chosen in loadImage from the image name's ending; any other ending makes loadImage do
     * nothing.
     */
    enum class ImageFormat {
        PNG,
        SVG
    }

    /**
     * Handles the server content reply. Every outcome (null reply, bad JSON, HTTP error) ends in
     * loadServerContent, so isLoadingServer is always cleared.
     */
    class ContentResponseHandler(
        private val startTime: Long,
        private val manager: UpsellContentManager,
        private val customization: Customization?
    ) : NoOpHttpClientListener() {

        override fun onResponse(sender: HttpClient?, response: Array<ByteArray?>?) {
            if (response == null) {
                ServiceLocator.logger.logWarning("(UPSELL) Failed to receive data in ${ServerClock.elapsedRealtime() - startTime} ms")
                // A null object only clears the loading flag; hasServerContent stays false, so the
                // getters fall back to bundled or localized text.
                manager.loadServerContent(null as? JSONObject?)
                return
            }

            try {
                // A null decode becomes "", which JSONObject rejects, so it takes the catch path.
                val content = StringUtils.decodeUtf8Chunks(response) ?: ""
                val json = JSONObject(content)
                // Parsed before any image is requested, so hasServerContent is already true while
                // images are still downloading, and loadImage shows nothing for names not yet
                // cached.
                manager.loadServerContent(json)

                // A missing "content" array gives a count of 0, so no images are fetched.
                val contentData = json.optJSONArray("content")
                val count = contentData?.length() ?: 0
                for (i in 0 until count) {
                    val item = contentData?.optJSONObject(i) ?: continue
                    val imageName = item.optString("image") ?: continue
                    val startImageTime = ServerClock.elapsedRealtime()
                    val handler = ImageResponseHandler(startImageTime, manager, imageName)
                    // With no customization, each entry is skipped and nothing is downloaded.
                    ImageDownloader().fetchImage(customization ?: continue, imageName, handler)
                }

                // Notify listeners
                ClientHolder.client?.post(BaseEvent(127))
            } catch (ex: Throwable) {
                // Bad JSON
                manager.loadServerContent(null as? JSONObject?)
            }
        }

        /**
         * Clears isLoadingServer the same way as a null reply, so isVisible stops reporting a
         * load.
         */
        override fun onError(sender: HttpClient?, error: Int, message: String?, response: Array<ByteArray?>?) {
            ServiceLocator.logger.logWarning(
                "(UPSELL) Failed to receive content data in ${ServerClock.elapsedRealtime() - startTime} ms ($error; $message)"
            )

            // Mark the server request as finished
            manager.loadServerContent(null as? JSONObject?)
        }

        /**
         * Created once per image name from the content JSON. Failures are only logged and nothing
         * is cached, so loadImage shows nothing for that name while server content exists.
         */
        class ImageResponseHandler(
            private val startTime: Long,
            private val manager: UpsellContentManager,
            private val imageName: String
        ) : NoOpHttpClientListener() {

            override fun onResponse(imageSender: HttpClient?, imageResponse: Array<ByteArray?>?) {
                if (imageResponse == null) {
                    ServiceLocator.logger.logWarning(
                        "(UPSELL) Failed to receive image data in ${ServerClock.elapsedRealtime() - startTime} ms"
                    )
                    return
                }

                try {
                    // Null chunks are dropped before the rest are joined into one array; a null
                    // join result leaves the cache unchanged.
                    val imageData = ArrayUtils.concat(imageResponse.filterNotNull()) ?: return
                    val base64 = Base64Codec.encodeBytes(imageData)
                    // A repeated name overwrites the earlier entry.
                    manager.cacheImage(imageName, base64)
                } catch (ex: Throwable) {
                    // Bad image data, ignore
                }
            }

            override fun onError(imageSender: HttpClient?, error: Int, message: String?, response: Array<ByteArray?>?) {
                ServiceLocator.logger.logWarning(
                    "(UPSELL) Failed to receive image data in ${ServerClock.elapsedRealtime() - startTime} ms ($error; $message)"
                )
            }
        }
    }

    /**
     * Both objects are reused for the manager's lifetime; clear() empties them instead of
     * replacing them.
     */
    private val defaultContent = ConsumerUpsellContent()
    private val serverContent = ConsumerUpsellContent()
    private var hasDefaultContent = false
    private var hasServerContent = false
    private var isLoadingDefault = false
    private var isLoadingServer = false
    /**
     * Starts true, so the first refresh loads both sources whatever the other flags say.
     */
    private var needsRefresh = true
    /**
     * Language sent with the last server request; reset to null with the server content.
     */
    private var cachedLocale: String? = null
    private var themeOrdinal: Int = ThemeVariant.ANDROID_LIGHT.ordinal

    /**
     * Null until the first image arrives, and set back to null by clearServerContent.
     */
    private var imageCache: MutableMap<String, String>? = null

    /**
     * Empty strings count as missing at each step. Example: server title "" and bundled title "Go"
     * gives "Go"; if both are empty, the localized string is returned.
     */
    override fun getUrl(): String? {
        synchronized(this) {
            var result = if (hasServerContent) serverContent.upsellTitle else null
            if (result.isNullOrEmpty() && hasDefaultContent) {
                result = defaultContent.upsellTitle
            }
            if (result.isNullOrEmpty()) {
                result = ServiceLocator.localizer.getString("options_consumer_upsell")
            }
            return result
        }
    }

    override fun getButtonText(): String? {
        synchronized(this) {
            var result = if (hasServerContent) serverContent.workDescription else null
            if (result.isNullOrEmpty() && hasDefaultContent) {
                result = defaultContent.workDescription
            }
            if (result.isNullOrEmpty()) {
                result = ServiceLocator.localizer.getString("add_account_atwork_info")
            }
            return result
        }
    }

    /**
     * Compares the current language and theme with those sent in the last server request and only
     * sets needsRefresh on a mismatch; the reload itself waits for the next refresh call.
     */
    override fun dismiss() {
        if (!isEnabled()) {
            return
        }

        // An empty language leaves needsRefresh unchanged.
        val language = ImageUtils.emptyToNull(ServiceLocator.localizer.getCurrentLanguage()) ?: return
        val themeVer = if (config.namedValueSetting.value.isLight()) {
            ThemeVariant.ANDROID_LIGHT.ordinal
        } else {
            ThemeVariant.ANDROID_DARK.ordinal
        }
        synchronized(this) {
            if (StringHelper.compareNullSafe(language, cachedLocale) != 0 || (themeVer != themeOrdinal)) {
                invalidate()
            }
        }
    }

    override fun isVisible() = synchronized(this) { isLoadingServer }

    override fun isEnabled() = synchronized(this) { hasServerContent || hasDefaultContent  }

    override fun shouldShow() = !accountsLazy.get().isMultiAccount

    /**
     * Without server content this returns defaultContent even if it has not loaded yet or was just
     * cleared.
     */
    override fun getUpsellData(): ConsumerUpsellContent? {
        synchronized(this) {
            return if (hasServerContent) serverContent else defaultContent
        }
    }

    /**
     * The flag is set before the work starts, so a concurrent refresh sees a load in progress and
     * starts another only when needsRefresh is set.
     */
    fun load(synchronous: Boolean) {
        synchronized(this) {
            isLoadingDefault = true
        }

        if (synchronous) {
            loadDefaultContent()
        } else {
            ServiceLocator.powerManager.runner.post {
                loadDefaultContent()
            }
        }
    }

    /**
     * The decisions are made in one locked block and the work runs after it. Example: with the
     * stored load time T, an existing server copy is fetched again once the local time reaches T +
     * 86,400,000 ms.
     */
    override fun refresh(synchronous: Boolean) {
        val customization = ServiceLocator.customizations.localCustomization

        var startDefaultRequest: Boolean
        var startServerRequest: Boolean

        synchronized(this) {
            startDefaultRequest = needsRefresh || (!hasDefaultContent && !isLoadingDefault)
            // Existing server content is requested again once a day
            startServerRequest = needsRefresh || (!hasServerContent && !isLoadingServer) ||
                config.getEntryLong("consumerUpsellContentLoadTime") + 86400000 <= ServerClock.getLocalTime()
            // Reset in the same block that reads it, so only one refresh consumes a pending
            // invalidation.
            needsRefresh = false
        }

        if (startDefaultRequest) {
            // Clearing comes before load so the getters fall back while loading; load then sets
            // isLoadingDefault again.
            clearDefaultContent()
            load(synchronous)
        }

        if (startServerRequest) {
            // This also drops cached images and the stored language and theme. The load time is
            // saved when the request starts, not when a reply arrives.
            clearServerContent()
            requestServerContent(customization)
            config.setLongValue("consumerUpsellContentLoadTime", ServerClock.getLocalTime())
        }
    }

    /**
     * Same fallback chain as getUrl, using the subtitle and a different localized key.
     */
    override fun getUpsellText(): String? {
        synchronized(this) {
            var result = if (hasServerContent) serverContent.upsellSubtitle else null
            if (result.isNullOrEmpty() && hasDefaultContent) {
                result = defaultContent.upsellSubtitle
            }
            if (result.isNullOrEmpty()) {
                result = ServiceLocator.localizer.getString("options_consumer_upsell_desc")
            }
            return result
        }
    }

    private fun invalidate() {
        synchronized(this) {
            needsRefresh = true
        }
    }

    private fun clearDefaultContent() {
        synchronized(this) {
            hasDefaultContent = false
            isLoadingDefault = false
            defaultContent.clear()
        }
    }

    /**
     * Resetting cachedLocale to null makes the next dismiss see a language mismatch until
     * requestServerContent stores a language again.
     */
    private fun clearServerContent() {
        synchronized(this) {
            hasServerContent = false
            isLoadingServer = false
            serverContent.clear()
            imageCache = null
            cachedLocale = null
            themeOrdinal = ThemeVariant.ANDROID_LIGHT.ordinal
        }
    }

    /**
     * Every path clears isLoadingDefault, including an empty folder and any exception from
     * listing, reading or parsing.
     */
    private fun loadDefaultContent() {
        try {
            val folder = appContext.assets?.list(contentFolder)
            if (folder.isNullOrEmpty()) {
                synchronized(this) {
                    isLoadingDefault = false
                }
                ServiceLocator.logger.logWarning("(UPSELL) Failed to load the default upsell content from JSON (empty folder)")
            } else {
                val content = JSONObject(UiUtils.readAssetFully(appContext, "$contentFolder/${folder[0]}"))

                synchronized(this) {
                    // Parsing and setting the flag share one lock, so readers never see
                    // hasDefaultContent true with half-filled content.
                    defaultContent.parse(content)
                    hasDefaultContent = true
                    isLoadingDefault = false
                }

                ClientHolder.client?.post(BaseEvent(127))
            }
        } catch (ex: Throwable) {
            synchronized(this) {
                isLoadingDefault = false
            }
            ServiceLocator.logger.logError("(UPSELL) Failed to load the default upsell content from JSON", ex)
        }
    }

    /**
     * hasServerContent is set only after parse returns; a parse exception is logged.
     */
    private fun loadServerContent(content: JSONObject?) {
        try {
            synchronized(this) {
                if (content != null) {
                    serverContent.parse(content)
                    hasServerContent = true
                    isLoadingServer = false
                } else {
                    isLoadingServer = false
                }
            }
        } catch (ex: Throwable) {
            ServiceLocator.logger.logError("(UPSELL) Failed to fetch the server upsell content from JSON", ex)
        }
    }

    /**
     * Creates the map on the first image and writes it back before storing the entry.
     */
    private fun cacheImage(name: String, imageData: String) {
        synchronized(this) {
            var imgCache = imageCache
            if (imgCache == null) {
                imgCache = mutableMapOf()
            }
            imageCache = imgCache
            imgCache[name] = imageData
        }
    }

    /**
     * Order matters. With server content, only a cached image is used, and a missing name returns
     * at once. A cached image that fails to decode is logged and falls through to bundled images.
     * Without server content, it goes straight to bundled images. Example: "promo.svg" loads the
     * themed icon "promo", and "hero.png" loads the raw resource "hero".
     */
    override fun loadImage(imageName: String, imageView: ImageView) {
        val type = when {
            imageName.endsWith("svg") -> ImageFormat.SVG
            imageName.endsWith("png") -> ImageFormat.PNG
            else -> null
        } ?: return

        var imageData: String? = null
        synchronized(this) {
            if (hasServerContent) {
                val cache = imageCache ?: return
                // synchronized is inline, so these returns leave loadImage, not just the block.
                imageData = cache[imageName] ?: return
            }
        }

        val base64 = imageData
        if (base64 != null) {
            try {
                when (type) {
                    ImageFormat.SVG ->  {
                        val data = Base64Codec.decode(base64)
                        ThemedImages.setIconFromBytes(imageView, data, null)
                        return
                    }

                    ImageFormat.PNG -> {
                        val bitmap = UiUtils.decodeBase64Bitmap(base64)
                        imageView.setImageBitmap(bitmap)
                        return
                    }
                }
            } catch (ex: Throwable) {
                ServiceLocator.logger.logError("(UPSELL) Failed to load cached SVG image $imageName", ex)
            }
        }

        synchronized(this) {
            // When no bundled content is loaded, any name is tried against resources.
            if (hasDefaultContent) {
                // Nothing to load unless the name is in the default image list
                if (defaultContent.imageUrls?.contains(imageName) != true) return
            }
        }

        // Only the last extension is removed: "a.b.png" becomes "a.b".
        val name = imageName.substringBeforeLast(".")
        try {
            when (type) {
                ImageFormat.SVG -> ThemedImages.setIconTyped(imageView, name, null)
                // getIdentifier gives 0 for an unknown name, and getDrawable then throws, which
                // the catch logs.
                ImageFormat.PNG ->  imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        appContext,
                        appContext.resources.getIdentifier(name, rawResourceType, appContext.packageName)
                    )
                )
            }
        } catch (ex: Throwable) {
            ServiceLocator.logger.logError("(UPSELL) Failed to load resource image $imageName", ex)
        }
    }

    /**
     * Sends nothing without a customization, a device model or a language. In those cases
     * isLoadingServer stays false, so the next refresh tries again.
     */
    private fun requestServerContent(customization: Customization?) {
        if (customization == null || DeviceInfo.getModel().isEmpty()) {
            // We don't have the device description yet
            return
        }

        // The app hasn't read its language settings yet
        val language = ImageUtils.emptyToNull(ServiceLocator.localizer.getCurrentLanguage()) ?: return

        val theme = if (config.namedValueSetting.value.isLight()) {
            ThemeVariant.ANDROID_LIGHT
        } else {
            ThemeVariant.ANDROID_DARK
        }.ordinal

        val device = DeviceInfo.getDeviceDescription()

        // Language and theme are recorded before sending, so dismiss compares against the values
        // this request used.
        synchronized(this) {
            cachedLocale = language
            themeOrdinal = theme
            isLoadingServer = true
        }
        val startTime = ServerClock.elapsedRealtime()
        val handler = ContentResponseHandler(startTime, this, customization)
        CustomizationRequester().requestCustomization(customization, language, device, theme, handler)
    }
}
