/*
 * Hosts the signup survey screen, where the user picks one of several illustrated panels and is
 * sent to the next step of the work-domain flow. onCreateView inflates the layout, wires the
 * toolbar and the system back button to one shared callback, and puts Compose content into the
 * embedded ComposeView. That content draws the title and panels from the survey view model's
 * state. A panel tap or a back action records an analytics event with the survey's elapsed time,
 * then emits a WorkDomainStep to the activity-scoped view model, which takes over navigation.
 */
package com.seldezo.ui.workDomainFlow

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.AttrRes
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.analytics.OnboardingAnalytics
import com.seldezo.core.R as cR
import com.seldezo.core.images.ThemedImages
import com.seldezo.databinding.FragmentSignupSurveyBinding
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.theme.ThemeLocals
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainScreen
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import com.seldezo.ui.workDomainFlow.model.Panel
import com.seldezo.ui.workDomainFlow.model.SignupSurveyViewState
import com.seldezo.util.ThemeUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SignupSurveyFragment : Hilt_SignupSurveyFragment() {

    @Inject
    lateinit var analytics: OnboardingAnalytics

    @Inject
    lateinit var languageManager: LanguageManager

    /**
     * Scoped to this fragment, so the survey state and its elapsed-time value are this screen's
     * own.
     */
    private val surveyViewModel by viewModels<SignupSurveyViewModel>()
    /**
     * Shared with the host activity and its other fragments, so a step emitted here reaches
     * whatever handles navigation for the whole flow.
     */
    private val activityViewModel by activityViewModels<WorkDomainFlowActivityViewModel>()

    /**
     * Assigned only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSignupSurveyBinding
    private var composeView: ComposeView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSignupSurveyBinding.inflate(inflater, container, false)

        // requireViewById throws if the included app bar has no toolbar id, so a layout change
        // that drops it fails here at once.
        ViewCompat.requireViewById<Toolbar>(binding.workDomainSignupAppbar, cR.id.toolbar).apply {
            setBackgroundResource(cR.drawable.transparent)
            navigationIcon = ThemedImages.loadFilledIcon("ic_back")
            // Calls the same callback as the system back button, so both paths log an identical
            // "back" event before BACK is emitted.
            setNavigationOnClickListener {
                backPressedCallback.handleOnBackPressed()
            }
        }

        binding.fragmentSignupSurveyComposeView.run {
            setViewCompositionStrategy(
                // Dispose the Composition when viewLifecycleOwner is destroyed
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            // The composition reads surveyViewModel.state, so new states from the view model
            // redraw the title and panels without rebuilding the view.
            setContent {
                renderContent()
            }
        }
        composeView = binding.fragmentSignupSurveyComposeView

        // Set on every view creation, including when the fragment returns from the back stack.
        activityViewModel.showUpsell = true

        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // not registered twice when the view is recreated. Because it is created enabled, it takes
        // over the system back press while this view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, before the screen view is tracked, so elapsedSinceCheck is read
        // again on each return to the screen.
        surveyViewModel.restart()
        activityViewModel.trackScreenView(WorkDomainScreen.SignupSurvey)
    }

    /**
     * Logs the tap with the panel's click text and elapsed time, then chooses the step to emit
     * from the panel's nextScreen.
     */
    private fun selectPanel(panel: Panel) {
        activityViewModel.trackScreenAction(
            screen = WorkDomainScreen.SignupSurvey,
            actionType = "selection_cta",
            clickText = panel.analyticsClickText,
            viewTime = surveyViewModel.elapsedSinceCheck
        )
        when (panel.nextScreen) {
            WorkDomainStep.UPSELL -> {
                // Only UPSELL is redirected: with an active trial the user goes to OLD_SIGNUP
                // instead. For example, the work-team panel targets UPSELL, and if activeTrial is
                // true, OLD_SIGNUP is emitted. Every other nextScreen is passed through unchanged.
                if (!activityViewModel.activeTrial) {
                    activityViewModel.emitScreen(WorkDomainStep.UPSELL)
                } else {
                    activityViewModel.emitScreen(WorkDomainStep.OLD_SIGNUP)
                }
            }
            else -> {
                activityViewModel.emitScreen(panel.nextScreen)
            }
        }

    }

    /**
     * Created as a property initializer, so it exists before onCreateView adds it to the
     * dispatcher and hands it to the toolbar.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            activityViewModel.trackScreenAction(
                screen = WorkDomainScreen.SignupSurvey,
                actionType = "back",
                clickText = null,
                viewTime = surveyViewModel.elapsedSinceCheck
            )
            activityViewModel.emitScreen(WorkDomainStep.BACK)
        }
    }

    @Composable
    private fun renderScreen() {
        MaterialTheme {
            Surface {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        text = "What would you like\nto do on Seldezo?",
                        modifier = Modifier.padding(bottom = 32.dp),
                        color = AppTheme.tokenPrimaryColor(MaterialTheme.colors),
                        style = AppTheme.headlineStyle(MaterialTheme.typography),
                    )
                    renderPanel(
                        Panel(
                            "Set up my team for work",
                            "Create a private workspace for your team",
                            cR.attr.forkIllustrationWork,
                            WorkDomainStep.UPSELL,
                            ""
                        ), Modifier
                            .weight(1f)
                            .padding(bottom = 32.dp)
                    )
                    renderPanel(
                        Panel(
                            "Join an existing team",
                            "Connect with colleagues already using Seldezo",
                            cR.attr.forkIllustrationExistingTeam,
                            WorkDomainStep.OLD_SIGNUP,
                            ""
                        ), Modifier
                            .weight(1f)
                            .padding(bottom = 32.dp)
                    )
                    renderPanel(
                        Panel(
                            "Engage with friends and community",
                            "Use Seldezo socially or for public safety",
                            cR.attr.forkIllustrationLocalCommunity,
                            WorkDomainStep.OLD_SIGNUP,
                            ""
                        ), Modifier
                            .weight(1f)
                            .padding(bottom = 32.dp)
                    )
                }
            }
        }
    }

    @Composable
    private fun renderContent() {
        // Chooses the light or dark AppTheme from the activity's current theme when the
        // composition runs.
        AppTheme(ThemeUtils.hasLightTheme(requireActivity())) {
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
            // and each new value recomposes this block.
            val state: SignupSurveyViewState = surveyViewModel.state.collectAsStateWithLifecycle().value
            with(ThemeLocals.localSpacing()) {
                with(current) {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = grid6)
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top
                    ) {
                        Text(
                            text = state.title,
                            modifier = Modifier.padding(bottom = grid8),
                            color = AppTheme.tokenPrimaryColor(MaterialTheme.colors),
                            style = AppTheme.headlineStyle(MaterialTheme.typography),
                        )
                        // The panels come from state.panelList, drawn in order, so the view model
                        // decides both which panels appear and their order.
                        state.panelList.forEach { panel ->
                            renderPanel(
                                panel, Modifier
                                    .weight(1f)
                                    .padding(bottom = grid8)
                            )
                        }
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
    @Composable
    private fun renderPanel(panel: Panel, modifier: Modifier = Modifier) {
        // The spacing tokens such as grid3 and grid4 come from the receiver brought in by this
        // with block.
        with(ThemeLocals.localSpacing().current) {
            val type = MaterialTheme.colors
            // requireContext throws when no host is attached, and Compose previews run without
            // one. In inspection mode context is therefore null, and subtitleIfAllowed gets null
            // instead of crashing.
            val context = if (LocalInspectionMode.current) null else requireContext()
            val shape = RoundedCornerShape(grid3)
            // Clipping to the same rounded shape before painting the background keeps the fill
            // inside the Surface's corners.
            val background = Modifier
                .fillMaxSize()
                .heightIn(min = 90.dp)
                .clip(shape)
                .background(AppTheme.viewBackgroundColor(type))

            // This Surface is clickable, and its content sits in a box, so the Row and Column
            // below are stacked. The illustration is drawn first, at the top end, and the text
            // goes over it at the bottom.
            Surface(
                onClick = { selectPanel(panel) },
                modifier = modifier
                    .then(background),
                shape = shape,
                color = AppTheme.viewBackgroundColor(type)
            ) {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    renderIllustration(panel.backgroundImage)
                }
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(grid4),
                    verticalArrangement = Arrangement.Bottom
                ) {
                    Text(
                        text = panel.title,
                        color = AppTheme.tokenPrimaryColor(type),
                        style = AppTheme.overlineBoldStyle(MaterialTheme.typography)
                    )
                    // A subtitle line appears only when subtitleIfAllowed returns a non-null
                    // string. Otherwise the panel shows the title alone.
                    panel.subtitleIfAllowed(context)?.let {
                        Text(
                            text = it,
                            color = colorResource(id = cR.color.K55),
                            style = MaterialTheme.typography.body2
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun renderIllustration(@AttrRes attr: Int) {
        // Previews cannot resolve theme attributes through a fragment context, so one fixed mipmap
        // stands in for every panel's illustration there.
        if (LocalInspectionMode.current) {
            Image(
                painter = painterResource(id = com.seldezo.R.mipmap.existing_team_light),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .wrapContentWidth(),
                contentScale = ContentScale.FillHeight,
                alpha = 0.5f
            )
        } else {
            val tv = TypedValue()
            // If the fragment has no context or the context has no theme, the function returns
            // early and the panel draws no illustration.
            val res = context?.theme?.let {
                // resolveRefs is true, so chained attribute references are followed and
                // tv.resourceId holds the final drawable id.
                it.resolveAttribute(attr, tv, true)
                tv.resourceId
            } ?: return
            // FillHeight with wrapContentWidth scales the image to the panel's height and lets its
            // width follow the aspect ratio, and alpha 0.5 keeps it faint behind the text.
            Image(
                painter = painterResource(res),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .wrapContentWidth(),
                contentScale = ContentScale.FillHeight,
                alpha = 0.5f
            )
        }
    }

    companion object {

        /**
         * Creates a new SignupSurveyFragment
         */
        fun newInstance() = SignupSurveyFragment()
    }

}
