/*
 * Shows a two-step survey asking where a channel is used and returns the answers to the calling
 * activity. Both lists get their adapters in onCreate. Picking a category other than value 2
 * finishes at once; picking value 2 slides the category list out and shows the work list, and a
 * pick there finishes. selectedCategory and selectedWork carry the picks into the result intent,
 * which also passes back the incoming channel name.
 */
package com.seldezo.ui.consumerchannelquestionnaire

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.R
import com.seldezo.analytics.AnalyticsEventImpl
import com.seldezo.core.ServiceLocator
import com.seldezo.ui.SeldezoActivity

class ConsumerChannelQuestionnaireActivity : SeldezoActivity(), SurveyChoiceAdapter.ChoiceListener {

    /**
     * Each access calls findViewById again and yields null if the view is absent or is not a
     * RecyclerView.
     */
    private val categoryRecyclerView get() = findViewById<View>(R.id.categoryRecyclerView) as? RecyclerView
    private val subtitleView get() = findViewById<View>(R.id.subtitle) as? TextView
    private val workRecyclerView get() = findViewById<View>(R.id.workRecyclerView) as? RecyclerView

    /**
     * Set by onChoiceSelected and read only by finishWithResult. selectedWork stays null when the
     * category path finishes early.
     */
    private var selectedCategory: SurveyChoice? = null
    private var selectedWork: SurveyChoice? = null

    /**
     * A choice's value drives navigation, since only 2 leads to the work question, while
     * analyticsValue is what gets returned. In both lists the two fields hold the same numbers.
     */
    private val categoryChoices = listOf(
        SurveyChoice(
            textLanguageKey = "consumer_channel_questionnaire_local_community",
            value = 1,
            analyticsValue = 1
        ),
        SurveyChoice(
            textLanguageKey = "consumer_channel_questionnaire_work",
            value = 2,
            analyticsValue = 2
        ),
        SurveyChoice(
            textLanguageKey = "consumer_channel_questionnaire_friends_family",
            value = 3,
            analyticsValue = 3
        )
    )

    private val workChoices = listOf(
        SurveyChoice(textLanguageKey = "onboarding_teams_survey_industry_answer_1", value = 1, analyticsValue = 1),
        SurveyChoice(textLanguageKey = "onboarding_teams_survey_industry_answer_2", value = 2, analyticsValue = 2),
        SurveyChoice(textLanguageKey = "onboarding_teams_survey_industry_answer_3", value = 3, analyticsValue = 3),
        SurveyChoice(textLanguageKey = "onboarding_teams_survey_industry_answer_4", value = 4, analyticsValue = 4),
        SurveyChoice(textLanguageKey = "onboarding_teams_survey_industry_answer_5", value = 5, analyticsValue = 5),
        SurveyChoice(textLanguageKey = "onboarding_teams_survey_industry_answer_6", value = 6, analyticsValue = 6),
        SurveyChoice(textLanguageKey = "onboarding_teams_survey_industry_answer_7", value = 7, analyticsValue = 7),
        SurveyChoice(textLanguageKey = "onboarding_teams_survey_industry_answer_8", value = 8, analyticsValue = 8),
        SurveyChoice(textLanguageKey = "onboarding_teams_survey_industry_answer_9", value = 9, analyticsValue = 9)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the activity is being recreated, so the opened event is tracked only
        // on first creation.
        if (savedInstanceState == null) {
            ServiceLocator.analytics.trackEvent(AnalyticsEventImpl.questionnaireOpened())
        }
        // setupRecyclerViews must come after setContentView. Before the layout is set, its
        // findViewById lookups return null and the method returns early.
        setContentView(R.layout.activity_consumer_channel_questionnaire)
        setupRecyclerViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return item.itemId == android.R.id.home
    }

    public override fun onResume() {
        super.onResume()
        ServiceLocator.analytics.trackScreen("ConsumerChannelQuestionnaire")
    }

    public override fun refreshVisibility() {
        super.refreshVisibility()
        onVisibilityChanged(false)
    }

    override fun onChoiceSelected(adapter: SurveyChoiceAdapter, choice: SurveyChoice) {
        // Adapters are matched by identity against the category list's current adapter; any other
        // adapter is treated as the work list.
        if (adapter == categoryRecyclerView?.adapter) {
            selectedCategory = choice

            // Example: tapping the category with value 2 only starts the animation. Tapping value
            // 1 or 3 returns at once with a category and no work answer.
            if (choice.value == 2) {
                animateOutCategoryList()
            } else {
                finishWithResult()
            }
        } else {
            selectedWork = choice
            finishWithResult()
        }
    }

    /**
     * Finishes the questionnaire and passes the survey choices back to the caller.
     */
    private fun finishWithResult() {
        // The category value is put as a nullable Int, while the work value is converted to a
        // String, so readers must fetch them with different types. Either one is null when it was
        // not chosen.
        val intent = Intent()
            .putExtra(EXTRA_CHANNEL_NAME, getIntent().getStringExtra(EXTRA_CHANNEL_NAME))
            .putExtra(EXTRA_CATEGORY_CHOICE_ANALYTICS_VALUE, selectedCategory?.analyticsValue)
            .putExtra(EXTRA_WORK_CHOICE_ANALYTICS_VALUE, selectedWork?.analyticsValue?.toString())
        setResult(49, intent)
        finish()
    }


    private fun setupRecyclerViews() {
        val languageManager = ServiceLocator.languageManager
        // If either list is missing, the method returns before setting the subtitle or any
        // adapter.
        val categoryRecyclerView = categoryRecyclerView ?: return
        val workRecyclerView = workRecyclerView ?: return

        subtitleView?.text = languageManager.getString("consumer_channel_questionnaire_category_subtitle")

        categoryRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@ConsumerChannelQuestionnaireActivity)
            // Keeps an adapter already attached to this view and builds a new one only when the
            // current one is not a SurveyChoiceAdapter.
            adapter = adapter as? SurveyChoiceAdapter ?: SurveyChoiceAdapter(categoryChoices, languageManager, this@ConsumerChannelQuestionnaireActivity)
        }

        workRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@ConsumerChannelQuestionnaireActivity)
            adapter = adapter as? SurveyChoiceAdapter ?: SurveyChoiceAdapter(workChoices, languageManager, this@ConsumerChannelQuestionnaireActivity)
        }
    }

    /**
     * Animates the category list sliding left, then shows the work question.
     */
    private fun animateOutCategoryList() {
        val categoryRecyclerView = categoryRecyclerView ?: return

        // Slides the list left by its own width while fading it out. The subtitle and list swap
        // happen only when the animation ends.
        categoryRecyclerView.animate()
            .translationX(-categoryRecyclerView.width.toFloat())
            .alpha(0f)
            .setDuration(ANIMATION_DURATION_MS)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    subtitleView?.text = _locale.getString("onboarding_teams_survey_industry_question")
                    // The qualified access reads the property again, because the local
                    // categoryRecyclerView declared above shadows it.
                    this@ConsumerChannelQuestionnaireActivity.categoryRecyclerView?.visibility = View.GONE
                    workRecyclerView?.visibility = View.VISIBLE
                }
            })
    }

    override fun finishActivity() {}

    override fun applyInsets(window: Window, rootView: View, initialLeft: Int, initialTop: Int, initialRight: Int, initialBottom: Int) {
        applyWindowPadding(window, rootView, findViewById<View>(R.id.root), initialLeft, initialTop, initialRight, initialBottom)
    }

    companion object {
        /**
         * An extra that contains the channel name passed through the questionnaire.
         */
        const val EXTRA_CHANNEL_NAME = "channelName"

        /**
         * An extra that contains the analytics value of the category question's selected option.
         */
        const val EXTRA_CATEGORY_CHOICE_ANALYTICS_VALUE = "extraCategoryChoiceAnalyticsValue"

        /**
         * An extra that contains the analytics value of the work question's selected option.
         */
        const val EXTRA_WORK_CHOICE_ANALYTICS_VALUE = "extraWorkChoiceAnalyticsValue"

        /**
         * The duration in milliseconds of the category list slide-out animation.
         */
        const val ANIMATION_DURATION_MS = 300L
    }
}
