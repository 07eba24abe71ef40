package com.seldezo.ui.iap

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.seldezo.R
import com.seldezo.ui.contacts.model.ClickifyData
import com.seldezo.ui.contacts.model.ClickifyFormatter
import com.seldezo.ui.theme.AppTheme

object IapSupportComposables {

    /**
     * Built once with the object, so getContent always returns this same lambda. Clicking support
     * does nothing here.
     */
    val contentLambda: @Composable () -> Unit = {
        SupportCard(
            illustration = painterResource(id = R.mipmap.iap_support_form_illustration_light),
            title = "Too many requests",
            message = SupportMessage.Annotated(
                annotatedString = ClickifyFormatter.buildAnnotatedString(
                    data = ClickifyData(
                        text = "You’ve reached your limit of support requests. " +
                                "If you still need help, email us at #paidsupport@mail.example#.",
                        clickStrings = listOf("paidsupport@mail.example"),
                        index = 35
                    ),
                    clickableColor = AppTheme.highlightBlueColor(MaterialTheme.colors)
                )
            ),
            onSupportClicked = { }
        )
    }

    /**
     * Returns the shared lambda instead of building a new one.
     */
    fun getContent(): @Composable () -> Unit {
        return contentLambda
    }
}
