/*
 * Bottom sheet for entering a promo code. The action button sends the typed text to
 * ApplyPromoCodeViewModel, and the observed send state drives the button spinner and the error
 * styling of the title. On success it opens a CommonStateActivity result screen and then
 * dismisses. Two flags carry state between callbacks: promocodeActivated tells onDismiss which
 * close reason to log, and wasError lets the first edit after an error restore the normal title
 * and divider. The listeners and the observer are attached only in configureFragment.
 */
package ru.cyrodor.gasstations.ui.other

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticInputPromocodeCloseBy
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.ui.common.state.CommonStateActivity
import ru.cyrodor.gasstations.ui.common.CommonEditBottomSheet
import ru.cyrodor.gasstations.ui.common.getFontUbuntu
import ru.cyrodor.gasstations.ui.common.getFontUbuntuMedium
import ru.cyrodor.gasstations.ui.common.state.CommonState
import ru.cyrodor.gasstations.ui.common.state.CommonStateBottomAction
import ru.cyrodor.gasstations.ui.common.state.CommonStateType
import ru.cyrodor.gasstations.ui.other.viewModels.ApplyPromoCodeViewModel

class ApplyPromoCodeBottomSheet : CommonEditBottomSheet() {

    /**
     * Set only in the Success branch, before dismiss(), so onDismiss logs ACTIVATE rather than
     * USER.
     */
    private var promocodeActivated = false

    /**
     * Limits the reset to one: only the first text change after an error calls showNormal, not
     * every keystroke.
     */
    private var wasError = false

    val viewModel by viewModels<ApplyPromoCodeViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Cleared for each new dialog, so the close reason depends only on the current showing.
        promocodeActivated = false
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        val closeBy = if (promocodeActivated) AnalyticInputPromocodeCloseBy.ACTIVATE
        else AnalyticInputPromocodeCloseBy.USER
        AnalyticsManager.logEvent(AnalyticEvent.InputPromocodeClose(closeBy))
        super.onDismiss(dialog)
    }

    override fun configureFragment() {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (wasError) {
                    showNormal()
                    wasError = false
                }
            }
        })
        actionButton.updateButtonText(getString(R.string.common_apply))
        actionButton.setOnClickListener {
            // The field text is sent as is, with no trimming or empty check here.
            viewModel.applyPromoCode(editText.text.toString())
        }
        // Applies the default title and divider styling before any state arrives.
        showNormal()
        configureViewModel()
    }

    private fun configureViewModel() {
        viewModel.sendState.observe(this) {
            when (it) {
                is SendDataState.IsLoading -> {
                    actionButton.startLoading()
                }

                is SendDataState.Data -> {
                    // Data only stops the spinner and changes nothing else on screen.
                    actionButton.stopLoading()
                }

                is SendDataState.Success -> {
                    actionButton.stopLoading()
                    // The result screen is started before dismissal, and the flag is set before
                    // dismiss() because onDismiss reads it.
                    goToSuccess()
                    AnalyticsManager.logEvent(AnalyticEvent.InputPromocodeSuccess)
                    promocodeActivated = true
                    dismiss()
                }

                is SendDataState.Error -> {
                    actionButton.stopLoading()
                    // ErrorDecoder turns the error into a message, and showError applies it only
                    // while a context is available.
                    showError(ErrorDecoder.getMessage(it.error))
                    // Set after styling, so the next text change brings back the normal look.
                    wasError = true
                    AnalyticsManager.logEvent(AnalyticEvent.InputPromocodeError)
                }
            }
        }
    }

    private fun showNormal() {
        titleTextView.text = resources.getString(R.string.other_apply_promo_code_hint)
        titleTextView.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.n900,
                null
            )
        )
        // If there is no context or the font lookup returns null, the previous typeface is kept.
        context?.let { getFontUbuntuMedium(it) }?.let {
            titleTextView.typeface = it
        }
        divider.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                R.color.colorPrimary,
                null
            )
        )
    }

    private fun showError(errorMessage: ErrorMessage) {
        // All error styling is skipped when no context is available, because ErrorMessage needs
        // one to produce its text.
        context?.let { c ->
            titleTextView.text = errorMessage.getText(c)
            titleTextView.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.common_error_text,
                    null
                )
            )
            getFontUbuntu(c)?.let {
                titleTextView.typeface = it
            }
            divider.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.common_error_edit_text_stroke,
                    null
                )
            )
        }
    }

    private fun goToSuccess() {
        // Without an attached activity, no result screen is shown, though the Success branch still
        // logs and dismisses.
        activity?.let { a ->

            val commonState = CommonState(
                titleText = resources.getString(R.string.promo_code_has_been_activated),
                descriptionText = resources.getString(R.string.promo_code_has_been_activated_description),
                bottomButtonText = resources.getString(R.string.promo_code_has_been_activated_goto_bonuses_history),
                bottomButtonVisibility = View.VISIBLE,
                stateType = CommonStateType.SUCCESS,
                bottomAction = CommonStateBottomAction.GO_TO_BONUSES_HISTORY
            )

            startActivity(CommonStateActivity.createIntent(requireContext(), commonState))
            // Applies the slide-up animation to the activity transition that was just started.
            a.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }
    }

}
