/*
 * Shows the card registration instructions. Step two contains a phone number, taken from
 * resources, that reacts to click and long click, and a link that opens the phone instruction
 * screen. The done and close buttons both call LoginActivity.onSuccess, so this fragment must be
 * hosted by LoginActivity, or the cast throws ClassCastException. A support button starts a call
 * tagged INSTRUCTION_REGISTER. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package ru.cyrodor.gasstations.ui.auth.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticSupportCallFrom
import ru.cyrodor.gasstations.databinding.FragmentLoginInstructionBinding
import ru.cyrodor.gasstations.ui.auth.LoginActivity
import ru.cyrodor.gasstations.utilities.supportCall

class LoginInstructionFragment : LoginSuperFragment() {
	private var _binding: FragmentLoginInstructionBinding? = null
	/**
	 * Throws a NullPointerException if read before onCreateView or after onDestroyView.
	 */
	private val binding get() = _binding!!

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		_binding = FragmentLoginInstructionBinding.inflate(inflater,container,false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The same resource string is used both inside the highlighted description and as the
		// number passed to the click and long-click listeners.
		val phoneNumber = resources.getString(R.string.instruction_phone_confirm_number)
		binding.loginInstructionStep2View.setHighlightedDescription(
			description = getSpannedDescriptionPhone(
				R.string.instruction_register_card_step2_description, phoneNumber
			),
			longClickListener = getPhoneLongClickListener(requireContext(),phoneNumber),
			clickListener = getPhoneClickListener(phoneNumber)
		)
		binding.loginInstructionStep2View.linkPressed = {
			findNavController().navigate(LoginInstructionFragmentDirections.toInstructionPhone())
		}
		binding.loginInstructionSupportCallButton.setOnClickListener {
			supportCall(requireContext(), AnalyticSupportCallFrom.INSTRUCTION_REGISTER)
		}
		binding.loginInstructionDoneButton.setOnClickListener {
			(requireActivity() as LoginActivity).onSuccess()
		}
		binding.loginInstructionCloseButton.setOnClickListener {
			(requireActivity() as LoginActivity).onSuccess()
		}
	}

	override fun onDestroyView() {
		// Clearing the binding drops references to the destroyed views, while the fragment itself
		// may stay alive on the back stack.
		_binding = null
		super.onDestroyView()
	}
}
