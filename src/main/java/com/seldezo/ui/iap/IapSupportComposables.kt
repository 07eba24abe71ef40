/*
 * Holds one fixed Compose block for the support bottom sheet: a card saying the user has reached
 * the support request limit, with the email address in the text marked for link styling.
 * getContent hands back that same lambda each time.
 */
package com.seldezo.ui.iap

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.seldezo.R
import com.seldezo.ui.contacts.model.ClickifyData
import com.seldezo.ui.contacts.model.generateAnnotatedString
import com.seldezo.ui.theme.AppTheme

object IapSupportComposables {

    /**
     * Built once with the object, so every caller shares this lambda; the address between the #
     * marks is also listed in urls, and the theme's highlight blue is passed for its styling.
     */
    val contentLambda: @Composable () -> Unit = {
        SupportCard(
            painter = painterResource(id = R.mipmap.iap_support_form_illustration_light),
            title = "Too many requests",
            subtitle = SupportMessage.Annotated(
                ClickifyData(
                    text = "You’ve reached your limit of support requests. " +
                            "If you still need help, email us at #paidsupport@mail.example#.",
                    urls = listOf("paidsupport@mail.example"),
                    separator = 35
                ).generateAnnotatedString(AppTheme.highlightBlueColor(MaterialTheme.colors))
            ),
            onButtonClick = { }
        )
    }

    fun getContent(): @Composable () -> Unit {
        return contentLambda
    }
}
