/*
 * Shows the three email confirmation steps as fixed pages, one per enum entry, in declaration
 * order. Each position's view type is that entry's ordinal, so onCreateViewHolder maps the type
 * back through entries to build the matching step screen. Binding does nothing because the step
 * screens take no per-position data.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.edit.email.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.new_design.features.user.profile.edit.email.CodeInputStepScreen
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.email.DescriptionStepScreen
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.email.SuccessStepScreen
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.email.models.EmailConfirmStep

class EmailConfirmStepsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = EmailConfirmStep.entries.size

    /**
     * Position and ordinal always match because positions index entries directly, e.g. position 1
     * gives CODE_INPUT with view type 1.
     */
    override fun getItemViewType(position: Int): Int = EmailConfirmStep.entries[position].ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        // The when is exhaustive over the enum, so adding a step requires a new branch here.
        val view = when (EmailConfirmStep.entries[viewType]) {
            EmailConfirmStep.DESCRIPTION -> DescriptionStepScreen(parent.context)
            EmailConfirmStep.CODE_INPUT -> CodeInputStepScreen(parent.context)
            EmailConfirmStep.SUCCESS -> SuccessStepScreen(parent.context)
        }

        return StepViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    class StepViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
