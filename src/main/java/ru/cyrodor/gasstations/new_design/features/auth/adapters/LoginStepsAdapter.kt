/*
 * Supplies the login pager's pages, one fixed screen for each of the four Step entries, created by
 * view type. Each position reports its own view type, so a holder is never reused for a different
 * step and nothing needs binding.
 */
package ru.cyrodor.gasstations.new_design.features.auth.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import ru.cyrodor.gasstations.new_design.features.auth.models.Step
import ru.cyrodor.gasstations.new_design.features.auth.steps.CallCodeInputStepScreen
import ru.cyrodor.gasstations.new_design.features.auth.steps.CallTimerStepScreen
import ru.cyrodor.gasstations.new_design.features.auth.steps.PhoneInputStepScreen
import ru.cyrodor.gasstations.new_design.features.auth.steps.SmsCodeInputStepScreen

internal class LoginStepsAdapter : RecyclerView.Adapter<ViewHolder>() {

    class StepViewHolder(view: View) : ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        /**
         * viewType equals the step ordinal, so viewType 2, for example, maps back to
         * Step.entries[2].
         */
        val step = Step.entries[viewType]
        val view: View = when (step) {
            Step.INPUT_PHONE -> PhoneInputStepScreen(parent.context)
            Step.INPUT_SMS_CODE -> SmsCodeInputStepScreen(parent.context)
            Step.CALL_TIMER -> CallTimerStepScreen(parent.context)
            Step.INPUT_CALL_CODE -> CallCodeInputStepScreen(parent.context)
        }
        return StepViewHolder(view)
    }

    /**
     * The step screens take no data from their position, so binding has nothing to do.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = Unit

    override fun getItemCount(): Int = Step.entries.size

    override fun getItemViewType(position: Int): Int {
        // The entry at position p has ordinal p, so this returns the position itself and gives
        // every page a distinct view type.
        return Step.entries[position].ordinal
    }
}
