/*
 * Lets the user donate bonus points to a charity person passed in through navigation arguments.
 * onCreateView binds the views, wires the click handlers, tracks the user's card for the available
 * balance, fills in the person's details and subscribes to the view model's state. A transfer tap
 * checks the entered amount, asks for confirmation in a dialog and then hands the request to the
 * view model. Each state the view model emits sets statusType, whose setter switches the screen
 * between editable and loading. On success the fragment opens a result screen and finishes its own
 * activity.
 */
package ru.cyrodor.gasstations.ui.charity.transfer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.SendDataStateWithResult
import ru.cyrodor.gasstations.core.helpers.DateHelper
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.extensions.hideKeyboard
import ru.cyrodor.gasstations.extensions.showError
import ru.cyrodor.gasstations.extensions.showMessage
import ru.cyrodor.gasstations.models.charity.CharityPerson
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.ui.common.state.CommonStateActivity
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.charity.transfer.viewModels.CharityTransferViewModel
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.LoadingButton
import ru.cyrodor.gasstations.ui.common.state.CommonState
import ru.cyrodor.gasstations.ui.common.state.CommonStateBottomAction
import ru.cyrodor.gasstations.ui.common.state.CommonStateType

class CharityTransferFragment : SuperFragment() {

    private val args: CharityTransferFragmentArgs by navArgs()

    /**
     * Read lazily, so the navigation arguments are only touched on first use, which happens after
     * the views exist in onCreateView.
     */
    private val person by lazy { args.person }

    private val viewModel by viewModels<CharityTransferViewModel>()

    /**
     * Each assignment runs updateStatusTypeUi, which uses the lateinit views, so nothing may
     * assign it before onCreateView binds them. The initial EDIT value does not go through the
     * setter.
     */
    private var statusType: StatusType = StatusType.EDIT
        set(value) {
            field = value
            updateStatusTypeUi()
        }

    private lateinit var backButton: CircleImageButton
    private lateinit var imageView: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var secondaryTitleTextView: TextView
    private lateinit var diagnosisTextView: TextView
    private lateinit var amountEditText: EditText
    private lateinit var transferAllButton: TextView
    private lateinit var transferButton: LoadingButton

    /**
     * Stays 0 until the card observer emits. It feeds the transfer-all label, the transfer-all
     * fill and the success analytics event.
     */
    private var availableBonuses: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_charity_transfer, container, false)

        backButton = view.findViewById(R.id.charity_transfer_back_button)
        imageView = view.findViewById(R.id.charity_transfer_imageView)
        titleTextView = view.findViewById(R.id.charity_transfer_title_textView)
        secondaryTitleTextView = view.findViewById(R.id.charity_transfer_secondary_title_textView)
        diagnosisTextView = view.findViewById(R.id.charity_transfer_diagnosis_textView)
        amountEditText = view.findViewById(R.id.charity_transfer_amount_editText)
        transferAllButton = view.findViewById(R.id.charity_transfer_transfer_all_button)
        transferButton = view.findViewById(R.id.charity_transfer_transfer_button)

        backButton.setOnClickListener {
            findNavController().popBackStack()
        }

        transferButton.setOnClickListener {
            transferBonuses()
        }

        transferAllButton.setOnClickListener {
            // Only fills the field with the whole balance. The user still has to tap the transfer
            // button and confirm.
            amountEditText.setText(availableBonuses.toString(), TextView.BufferType.EDITABLE)
            hideKeyboard()
            AnalyticsManager.logEvent(AnalyticEvent.CharityTransferAll)
        }

        // A null card or a null bonus count sets the balance to 0, and the transfer-all label is
        // rewritten on every emission.
        UserManager.card.observe(viewLifecycleOwner) { card ->
            availableBonuses = card?.bonusCount?.toInt() ?: 0
            transferAllButton.text =
                resources.getString(R.string.charity_transfer_transfer_all, availableBonuses)
        }

        // Shows the person's details. The transfer-all label set here may still read 0 until the
        // card observer delivers a value.
        updateUI(view.context)

        configureViewModel()

        return view
    }

    private fun updateUI(context: Context) {
        // Clears any earlier image so it does not stay visible while Glide loads the new one.
        imageView.setImageDrawable(null)

        (if (person.firstImageUrl != null) {
            Glide.with(imageView.context).load(ApiFactory.getGlideUrl(person.firstImageUrl))
        } else {
            Glide.with(imageView.context).load(R.drawable.charity_person_default)
        })
            .transform(CircleCrop())
            .into(imageView)
        titleTextView.text = person.name
        // Builds the subtitle from the age text and the locality, joined by a comma only when both
        // are present. Age text A with locality L gives "A, L". A null or blank age with locality
        // L gives just "L".
        var subtitle = DateHelper.getAgeFormatted(context, person.birthDate) ?: ""
        if (person.locality != null) {
            if (subtitle.isNotBlank()) {
                subtitle += ", "
            }
            subtitle += person.locality
        }
        secondaryTitleTextView.text = subtitle

        diagnosisTextView.text = requireContext().resources.getString(
            R.string.charity_diagnosis,
            person.diagnosis
        )

        transferAllButton.text =
            resources.getString(R.string.charity_transfer_transfer_all, availableBonuses)
    }

    private fun configureViewModel() {
        // Maps the request states to the screen: IsLoading gives SEND, and Data, Error and Success
        // all go back to EDIT.
        viewModel.state.observe(this) {
            when (it) {
                is SendDataStateWithResult.Data -> {
                    statusType = StatusType.EDIT
                }
                is SendDataStateWithResult.Error -> {
                    statusType = StatusType.EDIT
                    showError(ErrorDecoder.getMessage(it.error))
                    AnalyticsManager.logEvent(AnalyticEvent.CharityTransferError)
                }
                is SendDataStateWithResult.IsLoading -> {
                    statusType = StatusType.SEND
                }
                is SendDataStateWithResult.Success<*> -> {
                    // A result that is not an Int counts as 0 bonuses transferred.
                    val transferred = it.obj as? Int ?: 0
                    statusType = StatusType.EDIT
                    // gotoSuccess finishes the activity, but the analytics call below still runs
                    // in this same callback.
                    gotoSuccess(transferred)
                    AnalyticsManager.logEvent(
                        AnalyticEvent.CharityTransferSuccess(
                            availableBonuses,
                            transferred
                        )
                    )
                }
            }
        }
    }

    private fun transferBonuses() {
        hideKeyboard()

        // Empty, non-numeric or out-of-range text parses to null and becomes 0, so the check below
        // rejects it. For example, "abc" gives 0 and shows the empty-amount message.
        val amount = amountEditText.text.toString().toIntOrNull() ?: 0

        if (amount <= 0) {
            showMessage(resources.getString(R.string.charity_transfer_amount_empty), "")
            return
        }

        MaterialAlertDialogBuilder(requireContext())
            .setTitle(resources.getString(R.string.charity_transfer_confirm_title))
            .setMessage(
                resources.getString(
                    R.string.charity_transfer_confirm_description,
                    amount
                )
            )
            .setCancelable(true)
            .setPositiveButton(resources.getString(R.string.common_confirm)) { dialog, _ ->
                statusType = StatusType.SEND
                // statusType was set to SEND just above, so the controls lock as soon as the user
                // confirms, before the view model emits IsLoading.
                viewModel.transferBonuses(personId = person.id, amount = amount)
                dialog.cancel()
            }
            .setNegativeButton(resources.getString(R.string.common_cancel), null)
            .create()
            .show()
    }

    /**
     * Opens the shared state activity with a success message. getQuantityString picks the plural
     * form of "bonuses" from the transferred count. Finishing the host activity afterwards closes
     * the transfer screen behind it.
     */
    private fun gotoSuccess(transferred: Int) {
        startActivity(
            CommonStateActivity.createIntent(
                requireContext(),
                CommonState(
                    titleText = resources.getString(R.string.charity_transfer_success_title),
                    descriptionText = resources.getString(
                        R.string.charity_transfer_success_description,
                        transferred,
                        resources.getQuantityString(R.plurals.bonuses_plurals, transferred)
                    ),
                    bottomButtonText = resources.getString(R.string.charity_transfer_success_button),
                    0,
                    stateType = CommonStateType.SUCCESS,
                    bottomAction = CommonStateBottomAction.FINISH
                )
            )
        )
        activity?.finish()
    }

    /**
     * EDIT stops the button spinner and re-enables the amount field and the transfer-all action.
     * SEND starts the spinner and disables both.
     */
    private fun updateStatusTypeUi() {
        when (statusType) {
            StatusType.EDIT -> {
                transferButton.stopLoading()
                amountEditText.isEnabled = true
                transferAllButton.isEnabled = true
            }
            StatusType.SEND -> {
                transferButton.startLoading()
                amountEditText.isEnabled = false
                transferAllButton.isEnabled = false
            }
            else -> {}
        }
    }
}
