/*
 * Shows survey choices as radio-button rows and reports taps to a listener. The adapter keeps one
 * selected choice and checks the row whose choice equals it on each bind. Each label is looked up
 * through the language manager by the choice's key.
 */
package com.seldezo.ui.consumerchannelquestionnaire

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.seldezo.R
import com.seldezo.localization.LanguageManager

class SurveyChoiceAdapter(
    private val choices: List<SurveyChoice>,
    private val languageManager: LanguageManager,
    private val listener: ChoiceListener
) : RecyclerView.Adapter<SurveyChoiceAdapter.ChoiceViewHolder>() {
    interface ChoiceListener {
        fun onChoiceSelected(adapter: SurveyChoiceAdapter, choice: SurveyChoice)
    }

    /**
     * Compared with each bound choice by equality; while it is null, no row is checked.
     */
    private var selectedChoice: SurveyChoice? = null

    override fun getItemCount(): Int {
        return choices.size
    }

    fun setSelectedChoice(selectedChoice: SurveyChoice) {
        this.selectedChoice = selectedChoice
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        val choice = choices[position]
        holder.bind(choice, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        val item = LayoutInflater.from(parent.context)
            .inflate(R.layout.survey_radio_choice_item, parent, false)
        return ChoiceViewHolder(item, this)
    }

    inner class ChoiceViewHolder(itemView: View, val adapter: SurveyChoiceAdapter) : RecyclerView.ViewHolder(itemView) {

        fun bind(choice: SurveyChoice, listener: ChoiceListener) {
            val radioButton = itemView.findViewById<RadioButton>(R.id.choiceItem)
            radioButton?.text = languageManager.getString(choice.textLanguageKey)
            // Set on every bind because a recycled row would otherwise keep the checked state of
            // the row it last showed.
            radioButton?.isChecked = (choice == selectedChoice)
            radioButton?.setOnClickListener { listener.onChoiceSelected(adapter, choice) }
            // A tap on the row both notifies the listener and records the choice as selected, so
            // the next bind of that row shows it checked.
            itemView.setOnClickListener {
                listener.onChoiceSelected(adapter, choice)
                setSelectedChoice(choice)
            }
        }
    }
}
