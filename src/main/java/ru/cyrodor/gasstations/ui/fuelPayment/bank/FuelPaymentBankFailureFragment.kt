/*
 * Shows the bank payment failure screen, filling its message from the optional errorText
 * navigation argument. Both the close button and the bottom button pop the back stack, so the user
 * returns to the previous destination.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.bank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.HighlightedButton

class FuelPaymentBankFailureFragment : SuperFragment() {

    private val args by navArgs<FuelPaymentBankFailureFragmentArgs>()
    /**
     * Lazy, so the fragment arguments are read on first use inside onCreateView, not when the
     * fragment is constructed.
     */
    private val errorText by lazy { args.errorText }

    private lateinit var closeButton: CircleImageButton
    private lateinit var messageTextView: TextView
    private lateinit var bottomButton: HighlightedButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null parent means the root's XML layout params are not resolved against the container.
        val root = inflater.inflate(R.layout.fragment_fuel_payment_bank_failure, null)

        closeButton = root.findViewById(R.id.fragment_fuel_payment_failure_close_button)
        messageTextView = root.findViewById(R.id.fragment_fuel_payment_failure_description_textView)
        bottomButton = root.findViewById(R.id.fragment_fuel_payment_failure_bottom_button)

        // A null errorText keeps whatever message the layout itself defines.
        if (errorText != null) {
            messageTextView.text = errorText
        }

        closeButton.setOnClickListener {
            findNavController().popBackStack()
        }
        bottomButton.setOnClickListener {
            findNavController().popBackStack()
        }

        return root
    }
}
