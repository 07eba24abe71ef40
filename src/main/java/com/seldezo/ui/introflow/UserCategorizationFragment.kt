/*
 * Shows a Compose screen that sorts the user first by use type and then by industry, and ends the
 * intro once the flow is done. onCreateView marks the view model dirty, logs whether a close
 * action is visible and hosts a ComposeView. renderContent watches the view model's state LiveData
 * and picks the use-type scaffold, the industry list or finishing the intro. The category view
 * model belongs to the parent fragment and the intro view model to the activity, so both are
 * shared with other screens. The file-wide opt-in covers the experimental clickable Card overload
 * used in renderCard.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.seldezo.ui.introflow

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.seldezo.analytics.UserCategorizationAnalytics
import com.seldezo.core.R
import com.seldezo.core.SignInManager
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.theme.ProvideAppTheme
import com.seldezo.ui.theme.defaultTintColor
import com.seldezo.util.ThemeUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@Suppress("DEPRECATION")
@AndroidEntryPoint
class UserCategorizationFragment : Hilt_UserCategorizationFragment() {

    /**
     * Recomputed on every read rather than cached, so each use reflects the sign-in state at that
     * moment.
     */
    val isNewUser get() = signInManager.isSignInInProgress()

    @Inject
    lateinit var locale: LanguageManager

    @Inject
    lateinit var signInManager: SignInManager

    @Inject
    lateinit var userCategorizationManager: UserCategorizationFlow

    /**
     * requireParentFragment throws if this fragment is not nested in another fragment, so it must
     * be added as a child fragment.
     */
    val categoryViewModel: UserCategorizationViewModel
            by viewModels({ requireParentFragment() })

    /**
     * Activity scope lets finishIntro reach the same instance that the hosting activity and
     * sibling screens use.
     */
    private val introViewModel: IntroActivityViewModel by activityViewModels()

    // A close action is only offered when the view model allows closing
    private fun createCloseAction(): (() -> Unit)? {
        // The same condition drives the cancel-visibility event logged in onCreateView, so the
        // analytics matches what renderScaffold shows; a null result reaches renderScaffold as
        // onClose.
        if (categoryViewModel.shouldShowPriming()) {
            return {
                categoryViewModel.cancel()
                introViewModel.finishIntro()
            }
        }
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before any content is composed, so the view model knows the dirty flag before the
        // first state is rendered.
        categoryViewModel.setDirty(isNewUser)
        categoryViewModel.userCategorizationAnalytics.trackCancelVisibility(isNewUser, categoryViewModel.shouldShowPriming())
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            // The light or dark choice is read from the context when setContent runs.
            ProvideAppTheme(ThemeUtils.hasLightTheme(requireContext())) {
                renderContent(categoryViewModel)
            }
        }
        return composeView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The injected flow is cleared only when the fragment itself is destroyed, not when its
        // view is torn down.
        userCategorizationManager.reset()
    }

    override fun onPause() {
        super.onPause()
        // Logged as Primary while no use type is chosen at pause time, and as Secondary once one
        // exists.
        categoryViewModel.userCategorizationAnalytics.trackScreen(
            if (categoryViewModel.useType == null) UserCategorizationAnalytics.ScreenType.Primary
            else UserCategorizationAnalytics.ScreenType.Secondary
        )
    }

    @Composable
    fun renderContent(viewModel: UserCategorizationViewModel) {
        // observeAsState yields null until the LiveData has a value, which is why null is handled
        // the same as the first step.
        when (viewModel.state.observeAsState().value) {
            null, UserCategorizationFlow.FlowStep.CollectingUseType -> renderScaffold(
                createCloseAction()
            )

            UserCategorizationFlow.FlowStep.CollectingUseIndustry -> {
                // If useType is still null in the industry step, this branch draws nothing.
                viewModel.useType?.let {
                    renderCategory(it) { viewModel.selectIndustry(it) }
                }
            }

            UserCategorizationFlow.FlowStep.Done -> {
                // Called directly in composition, so it runs again each time this branch
                // recomposes while the state stays Done.
                introViewModel.finishIntro()
            }
        }
    }

    @Composable
    private fun renderScaffold(
        onClose: (() -> Unit)? = null
    ) {
        val configuration = LocalConfiguration.current
        // Any orientation other than portrait, including undefined, is treated as not portrait;
        // reading LocalConfiguration makes rotation recompose the layout.
        val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        Scaffold(
            topBar = { Surface { SurfaceContent(onClose).renderSurface() } },
            bottomBar = { HeaderContents.headerLambda() },
            backgroundColor = MaterialTheme.colors.defaultTintColor()
        ) { Content(isPortrait, this).compose(it) } }

    @Composable
    private fun renderCategory(category: UseType, onSelect: (UseIndustry) -> Unit) {
        // Only FriendNFamily gets the personal list; every other UseType falls to the work
        // industries. mapOf keeps insertion order, so options appear as written, with Other last.
        val list = when (category) {
            UseType.FriendNFamily -> mapOf(
                UseIndustry.TalkWithFriendsAndFamily to UseIndustryContainer(
                    primary = locale.getString("user_categorization_talk_friend_n_family") ,
                ),
                UseIndustry.MeetNewPeople to UseIndustryContainer(
                    primary = locale.getString("user_categorization_meet_new_people") ),
                UseIndustry.StayInformedOnPublicSafetyIssues to UseIndustryContainer(
                    primary = locale.getString("user_categorization_stay_informed") ,
                    secondary = locale.getString("user_categorization_stay_informed_types"),
                ),
                UseIndustry.CommunityOrPersonalProjects to UseIndustryContainer(
                    primary = locale.getString("user_categorization_personal_projects") ),
                UseIndustry.Other to UseIndustryContainer(
                    primary = locale.getString("user_categorization_other")),
            )

            else -> mapOf(
                UseIndustry.Construction to UseIndustryContainer(
                    locale.getString("user_categorization_construction"),
                ),
                UseIndustry.Education to UseIndustryContainer(
                    locale.getString("user_categorization_education"),
                ),
                UseIndustry.EmergencyResponder to UseIndustryContainer(
                    primary = locale.getString("user_categorization_emergency_responder"),
                    secondary = locale.getString("user_categorization_emergency_responder_types")
                ),
                UseIndustry.Healthcare to UseIndustryContainer(
                    locale.getString("user_categorization_healthcare"),
                ),
                UseIndustry.Hospitality to UseIndustryContainer(
                    locale.getString("user_categorization_hospitality"),
                ),
                UseIndustry.Manufacturing to UseIndustryContainer(
                    locale.getString("user_categorization_manufacturing"),
                ),
                UseIndustry.NonProfit to UseIndustryContainer(
                    locale.getString("user_categorization_nonprofit"),
                ),
                UseIndustry.Retail to UseIndustryContainer(
                    locale.getString("user_categorization_retail"),
                ),
                UseIndustry.Security to UseIndustryContainer(
                    locale.getString("user_categorization_security"),
                ),
                UseIndustry.Transportation to UseIndustryContainer(
                    locale.getString("user_categorization_transportation"),
                ),
                UseIndustry.Other to UseIndustryContainer(
                    locale.getString("user_categorization_other"),
                ),
            )
        }
        // Starts as null, so the confirm button gets no selection until a card is tapped;
        // rememberSaveable keeps the choice across configuration changes.
        val (selected, setSelected) = rememberSaveable { mutableStateOf<UseIndustry?>(null) }
        val configuration = LocalConfiguration.current
        val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        Scaffold(
            topBar = { Surface { TopBar(this).compose() } },
            bottomBar = { ConfirmButtonContent(selected, this, onSelect).Content() },
            backgroundColor = MaterialTheme.colors.defaultTintColor()
        ) { OptionsContent(
            isPortrait, list, this, category, selected, setSelected
        )
            .content(it)
        }
    }

    @Composable
    fun renderCard(
        modifier: Modifier = Modifier,
        titleText: String,
        subTitleText: String,
        isPortrait: Boolean,
        index: Int,
        onClick: (() -> Unit)?,
    ) {
        // Corner radius comes from the grid2 dimension resource, so the card shape follows that
        // value.
        val shape = RoundedCornerShape(
            dimensionResource(R.dimen.grid2)
        )
        // remember(onClick) keeps one wrapper until onClick changes; a null onClick turns into a
        // no-op, so the card stays clickable but does nothing.
        Card(onClick = remember(onClick) { { onClick?.invoke() } },
            modifier = modifier,
            shape = shape,
            backgroundColor = MaterialTheme.colors.primary,
            elevation = 0.dp) {
            CategoryItem(isPortrait, index, titleText, subTitleText).renderItem()
        }
    }

    /**
     * Holds a card's main label and an optional second line; only the stay-informed and
     * emergency-responder entries set secondary.
     */
    data class UseIndustryContainer(
        val primary: String,
        val secondary: String? = null,
    )

}
