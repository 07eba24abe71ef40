/*
 * Builds the subscription tier screen in Jetpack Compose, where a SubscriptionOwnerState from the
 * view model decides which titles, plan cards, support text and purchase controls appear.
 * SubscriptionScreen collects the view model's flows into state and passes them down to two
 * sections. SubscriptionPlanSection shows a header and the Core and Plus cards. UserSeatSection
 * shows either a copyable support message or a seat dropdown with a purchase button. The provide
 * helpers and notify map each owner state to strings from SubscriptionTiersTextData, and plan
 * clicks, seat choices, dropdown expansion and purchase taps go back to the view model as
 * callbacks.
 */
package com.seldezo.ui.iap.subscriptiontier

import android.app.Activity
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.core.UiManager
import com.seldezo.ui.contacts.model.ContactsEdition
import com.seldezo.ui.contacts.model.SubscriptionTiersTextData
import com.seldezo.ui.contacts.model.generateAnnotatedString
import com.seldezo.ui.contacts.ui.SubscriptionOwnerState
import com.seldezo.ui.contacts.ui.SubscriptionOwnerState.NonOwnerActiveState
import com.seldezo.ui.contacts.ui.SubscriptionOwnerState.NonOwnerExpiredState
import com.seldezo.ui.contacts.ui.SubscriptionOwnerState.OwnerActiveExceedsUserCountState
import com.seldezo.ui.contacts.ui.SubscriptionOwnerState.OwnerActiveState
import com.seldezo.ui.contacts.ui.SubscriptionOwnerState.OwnerActiveUpgradeState
import com.seldezo.ui.contacts.ui.SubscriptionOwnerState.OwnerExpiredExceedsUserCountState
import com.seldezo.ui.contacts.ui.SubscriptionOwnerState.OwnerExpiredState
import com.seldezo.ui.contacts.ui.SubscriptionView
import com.seldezo.ui.theme.LocalTheme
import com.seldezo.ui.theme.accent
import com.seldezo.ui.theme.cardBackground
import com.seldezo.ui.theme.components.colorTextButton
import com.seldezo.ui.theme.components.scaffold.scrollableScaffold
import com.seldezo.ui.theme.dropdownBackground
import com.seldezo.ui.theme.dropdownIcon
import com.seldezo.ui.theme.dropdownIndicator
import com.seldezo.ui.theme.dropdownText
import com.seldezo.ui.theme.panelBackground
import com.seldezo.ui.theme.screenBackground
import com.seldezo.ui.theme.textPrimaryEnabled
import com.seldezo.ui.theme.textSecondary
import com.seldezo.ui.workDomainFlow.analytics.SupportSource

/**
 * Appends text inside a span of the given style; withStyle pushes the style before the lambda and
 * pops it after, so text appended later on the same builder keeps its own styling.
 */
@Composable
private fun AnnotatedString.Builder.AppendWithStyle(
	text: String,
	style: SpanStyle,
) {
	withStyle(style) {
		append(text)
	}
}

/**
 * Chooses the header subtitle: the days-remaining text for the three active states other than the
 * upgrade one, the expired subtitle only for OwnerExpiredState, and null otherwise, in which case
 * the header skips the line. The when has no else, so a new SubscriptionOwnerState value needs a
 * branch here before the code compiles.
 */
@Composable
private fun provideSubtitleText(
	ownerState: SubscriptionOwnerState,
	textData: SubscriptionTiersTextData
): String? {
	return when (ownerState) {
		NonOwnerExpiredState,
		OwnerExpiredExceedsUserCountState,
		OwnerActiveUpgradeState -> null

		OwnerActiveState,
		OwnerActiveExceedsUserCountState,
		NonOwnerActiveState -> textData.trialActiveDaysRemainingSubtitle

		OwnerExpiredState -> textData.trialExpiredSubtitle
	}
}

/**
 * Chooses the header title: non-owners with an active plan see the plans title, active owners see
 * the select-plan title, every expired state sees the trial-expired title, and the upgrade state
 * gets null, so the header shows no title there.
 */
@Composable
private fun notify(
	ownerState: SubscriptionOwnerState,
	textData: SubscriptionTiersTextData
): String? {
	return when (ownerState) {
		NonOwnerActiveState -> textData.subscriptionPlansTitle

		OwnerActiveState,
		OwnerActiveExceedsUserCountState -> textData.selectPlanTitle

		OwnerExpiredState,
		OwnerExpiredExceedsUserCountState,
		NonOwnerExpiredState -> textData.trialHasExpiredTitle

		OwnerActiveUpgradeState -> null
	}
}

/**
 * Gives the Plus card its subtitle; every state except OwnerActiveUpgradeState gets the same
 * trailing label, and the Core card never receives one.
 */
@Composable
private fun providePromotionText(
	ownerState: SubscriptionOwnerState,
	textData: SubscriptionTiersTextData
): String? {
	return when (ownerState) {
		NonOwnerActiveState,
		NonOwnerExpiredState,
		OwnerActiveExceedsUserCountState,
		OwnerExpiredExceedsUserCountState,
		OwnerActiveState,
		OwnerExpiredState -> textData.selectPlanYourTrialTrailingLabel

		OwnerActiveUpgradeState -> null
	}
}

/**
 * Picks the note shown under the monthly total in the purchase card. UserSeatSection calls this
 * only for OwnerActiveState, OwnerExpiredState and OwnerActiveUpgradeState, so the shown caller
 * never reaches the branches that return an empty string; they keep the when exhaustive.
 */
@Composable
private fun providePlusPromptText(
	ownerState: SubscriptionOwnerState,
	textData: SubscriptionTiersTextData,
): String {
	return when (ownerState) {
		NonOwnerActiveState,
		NonOwnerExpiredState -> ""

		OwnerActiveState,
		OwnerExpiredState -> textData.cannotSubscribeMoreThanFiftyUsersFooterText

		OwnerActiveUpgradeState -> textData.over50UsersOrDecreaseUsersContactSupportText

		OwnerActiveExceedsUserCountState,
		OwnerExpiredExceedsUserCountState -> ""
	}
}

/**
 * Picks the purchase button label: the primary call to action for active and expired owners, the
 * submit-changes label for the upgrade state, and null for the states where UserSeatSection shows
 * support text instead of a button.
 */
@Composable
private fun providePrimaryButtonText(
	ownerState: SubscriptionOwnerState,
	textData: SubscriptionTiersTextData
): String? {
	return when (ownerState) {
		NonOwnerActiveState,
		NonOwnerExpiredState,
		OwnerActiveExceedsUserCountState,
		OwnerExpiredExceedsUserCountState -> null

		OwnerActiveState,
		OwnerExpiredState -> textData.primaryCtaText

		OwnerActiveUpgradeState -> textData.submitChangesCtaText
	}
}

// The part between the first and second '#' of content is underlined and tagged with its own text.
@Composable
private fun buildHighlightedText(text: String, content: String) : AnnotatedString {
	// Splitting on '#' drops the markers, e.g. "Write to #support# today" gives ["Write to ",
	// "support", " today"], and only index 1 becomes the tappable part. With no '#' the list has a
	// single element and nothing is annotated; parts after a third '#' are appended as plain text.
	val parts = content.split("#")
	val builder = AnnotatedString.Builder()
	val style = MaterialTheme.typography
		.body1
		.copy(
			color = MaterialTheme.colors.textPrimaryEnabled(),
		)
	// The lead text and one space go first, so the highlighted part always follows the lead text
	// and a space.
	builder.withStyle(style.toSpanStyle()) {
		append(text)
		append(" ")
	}

	for (index in parts.indices) {
		if (index == 1) {
			// The annotation uses the highlighted text as both tag and value. CopyableSupportText
			// copies only when this tag equals the support address exactly, so the text between
			// the '#' markers must match supportEmail character for character.
			builder.pushStringAnnotation(tag = parts[index], annotation = parts[index])
			builder.AppendWithStyle(
				text = parts[index],
				style = MaterialTheme.typography
					.body1
					.copy(
						color = MaterialTheme.colors.textPrimaryEnabled(),
					)
					.toSpanStyle()
					.copy(textDecoration = TextDecoration.Underline),
			)
			// pop closes the annotation pushed above, so the parts that follow are not returned by
			// getStringAnnotations.
			builder.pop()
		} else {
			val partStyle = MaterialTheme.typography
				.body1
				.copy(
					color = MaterialTheme.colors.textPrimaryEnabled(),
				)
			builder.withStyle(partStyle.toSpanStyle()) {
				append(parts[index])
			}
		}
	}

	return builder.toAnnotatedString()
}

@Composable
private fun PlusPlanCard(
	viewState: SubscriptionOwnerState,
	textData: SubscriptionTiersTextData,
	basePlusPrice: String,
	isSelected: Boolean,
	modifier: Modifier,
	onPlanClicked: (ContactsEdition) -> Unit = {}
) {
	val promotionText = providePromotionText(viewState, textData)
	// SubscriptionScreen collects the price flows with an initial empty string, so
	// plusPriceFallback is shown until a non-empty price arrives, and again whenever an empty
	// price is emitted.
	val priceLabel = if (basePlusPrice.isEmpty()) textData.plusPriceFallback else basePlusPrice
	tierItem(
		modifier = modifier,
		viewState = viewState,
		title = "Plus",
		subtitle = promotionText,
		formattedPrice = priceLabel,
		description = textData.plusPlanDescription,
		trailingPriceLabel = textData.priceTrailingLabel,
		isSelected = isSelected
	) {
		// The click reports the edition rather than a flag, so the parent decides whether a
		// selection is allowed.
		onPlanClicked(ContactsEdition.PLUS)
	}
}

@Composable
private fun CorePlanCard(
	viewState: SubscriptionOwnerState,
	textData: SubscriptionTiersTextData,
	baseCorePrice: String,
	isSelected: Boolean,
	modifier: Modifier,
	onPlanClicked: (ContactsEdition) -> Unit = {}
) {
	// Uses the same empty-string fallback as the Plus card, with corePriceFallback; the Core card
	// passes no subtitle.
	val priceLabel = if (baseCorePrice.isEmpty()) textData.corePriceFallback else baseCorePrice
	tierItem(
		modifier = modifier,
		viewState = viewState,
		title = "Core",
		subtitle = null,
		formattedPrice = priceLabel,
		description = textData.corePlanDescription,
		trailingPriceLabel = textData.priceTrailingLabel,
		isSelected = isSelected
	) {
		onPlanClicked(ContactsEdition.CORE)
	}
}


/**
 * Draws a shadow of elevation spacingSmall around a panel-coloured column that fills the width.
 * The column has medium padding on the sides and top, small padding at the bottom, and centres its
 * children both ways.
 */
@Composable
private fun ShadowCard(
	modifier: Modifier = Modifier,
	content: @Composable () -> Unit,
	) {
	val theme = LocalTheme.current
	Box(modifier = modifier.shadow(theme.spacingSmall)) {
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.wrapContentHeight()
				.background(MaterialTheme.colors.panelBackground)
				.padding(horizontal = theme.spacingMedium)
				.padding(top = theme.spacingMedium)
				.padding(bottom = theme.spacingSmall),
			horizontalAlignment = Alignment.CenterHorizontally,
			verticalArrangement = Arrangement.Center
		) {
			content()
		}
	}
}

/**
 * Shows a footer message in a shadow card; the only tappable part is the annotated span that
 * buildHighlightedText creates.
 */
@Composable
private fun CopyableSupportText(
	modifier: Modifier,
	actionPanelText: AnnotatedString,
	supportEmail: String,
) {
	val theme = LocalTheme.current
	val clipboardManager = LocalClipboardManager.current
	ShadowCard(modifier) {
		ClickableText(
			text = actionPanelText,
			modifier = Modifier.padding(theme.spacingMedium),
			style = MaterialTheme.typography.body1.copy(textAlign = TextAlign.Center),
			onClick = { offset ->
				// Tapping the support address copies it to the clipboard
				val copyText = actionPanelText.getStringAnnotations(offset, offset).firstOrNull()
				if (copyText != null && copyText.tag == supportEmail) {
					// Reached only when an annotation covers the tapped offset and its tag equals
					// supportEmail; taps on plain text find no annotation, and any other tag is
					// ignored.
					clipboardManager.setText(AnnotatedString(supportEmail))
				}
			}
		)
	}
}

/**
 * Non-owners get no terms text at all; every owner state gets it. A tap looks up the annotation at
 * the tapped offset and passes its tag to the callback. SubscriptionScreen wires that callback to
 * openUrlInBrowser, so each link's tag is the address that opens. Taps outside an annotation do
 * nothing.
 */
@Composable
private fun ClickableTermsText(
	modifier: Modifier = Modifier,
	viewState: SubscriptionOwnerState,
	termsOfServiceText: AnnotatedString,
	onTermsOfServiceLinkClicked: (String) -> Unit
) {
	val theme = LocalTheme.current
	when (viewState) {
		NonOwnerActiveState,
		NonOwnerExpiredState -> Unit

		OwnerActiveState,
		OwnerActiveExceedsUserCountState,
		OwnerExpiredState,
		OwnerExpiredExceedsUserCountState,
		is OwnerActiveUpgradeState -> {
			ClickableText(
				text = termsOfServiceText,
				modifier = modifier.padding(horizontal = theme.spacingLarge, vertical = theme.spacingMedium),
				style = TextStyle(textAlign = TextAlign.Center),
				onClick = { offset ->
					termsOfServiceText.getStringAnnotations(offset, offset).firstOrNull()?.let { range ->
						onTermsOfServiceLinkClicked.invoke(range.tag)
					}
				}
			)
		}
	}
}

/**
 * Shows a read-only text field that anchors a menu of seat counts, each written as the number
 * followed by localizedUsersString, e.g. 5 and "users" give "5 users".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun UserCountDropdown(
	userCount: Int,
	dropDownUsersList: List<Int>,
	localizedUsersString: String,
	onSelectedUserOptionsChanged: (Int) -> Unit,
	onExpandedChange: (Boolean) -> Unit
) {
	// remember keeps the open/closed flag across recompositions; the parent hears about it only
	// through onExpandedChange.
	var expanded by remember { mutableStateOf(false) }

	ExposedDropdownMenuBox(
		expanded = expanded,
		onExpandedChange = {
			expanded = it
			onExpandedChange.invoke(it)
		},
	) {
		// onValueChange discards input and readOnly is set, so the shown value changes only when
		// the parent passes a new userCount; the field's width is capped at 140dp.
		TextField(
			value = "$userCount $localizedUsersString",
			onValueChange = { },
			modifier = Modifier
				.menuAnchor()
				.wrapContentWidth()
				.padding(0.dp)
				.widthIn(max = 140.dp),
			readOnly = true,
			textStyle = MaterialTheme.typography.body2,
			trailingIcon = {
				ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
			},
			singleLine = true,
			colors = ExposedDropdownMenuDefaults.textFieldColors().copy(
				focusedTextColor = MaterialTheme.colors.dropdownText,
				unfocusedTextColor = MaterialTheme.colors.dropdownText,
				focusedTrailingIconColor = MaterialTheme.colors.dropdownIcon,
				unfocusedTrailingIconColor = MaterialTheme.colors.dropdownIcon,
				focusedContainerColor = MaterialTheme.colors.dropdownBackground,
				unfocusedContainerColor = MaterialTheme.colors.dropdownBackground,
				focusedIndicatorColor = MaterialTheme.colors.dropdownIndicator,
				unfocusedIndicatorColor = MaterialTheme.colors.dropdownIndicator,
			),
		)

		// Closing through onDismissRequest or by choosing an item sets expanded to false without
		// calling onExpandedChange, so the caller's copy of the flag is updated only when the
		// anchor box toggles it.
		ExposedDropdownMenu(
			expanded = expanded,
			onDismissRequest = {
				expanded = false
			},
		) {
			// Choosing an option closes the menu and then reports the count. The count is not
			// stored here; it returns through userCount.
			dropDownUsersList.forEach { option ->
				DropdownMenuItem(
					text = {
						Text(text = "$option $localizedUsersString")
					},
					onClick = {
						expanded = false
						onSelectedUserOptionsChanged(option)
					},
				)
			}
		}
	}
}

/**
 * Both cards get the same modifier, so inside PlanSelectionColumn's Row each gets weight 1 and
 * they share the width equally. isSelected compares against one selectedPlan value, so at most one
 * card is marked selected.
 */
@Composable
private fun SubscriptionPlans(
	defaultPlan: ContactsEdition,
	selectedPlan: ContactsEdition,
	viewState: SubscriptionOwnerState,
	textData: SubscriptionTiersTextData,
	baseCorePrice: String,
	basePlusPrice: String,
	modifier: Modifier,
	onPlanClicked: (ContactsEdition) -> Unit = {}
) {
	// The default plan is shown first
	if (defaultPlan == ContactsEdition.CORE) {
		CorePlanCard(
			viewState = viewState,
			textData = textData,
			baseCorePrice = baseCorePrice,
			isSelected = selectedPlan == ContactsEdition.CORE,
			modifier = modifier,
			onPlanClicked = onPlanClicked
		)
		PlusPlanCard(
			viewState = viewState,
			textData = textData,
			basePlusPrice = basePlusPrice,
			isSelected = selectedPlan == ContactsEdition.PLUS,
			modifier = modifier,
			onPlanClicked = onPlanClicked
		)
	} else {
		// Any defaultPlan other than CORE takes this branch, so Plus comes first.
		val isPlusSelected = selectedPlan == ContactsEdition.PLUS
		PlusPlanCard(
			viewState = viewState,
			textData = textData,
			basePlusPrice = basePlusPrice,
			isSelected = isPlusSelected,
			modifier = modifier,
			onPlanClicked = onPlanClicked
		)
		CorePlanCard(
			viewState = viewState,
			textData = textData,
			baseCorePrice = baseCorePrice,
			isSelected = selectedPlan == ContactsEdition.CORE,
			modifier = modifier,
			onPlanClicked = onPlanClicked
		)
	}
}

@Composable
private fun PlanSelectionColumn(
	defaultPlan: ContactsEdition,
	selectedPlan: ContactsEdition,
	viewState: SubscriptionOwnerState,
	textData: SubscriptionTiersTextData,
	baseCorePrice: String,
	basePlusPrice: String,
	onPlanClicked: (ContactsEdition) -> Unit = {}
) {
	val theme = LocalTheme.current
	// maxWidth is the width the parent offers. At 720dp the cards sit in a Row, each (720dp minus
	// spacingMedium) / 2 wide. At 400dp they stack in a Column with spacingMedium between them.
	BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
		// Wide layouts show the plans side by side
		if (maxWidth >= 600.dp) {
			Row(
				modifier = Modifier.fillMaxWidth(),
				horizontalArrangement = Arrangement.spacedBy(theme.spacingMedium)
			) {
				SubscriptionPlans(
					defaultPlan = defaultPlan,
					selectedPlan = selectedPlan,
					viewState = viewState,
					textData = textData,
					baseCorePrice = baseCorePrice,
					basePlusPrice = basePlusPrice,
					modifier = Modifier.weight(1f),
					onPlanClicked = onPlanClicked
				)
			}
		} else {
			Column(
				modifier = Modifier.fillMaxWidth(),
				verticalArrangement = Arrangement.spacedBy(theme.spacingMedium)
			) {
				SubscriptionPlans(
					defaultPlan = defaultPlan,
					selectedPlan = selectedPlan,
					viewState = viewState,
					textData = textData,
					baseCorePrice = baseCorePrice,
					basePlusPrice = basePlusPrice,
					modifier = Modifier,
					onPlanClicked = onPlanClicked
				)
			}
		}
	}
}

/**
 * Stacks the header above the plan cards. onConfirmSelection is not tied to any plan: only the
 * need-help link calls it, and SubscriptionScreen passes onHelpClicked there.
 */
@Composable
private fun SubscriptionPlanSection(
	viewState: SubscriptionOwnerState,
	modifier: Modifier = Modifier,
	textData: SubscriptionTiersTextData,
	basePlusPrice: String,
	baseCorePrice: String,
	defaultPlan: ContactsEdition,
	selectedPlan: ContactsEdition,
	onPlanSelected: (ContactsEdition) -> Unit = {},
	onConfirmSelection: () -> Unit = {}
) {
	val theme = LocalTheme.current
	Column(
		modifier = modifier,
		horizontalAlignment = Alignment.CenterHorizontally,
	) {
		// Header
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.padding(bottom = theme.spacingMedium)
				.align(Alignment.CenterHorizontally),
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			// The header lines come in a fixed order: title, subtitle, then link. Each is skipped
			// when its text is null.
			notify(viewState, textData)?.let { titleText ->
				Text(
					text = titleText,
					modifier = Modifier.fillMaxWidth(),
					color = MaterialTheme.colors.textPrimaryEnabled(),
					textAlign = TextAlign.Center,
					style = MaterialTheme.typography.h4,
				)
			}

			provideSubtitleText(viewState, textData)?.let {
				Text(
					text = it,
					modifier = Modifier.fillMaxWidth(),
					color = MaterialTheme.colors.textSecondary,
					textAlign = TextAlign.Center,
					style = MaterialTheme.typography.body2,
				)
			}

			// The link appears only when needHelpLabel is non-null; it sits in a transparent
			// clickable Surface, so the whole text area takes the tap.
			textData.needHelpLabel?.let { linkText ->
				Surface(
					onClick = { onConfirmSelection() },
					color = Color.Transparent,
				) {
					Text(
						text = linkText,
						modifier = Modifier
							.wrapContentWidth()
							.padding(top = theme.spacingExtraSmall),
						color = MaterialTheme.colors.accent,
						textDecoration = TextDecoration.Underline,
						textAlign = TextAlign.Center,
						style = MaterialTheme.typography.body2,
					)
				}
			}
		}

		PlanSelectionColumn(
			defaultPlan = defaultPlan,
			selectedPlan = selectedPlan,
			viewState = viewState,
			textData = textData,
			baseCorePrice = baseCorePrice,
			basePlusPrice = basePlusPrice,
			onPlanClicked = onPlanSelected
		)
	}
}

/**
 * Picks the bottom section by state. Non-owners get a support message whose lead text depends on
 * whether the plan is active or expired. Owners over the user count get the fifty-user message.
 * The remaining owner states get the seat picker and purchase button. In every support-message
 * case, the trailing contact-support text supplies the tappable part.
 */
@Composable
private fun UserSeatSection(
	modifier: Modifier = Modifier,
	viewState: SubscriptionOwnerState,
	textData: SubscriptionTiersTextData,
	userCount: Int,
	totalPlanPrice: String,
	selectableNumberOfUsersRange: List<Int>,
	supportEmail: String,
	onSelectedUsersOptionChanged: (Int) -> Unit,
	onExpandedChange: (Boolean) -> Unit,
	onSubscribeButtonClicked: () -> Unit
) {
	when (viewState) {
		NonOwnerActiveState -> {
			CopyableSupportText(
				modifier = modifier,
				actionPanelText = buildHighlightedText(textData.nonAdminActiveFooterText, textData.contactSupportForAssistanceTrailingFooter),
				supportEmail = supportEmail,
			)
		}

		NonOwnerExpiredState -> {
			CopyableSupportText(
				modifier = modifier,
				actionPanelText = buildHighlightedText(textData.nonAdminExpiredFooterText, textData.contactSupportForAssistanceTrailingFooter),
				supportEmail = supportEmail,
			)
		}

		OwnerActiveExceedsUserCountState,
		OwnerExpiredExceedsUserCountState -> {
			CopyableSupportText(
				modifier = modifier,
				actionPanelText = buildHighlightedText(textData.cannotSubscribeMoreThanFiftyUsersFooterText, textData.contactSupportForAssistanceTrailingFooter),
				supportEmail = supportEmail,
			)
		}

		OwnerActiveState,
		OwnerExpiredState,
		is OwnerActiveUpgradeState -> {
			// providePrimaryButtonText returns null only for states that skip this branch, so the
			// empty-string default is not used for these three states.
			purchaseButton(
				localizedUsersString = textData.usersLabel,
				supplementalInformationText = providePlusPromptText(viewState, textData),
				monthlyTotal = textData.monthlyTotal,
				primaryButtonText = providePrimaryButtonText(viewState, textData) ?: "",
				dropDownUsersList = selectableNumberOfUsersRange,
				totalPlanPrice = totalPlanPrice,
				userCount = userCount,
				onSelectedUserOptionsChanged = onSelectedUsersOptionChanged,
				onExpandedChange = onExpandedChange,
				onInitiatePurchaseButtonClicked = onSubscribeButtonClicked,
			)
		}
	}
}

/**
 * Places the seat dropdown, total price, monthly-total label and supplemental note in a rounded
 * card, with the accent button below it, all inside one ShadowCard. A null modifier falls back to
 * Modifier.
 */
@Composable
private fun purchaseButton(
	modifier: Modifier? = Modifier,
	dropDownUsersList: List<Int>,
	localizedUsersString: String,
	totalPlanPrice: String,
	primaryButtonText: String,
	userCount: Int,
	supplementalInformationText: String,
	monthlyTotal: String,
	onSelectedUserOptionsChanged: (Int) -> Unit,
	onExpandedChange: (Boolean) -> Unit,
	onInitiatePurchaseButtonClicked: () -> Unit,
) {
	val theme = LocalTheme.current
	val surfaceModifier = modifier ?: Modifier
	ShadowCard {
		val shape = RoundedCornerShape(theme.cornerRadius)
		Surface(
			onClick = { },
			modifier = surfaceModifier
				.wrapContentSize()
				.clip(RoundedCornerShape(theme.cornerRadius))
				.background(MaterialTheme.colors.panelBackground),
			shape = shape,
			color = MaterialTheme.colors.cardBackground,
		) {
			Column(
				modifier = Modifier.padding(theme.spacingMedium),
				horizontalAlignment = Alignment.CenterHorizontally,
			) {
				UserCountDropdown(
					userCount = userCount,
					dropDownUsersList = dropDownUsersList,
					localizedUsersString = localizedUsersString,
					onSelectedUserOptionsChanged = onSelectedUserOptionsChanged,
					onExpandedChange = onExpandedChange
				)
				Text(
					text = totalPlanPrice,
					style = MaterialTheme.typography.h4,
				)
				Text(
					text = monthlyTotal,
					style = MaterialTheme.typography.body2,
				)
				Text(
					text = supplementalInformationText,
					textAlign = TextAlign.Center,
					style = MaterialTheme.typography.body2,
				)
			}
		}
		// The trailing lambda is the click handler and only forwards to
		// onInitiatePurchaseButtonClicked.
		colorTextButton(
			Modifier
				.fillMaxWidth()
				.padding(top = theme.spacingMedium),
			theme.buttonHeight,
			MaterialTheme.typography.button,
			true,
			primaryButtonText,
			MaterialTheme.colors.accent,
			Color.White,
		) {
			onInitiatePurchaseButtonClicked()
		}
	}
}

/**
 * Turns the view model's flows into Compose state and picks a layout by orientation. Flows
 * collected with an initial value ("" for the three prices, false for the dialog flag) show that
 * value until their first emission; the others are collected without one.
 */
@Composable
fun SubscriptionScreen(
	modifier: Modifier = Modifier,
	viewModel: SubscriptionView,
	uiManager: UiManager,
	openUrlInBrowser: (String) -> Unit
) {
	val theme = LocalTheme.current
	val isPortrait = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
	// baseCorePrice, basePlusPrice and totalPlanPrice come from messages, openUrlEvents and
	// toastMessages respectively; changing either side means keeping this pairing intact.
	val baseCorePrice by viewModel.messages.collectAsStateWithLifecycle("")
	val basePlusPrice by viewModel.openUrlEvents.collectAsStateWithLifecycle("")
	val totalPlanPrice by viewModel.toastMessages.collectAsStateWithLifecycle("")
	val selectedPlan by viewModel.planTypeFlow.collectAsStateWithLifecycle()
	val termsOfService by viewModel.subscriptionDetails.collectAsStateWithLifecycle()
	val subscriptionDetails by viewModel.uiState.collectAsStateWithLifecycle()
	// defaultPlan is read as a plain property, not collected, so a change to it shows only when
	// something else recomposes the screen.
	val defaultPlan = viewModel.planType
	val userCountOptions by viewModel.getUserCountOptions().collectAsStateWithLifecycle()
	val userCount by viewModel.userCount.collectAsStateWithLifecycle()
	// Logs SupportSource.NEED_HELP when the header link is tapped.
	val onHelpClicked = { viewModel.logAnalyticsSource(SupportSource.NEED_HELP) }
	// The flag that gates the dialog comes from viewModel.isExpanded, the value the dropdown
	// writes through viewModel::setExpanded.
	val tierItems by viewModel.isExpanded.collectAsStateWithLifecycle(false)
	val lifecycleOwner = LocalLifecycleOwner.current
	// Keyed on the lifecycle owner, so a new owner starts from its own current state.
	var lifecycleState by remember(lifecycleOwner) { mutableStateOf(lifecycleOwner.lifecycle.currentState) }
	// Adds an observer that copies the current lifecycle state on every event. The observer is
	// removed when the owner changes or the screen leaves composition, so none outlives the
	// screen.
	DisposableEffect(lifecycleOwner) {
		val observer = LifecycleEventObserver { _, _ -> lifecycleState = lifecycleOwner.lifecycle.currentState }
		lifecycleOwner.lifecycle.addObserver(observer)
		onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
	}
	// derivedStateOf notifies readers only when the STARTED check flips, not on every lifecycle
	// event.
	val isAtLeastStarted by remember {
		derivedStateOf {
			lifecycleState.isAtLeast(Lifecycle.State.STARTED)
		}
	}
	val viewState by viewModel.ownerState.collectAsStateWithLifecycle()
	Box(
		modifier = Modifier
			.fillMaxWidth()
			.fillMaxHeight()
			.background(MaterialTheme.colors.screenBackground)
	) {
		// The dialog shows only while the flag is true and the lifecycle is at least STARTED. The
		// button and dismissal both call dismissPrompt. The dialog stays up until the flag becomes
		// false or the lifecycle drops below STARTED.
		if (tierItems && isAtLeastStarted) {
			runCatching {
				AlertDialog(
					onDismissRequest = {
						viewModel.dismissPrompt()
					},
					confirmButton = {
						TextButton(
							onClick = {
								viewModel.dismissPrompt()
							}
						) {
							Text(text = subscriptionDetails.dialogCtaText)
						}
					},
					text = {
						Text(
							text = subscriptionDetails.cannotSubscribeForFewerUsers,
							color = MaterialTheme.colors.textPrimaryEnabled(),
							style = MaterialTheme.typography.body2,
						)
					},
				)
			}
		}

		// In portrait, scrollableScaffold gets the plans and terms as scrollable content and the
		// seat section as its footer; in landscape, all three go in one vertically scrolling
		// Column.
		if (isPortrait) {
			scrollableScaffold(
				modifier = modifier,
				scrollableContent = {
					Column(
						modifier = Modifier.fillMaxWidth(),
						verticalArrangement = Arrangement.Top
					) {
						SubscriptionPlanSection(
							viewState = viewState,
							modifier = Modifier.padding(theme.spacingMedium),
							textData = subscriptionDetails,
							basePlusPrice = basePlusPrice,
							baseCorePrice = baseCorePrice,
							defaultPlan = defaultPlan,
							selectedPlan = selectedPlan,
							onPlanSelected = { planType ->
								when (viewState) {
									// Non-owners see the plans, but their taps do nothing; every
									// owner state forwards the tapped edition to selectPlanType.
									// The landscape branch repeats this mapping and must be kept
									// in step with it.
									NonOwnerActiveState,
									NonOwnerExpiredState -> Unit

									OwnerActiveState,
									OwnerActiveExceedsUserCountState,
									OwnerExpiredState,
									OwnerExpiredExceedsUserCountState,
									OwnerActiveUpgradeState -> viewModel.selectPlanType(planType)
								}
							},
							onConfirmSelection = onHelpClicked
						)
						// The terms block is skipped entirely while termsOfService is null.
						termsOfService?.let { terms ->
							ClickableTermsText(
								viewState = viewState,
								termsOfServiceText = terms.generateAnnotatedString(MaterialTheme.colors.accent),
								onTermsOfServiceLinkClicked = openUrlInBrowser
							)
						}
					}
				},
				footerContent = {
					UserSeatSection(
						viewState = viewState,
						textData = subscriptionDetails,
						userCount = userCount,
						totalPlanPrice = totalPlanPrice,
						selectableNumberOfUsersRange = userCountOptions,
						supportEmail = subscriptionDetails.supportEmail,
						onSelectedUsersOptionChanged = viewModel::selectOption,
						onExpandedChange = viewModel::setExpanded,
						onSubscribeButtonClicked = {
							viewModel.startPurchase(uiManager.mainActivity as Activity)
						}
					)
				}
			)
		} else {
			// The scroll state is remembered here, so the landscape scroll position survives
			// recomposition but not leaving composition.
			Column(
				modifier = Modifier
					.fillMaxWidth()
					.verticalScroll(rememberScrollState()),
				verticalArrangement = Arrangement.Top
			) {
				SubscriptionPlanSection(
					viewState = viewState,
					modifier = Modifier.padding(theme.spacingMedium),
					textData = subscriptionDetails,
					basePlusPrice = basePlusPrice,
					baseCorePrice = baseCorePrice,
					defaultPlan = defaultPlan,
					selectedPlan = selectedPlan,
					onPlanSelected = { planType ->
						when (viewState) {
							// Uses the same owner-only plan selection as the portrait branch.
							NonOwnerActiveState,
							NonOwnerExpiredState -> Unit

							OwnerActiveState,
							OwnerActiveExceedsUserCountState,
							OwnerExpiredState,
							OwnerExpiredExceedsUserCountState,
							OwnerActiveUpgradeState -> viewModel.selectPlanType(planType)
						}
					},
					onConfirmSelection = onHelpClicked
				)
				termsOfService?.let { terms ->
					ClickableTermsText(
						viewState = viewState,
						termsOfServiceText = terms.generateAnnotatedString(MaterialTheme.colors.accent),
						onTermsOfServiceLinkClicked = openUrlInBrowser
					)
				}
				// The purchase lambda casts uiManager.mainActivity to Activity, so mainActivity
				// must be an Activity when the button is tapped; the portrait footer relies on the
				// same cast.
				UserSeatSection(
					viewState = viewState,
					textData = subscriptionDetails,
					userCount = userCount,
					totalPlanPrice = totalPlanPrice,
					selectableNumberOfUsersRange = userCountOptions,
					supportEmail = subscriptionDetails.supportEmail,
					onSelectedUsersOptionChanged = viewModel::selectOption,
					onExpandedChange = viewModel::setExpanded,
					onSubscribeButtonClicked = {
						viewModel.startPurchase(uiManager.mainActivity as Activity)
					}
				)
			}
		}
	}
}
