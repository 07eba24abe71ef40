/*
 * Shows three in-app-purchase support bottom sheets and a confirmation toast. Each public show
 * method builds an IapSupportBottomSheet, gives it a content lambda that wraps a private content
 * class, and then shows it. The sheet is passed into that content class so its buttons and links
 * can dismiss it. Each content class applies ProvideAppTheme based on the context, then hands off
 * to a nested body that fills a SupportCard with localized strings and a light or dark
 * illustration. The options sheet reports each pick through a callback and keeps the current pick
 * in Compose state to enable its submit button, while the error and throttled sheets render a
 * clickable mail link that opens an external handler.
 */
package com.seldezo.ui.iap

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import com.seldezo.R
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.SafeToast
import com.seldezo.ui.contacts.model.ClickifyData
import com.seldezo.ui.contacts.model.generateAnnotatedString
import com.seldezo.ui.iap.model.IapSupportFormCategory
import com.seldezo.ui.iap.model.IapSupportFormOptionData
import com.seldezo.ui.theme.ProvideAppTheme
import com.seldezo.ui.theme.highlightBlueColor
import com.seldezo.ui.theme.textSecondaryEnabled
import com.seldezo.util.ThemeUtils

object IapSupportDialogs {
    /**
     * Mail link offered in the error and throttled sheets, where it is the only URL given to
     * ClickifyData. Its query already carries a URL-encoded subject, so it is passed to Uri.parse
     * unchanged.
     */
    private const val MAILTO_SUPPORT_URL = "mailto:support@vendor.example?Subject=Help%20with%20my%20in-app%20purchase%20of%20ExampleApp"

    /**
     * Shows a sheet reporting a failure. Inside apply, this is the sheet itself, so the content
     * can dismiss it from its button or mail link. Nothing is returned, so callers cannot dismiss
     * the sheet themselves.
     */
    fun showErrorSheet(context: Context, languageManager: LanguageManager) {
        IapSupportBottomSheet(
            context = context,
            lightTheme = ThemeUtils.hasLightTheme(context),
            initialState = 6,
        ).apply {
            onSetContent { ErrorSheetContent(context, languageManager, this).RenderContent() }
            show()
        }
    }

    /**
     * Built the same way as showErrorSheet, including initialState; only the content class
     * differs, and with it the strings and illustration shown.
     */
    fun showThrottledSheet(context: Context, languageManager: LanguageManager) {
        IapSupportBottomSheet(
            context = context,
            lightTheme = ThemeUtils.hasLightTheme(context),
            initialState = 6,
        ).apply {
            onSetContent { ThrottledSheetContent(context, languageManager, this).RenderContent() }
            show()
        }
    }

    /**
     * Shows the category picker. optionSelectedAction fires on every tap, including repeated taps
     * on the same option, while submitAction takes no argument. A caller that needs the final
     * choice must therefore keep the last category it received. dismissAction defaults to a no-op.
     */
    fun showOptionsSheet(
        context: Context,
        languageManager: LanguageManager,
        submitAction: () -> Unit,
        optionSelectedAction: (IapSupportFormCategory) -> Unit,
        dismissAction: () -> Unit = {},
    ) {
        // List order is display order. Each of the seven entries pairs a localized label with its
        // category.
        val options = listOf(
            IapSupportFormOptionData(
                text = languageManager.getString("iap_support_form_option_different_card"),
                category = IapSupportFormCategory.DIFFERENT_CARD,
            ),
            IapSupportFormOptionData(
                text = languageManager.getString("iap_support_form_option_different_payer"),
                category = IapSupportFormCategory.DIFFERENT_PAYER,
            ),
            IapSupportFormOptionData(
                text = languageManager.getString("iap_support_form_option_more_users"),
                category = IapSupportFormCategory.MORE_USERS,
            ),
            IapSupportFormOptionData(
                text = languageManager.getString("iap_support_form_option_less_users"),
                category = IapSupportFormCategory.LESS_USERS,
            ),
            IapSupportFormOptionData(
                text = languageManager.getString("iap_support_form_option_pricing_help"),
                category = IapSupportFormCategory.PRICING_HELP,
            ),
            IapSupportFormOptionData(
                text = languageManager.getString("iap_support_form_option_less_time"),
                category = IapSupportFormCategory.LESS_TIME,
            ),
            IapSupportFormOptionData(
                text = languageManager.getString("iap_support_form_option_other"),
                category = IapSupportFormCategory.OTHER,
            ),
        )

        // Built without initialState, unlike the other two sheets. It is held in a val because the
        // content lambda needs a reference to it for dismissal.
        val sheet = IapSupportBottomSheet(
            context = context,
            lightTheme = ThemeUtils.hasLightTheme(context),
        )
        sheet.onSetContent { OptionsSheetContent(context, languageManager, options, optionSelectedAction, submitAction, sheet).RenderContent() }
        // The caller's dismissAction is registered as the sheet's dismiss callback.
        sheet.setDismissCallback {
            dismissAction()
        }
        // Content and the dismiss callback are both set before the sheet is shown.
        sheet.show()
    }

    /**
     * Puts the given address in place of the %email% placeholder in the localized message. If the
     * string has no placeholder, the text is shown unchanged. The toast is shown at once through
     * SafeToast.
     */
    fun showSuccessMessage(context: Context, languageManager: LanguageManager, email: String) {
        val message = languageManager.getString("iap_support_form_success_message")
            .replace("%email%", email)
        SafeToast.showNow(context, message, null, true)
    }

    /**
     * Outer layer of the options sheet: it applies the app theme chosen from the context and
     * renders the body, passing every argument through unchanged.
     */
    private class OptionsSheetContent(
        private val context: Context,
        private val languageManager: LanguageManager,
        private val options: List<IapSupportFormOptionData>,
        private val optionSelectedAction: (IapSupportFormCategory) -> Unit,
        private val submitAction: () -> Unit,
        private val sheet: IapSupportBottomSheet,
    ) {
        @Composable
        fun RenderContent() {
            ProvideAppTheme(lightTheme = ThemeUtils.hasLightTheme(context)) {
                OptionsSheetBody(
                    languageManager = languageManager,
                    options = options,
                    optionSelectedAction = optionSelectedAction,
                    submitAction = submitAction,
                    sheet = sheet,
                ).RenderContent()
            }
        }

        private class OptionsSheetBody(
            private val languageManager: LanguageManager,
            private val options: List<IapSupportFormOptionData>,
            private val optionSelectedAction: (IapSupportFormCategory) -> Unit,
            private val submitAction: () -> Unit,
            private val sheet: IapSupportBottomSheet,
        ) {
            @Composable
            fun RenderContent() {
                // Holds the current pick across recompositions. It starts as null, which keeps the
                // submit button disabled until the first tap, and only OptionsList writes to it.
                var selectedCategory = remember { mutableStateOf<IapSupportFormCategory?>(null) }
                // Picks the illustration from the theme's isLight flag, so it follows the theme
                // that ProvideAppTheme set up in the outer layer.
                val imagePainter = painterResource(
                    id = if (MaterialTheme.colors.isLight) R.mipmap.iap_support_form_illustration_light
                    else R.mipmap.iap_support_form_illustration_dark
                )

                // The button is enabled only once a category is selected. It runs submitAction
                // before dismissing, so the caller's submit logic runs while the sheet is still
                // showing.
                SupportCard(
                    painter = imagePainter,
                    title = languageManager.getString("iap_support_form_title"),
                    subtitle = SupportMessage.Plain(languageManager.getString("iap_support_form_subtitle")),
                    enabled = selectedCategory.value != null,
                    buttonText = languageManager.getString("iap_support_form_cta_label"),
                    content = {
                       OptionsList(
                           options = options,
                           optionSelectedAction = optionSelectedAction,
                           selectedCategory = selectedCategory,
                       ).RenderContent()
                    },
                    onButtonClick = {
                        submitAction()
                        sheet.dismiss()
                    },
                )
            }

            /**
             * Connects OptionList's onSelect to two effects in order: the caller's callback first,
             * then the shared selection state that enables the submit button.
             */
            private class OptionsList(
                private val options: List<IapSupportFormOptionData>,
                private val optionSelectedAction: (IapSupportFormCategory) -> Unit,
                private val selectedCategory: MutableState<IapSupportFormCategory?>,
            ) {
                @Composable
                fun RenderContent() {
                    // OptionList receives only the options and onSelect, so no current selection
                    // is passed to it from here.
                    OptionList(
                        options = options,
                        onSelect = { category ->
                            optionSelectedAction(category)
                            selectedCategory.value = category
                        },
                    )
                }
            }
        }
    }

    /**
     * Wrapper for the error sheet: it applies the theme from the context and passes the sheet down
     * so the body can close it.
     */
    private class ErrorSheetContent(
        private val context: Context,
        private val languageManager: LanguageManager,
        private val sheet: IapSupportBottomSheet
    ) {
        @Composable
        fun RenderContent() {
            ProvideAppTheme(lightTheme = ThemeUtils.hasLightTheme(context)) {
                ErrorSheetBody(
                    languageManager = languageManager,
                    sheet = sheet,
                    context = context,
                ).RenderContent()
            }
        }

        private class ErrorSheetBody(
            private val languageManager: LanguageManager,
            private val sheet: IapSupportBottomSheet,
            private val context: Context
        ) {
            @Composable
            fun RenderContent() {
                // The single URL made clickable in the subtitle.
                val urls = listOf(MAILTO_SUPPORT_URL)
                val style = MaterialTheme.typography.body1.copy(
                    color = MaterialTheme.colors.textSecondaryEnabled()
                )
                // Substitutes the support address for %email% in the localized text; this is the
                // same address the mail link targets.
                val message = languageManager.getString("iap_support_form_error_subtitle").replace("%email%", "support@vendor.example")
                // Builds the annotated subtitle from the message, the link list and the body
                // style, drawing links in the highlight color. SupportCard reports taps on those
                // links through onSubtitleLinkClick.
                val text = ClickifyData(message, urls, 35, style).generateAnnotatedString(MaterialTheme.colors.highlightBlueColor())
                val imagePainter = painterResource(
                    id = if (MaterialTheme.colors.isLight) R.mipmap.iap_support_form_error_illustration_light
                    else R.mipmap.iap_support_form_error_illustration_dark
                )

                // The button only closes the sheet. A link tap tries to open the URL and closes
                // the sheet only if that succeeds.
                SupportCard(
                    painter = imagePainter,
                    title = languageManager.getString("iap_support_form_error_title"),
                    subtitle = SupportMessage.Annotated(text),
                    buttonText = languageManager.getString("iap_support_form_error_cta_label"),
                    onButtonClick = {
                        dismissDialog(sheet)
                    },
                    onSubtitleLinkClick = { url ->
                        openUrlAndDismiss(context = context, sheet = sheet, url = url)
                    }
                )
            }

            companion object {
                private fun dismissDialog(sheet: IapSupportBottomSheet) {
                    sheet.dismiss()
                }

                /**
                 * Asks the system to view the URL, so the mail link goes to whichever app handles
                 * mailto. If no activity can handle it, the exception is swallowed and the sheet
                 * stays open without any message, so the address remains readable in the subtitle.
                 */
                private fun openUrlAndDismiss(
                    context: Context,
                    sheet: IapSupportBottomSheet,
                    url: String,
                ) {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        return
                    }
                    // Reached only after startActivity returns normally.
                    sheet.dismiss()
                }
            }
        }
    }

    /**
     * Wrapper for the throttled sheet, built the same way as ErrorSheetContent.
     */
    private class ThrottledSheetContent(
        private val context: Context,
        private val languageManager: LanguageManager,
        private val sheet: IapSupportBottomSheet,
    ) {
        @Composable
        fun RenderContent() {
            ProvideAppTheme(lightTheme = ThemeUtils.hasLightTheme(context)) {
                ThrottledSheetBody(
                    languageManager = languageManager,
                    sheet = sheet,
                    context = context,
                ).RenderContent()
            }
        }

        private class ThrottledSheetBody(
            private val languageManager: LanguageManager,
            private val sheet: IapSupportBottomSheet,
            private val context: Context,
        ) {
            @Composable
            fun RenderContent() {
                val urls = listOf(MAILTO_SUPPORT_URL)
                val style = MaterialTheme.typography.body1.copy(
                    color = MaterialTheme.colors.textSecondaryEnabled(),
                )
                // Same substitution as in the error sheet, applied to the throttled subtitle
                // string.
                val message = languageManager.getString("iap_support_form_throttled_subtitle")
                    .replace("%email%", "support@vendor.example")
                val text = ClickifyData(message, urls, 35, style).generateAnnotatedString(MaterialTheme.colors.highlightBlueColor(),)
                // Uses the options sheet's illustrations rather than the error illustrations.
                val imagePainter = painterResource(
                    id = if (MaterialTheme.colors.isLight) {
                        R.mipmap.iap_support_form_illustration_light
                    } else {
                        R.mipmap.iap_support_form_illustration_dark
                    }
                )

                // Behaves like the error card: the button dismisses the sheet, and a link opens
                // its URL and then dismisses.
                SupportCard(
                    painter = imagePainter,
                    title = languageManager.getString("iap_support_form_throttled_title"),
                    subtitle = SupportMessage.Annotated(text),
                    buttonText = languageManager.getString("iap_support_form_throttled_cta_label"),
                    onButtonClick = {
                        dismissDialog(sheet)
                    },
                    onSubtitleLinkClick = { url ->
                        openUrlAndDismiss(context = context, sheet = sheet, url = url)
                    }
                )
            }

            companion object {
                private fun dismissDialog(sheet: IapSupportBottomSheet) {
                    sheet.dismiss()
                }

                /**
                 * Same logic as the error body's helper: on ActivityNotFoundException it returns
                 * early and leaves the sheet open; otherwise it dismisses after the handling
                 * activity has started.
                 */
                private fun openUrlAndDismiss(
                    context: Context,
                    sheet: IapSupportBottomSheet,
                    url: String,
                ) {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        return
                    }
                    sheet.dismiss()
                }
            }
        }
    }
}
