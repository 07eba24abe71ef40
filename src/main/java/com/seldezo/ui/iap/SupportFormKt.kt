/*
 * Renders a support form card and a radio list of support options, both styled from the app theme.
 * SupportCard stacks whichever of its illustration, title, subtitle, body content and button are
 * non-null, and hands button and subtitle-link clicks back to the caller. OptionList keeps the
 * chosen option's label as local state and reports the matching category through onSelect.
 * SupportFormPreview puts an OptionList inside a SupportCard with sample data. ThemedPreview
 * renders the content from IapSupportComposables under the dark theme.
 */
package com.seldezo.ui.iap

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.seldezo.R
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.theme.ProvideAppTheme
import com.seldezo.ui.theme.ThemeLocals
import com.seldezo.ui.theme.components.ThemeButtons
import com.seldezo.ui.iap.model.IapSupportFormCategory
import com.seldezo.ui.iap.model.IapSupportFormOptionData

@Composable
fun ThemedPreview() {
    ProvideAppTheme(
        lightTheme = false
    ) {
        // getContent() returns a composable lambda, and the trailing () invokes it inside the
        // theme scope so it sees the dark-theme locals.
        IapSupportComposables.getContent()()
    }
}

@Composable
fun SupportFormPreview() {
    // Seven sample options, each with a different category. OptionList uses each label as its
    // selection key, so the labels here are all distinct.
    val options = listOf(
        IapSupportFormOptionData("I want to pay with a different card.", IapSupportFormCategory.DIFFERENT_CARD),
        IapSupportFormOptionData("I want someone else on my team to pay.", IapSupportFormCategory.DIFFERENT_PAYER),
        IapSupportFormOptionData("I want more than 50 users.", IapSupportFormCategory.MORE_USERS),
        IapSupportFormOptionData("I want to subscribe for fewer users.", IapSupportFormCategory.LESS_USERS),
        IapSupportFormOptionData("I need help to understand pricing.", IapSupportFormCategory.PRICING_HELP),
        IapSupportFormOptionData("I’d like to subscribe for a shorter time.", IapSupportFormCategory.LESS_TIME),
        IapSupportFormOptionData("Other", IapSupportFormCategory.OTHER),
    )
    ProvideAppTheme(
        lightTheme = true,
    ) {
        // This preview uses the light illustration to match lightTheme = true.
        SupportCard(
            painter = painterResource(id = R.mipmap.iap_support_form_illustration_light),
            title = "Need help subscribing?",
            subtitle = SupportMessage.Plain("Tell us what you need and we’ll\nprovide assistance via email."),
            enabled = true,
            buttonText = "Submit",
            content = { OptionList(options) },
            onButtonClick = {},
        )
    }
}

/**
 * Each parameter is optional, and a null value leaves out that piece along with its padding. For
 * example, passing only title and buttonText gives the top spacer, the title and the button. The
 * card fills the available width, and its height follows its contents.
 */
@Composable
fun SupportCard(
    painter: Painter? = null,
    title: String? = null,
    subtitle: SupportMessage? = null,
    enabled: Boolean = true,
    buttonText: String? = null,
    content: (@Composable () -> Unit)? = null,
    onButtonClick: () -> Unit = {},
    onSubtitleLinkClick: (String) -> Unit = {},
) {
    // Spacing comes from the theme's grid steps. grid4 is used for the side padding, the top
    // spacer and the space after the subtitle, while grid2 is used for the space after the image
    // and the title.
    val dimens = ThemeLocals.dimens.current
    val colors = MaterialTheme.colors
    Box(
        Modifier
            .background(AppTheme.neutralEmphasisColor(colors))
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = dimens.grid4),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(dimens.grid4))
            if (painter != null) {
                // contentDescription is null, so accessibility services skip the illustration.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(128.dp)
                        .padding(bottom = dimens.grid2),
                    contentScale = ContentScale.Fit,
                )
            }
            if (title != null) {
                Text(
                    text = title,
                    modifier = Modifier.padding(bottom = dimens.grid2),
                    color = AppTheme.textPrimaryEnabled(colors),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6,
                )
            }
            if (subtitle != null) {
                when (subtitle) {
                    is SupportMessage.Plain -> {
                        Text(
                            text = subtitle.text,
                            modifier = Modifier.padding(bottom = dimens.grid4),
                            color = AppTheme.textSecondaryEnabled(colors),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body2,
                        )
                    }
                    is SupportMessage.Annotated -> {
                        // The Annotated branch renders a clickable subtitle. The Plain branch is
                        // inert text.
                        ClickableText(
                            text = buildAnnotatedString {
                                // The paragraph style only centers the text and adds no
                                // characters, so an offset in the rendered string is the same
                                // offset in subtitle.annotatedString. The click handler below
                                // relies on this when it looks up annotations.
                                withStyle(
                                    ParagraphStyle(
                                        textAlign = TextAlign.Center
                                    )
                                ) {
                                    append(subtitle.annotatedString)
                                }
                            },
                            // Reports the item of the first annotation at the clicked offset
                            onClick = { offset ->
                                subtitle.annotatedString
                                    .getStringAnnotations(offset, offset)
                                    .firstOrNull()?.let {
                                        // Annotations of any tag are matched, and only the item
                                        // string is passed on. A click on a spot with no
                                        // annotation does nothing.
                                        onSubtitleLinkClick(it.item)
                                    }
                            },
                        )
                    }
                }
            }
            if (content != null) {
                // weight(1f) gives the body content the height left over in the Column after the
                // other children are measured. The Box then hands that space to content.
                Box(
                    Modifier
                        .weight(1f)
                        .fillMaxWidth()
                ) {
                    content()
                }
            }
            if (buttonText != null) {
                // The button always shows when buttonText is set. enabled only controls whether it
                // responds, so a caller can keep Submit visible but inactive until an option is
                // chosen.
                ThemeButtons.textButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = dimens.grid4),
                    height = dimens.grid12,
                    enabled = enabled,
                    text = buttonText,
                    onClick = { onButtonClick() },
                )
            }
        }
    }
}

/**
 * Shows options as rows, each with a trailing radio button, in a rounded, scrollable list.
 * Selection is held in remembered state inside this composable, keyed by the option's text. The
 * caller learns the choice only through onSelect, which receives the category. Selecting the same
 * row again calls onSelect again with the same category.
 */
@Composable
fun OptionList(
    options: List<IapSupportFormOptionData>,
    onSelect: (IapSupportFormCategory) -> Unit = {},
) {
    // Label of the currently selected option
    var selectedOption by remember { mutableStateOf("") }
    val colors = MaterialTheme.colors
    val dimens = ThemeLocals.dimens.current
    // The clip applies the grid4 rounded corners to everything drawn inside the Box, including the
    // list rows.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(top = dimens.grid4)
            .clip(RoundedCornerShape(dimens.grid4))
            .background(Color.Cyan)
    ) {
        // The list is lazy, so rows are composed only as they scroll into view. The grid2-rounded
        // background sits within the outer grid4 clip.
        LazyColumn(
            modifier = Modifier
                .wrapContentSize()
                .background(
                    color = AppTheme.neutralEmphasisColor(colors),
                    shape = RoundedCornerShape(dimens.grid2)
                ),
            verticalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            items(options) { option ->
                val itemColors = ListItemDefaults.colors(
                    containerColor = AppTheme.neutralEmphasisColor(MaterialTheme.colors),
                )
                // A row is selected when its text equals the stored label. If two options share
                // the same text, both show as selected together, and onSelect reports whichever
                // row was tapped.
                val isSelected = option.text == selectedOption
                // The row's selectable click and the RadioButton's onClick both store the label
                // and report the category. A tap on either one gives the same result, and the
                // stored label makes the other rows deselect.
                ListItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(AppTheme.neutralEmphasisColor(MaterialTheme.colors))
                        .selectable(isSelected, onClick = {
                            selectedOption = option.text
                            onSelect(option.category)
                        }),
                    headlineContent = {
                        Text(
                            text = option.text,
                            modifier = Modifier.background(AppTheme.neutralEmphasisColor(MaterialTheme.colors)),
                            color = AppTheme.textPrimaryEnabled(MaterialTheme.colors),
                            style = MaterialTheme.typography.body1,
                        )
                    },
                    trailingContent = {
                        RadioButton(
                            selected = option.text == selectedOption,
                            onClick = {
                                selectedOption = option.text
                                onSelect(option.category)
                            },
                            modifier = Modifier.background(AppTheme.neutralEmphasisColor(MaterialTheme.colors)),
                            colors = RadioButtonDefaults.colors(selectedColor = AppTheme.highlightBlueColor(MaterialTheme.colors)),
                        )
                    },
                    colors = itemColors
                )
            }
        }
    }
}
