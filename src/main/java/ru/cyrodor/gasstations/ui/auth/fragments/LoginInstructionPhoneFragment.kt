/*
 * Shows the phone confirmation instructions: a fixed image and title, and a highlighted
 * description containing a phone number from resources that reacts to click and long click. Close
 * calls popBackStackOrFinishIfEmpty, and the support button starts a call tagged
 * INSTRUCTION_PASSWORD. Everything is wired in onViewCreated, and the binding is valid only
 * between onCreateView and onDestroyView.
 */
package ru.cyrodor.gasstations.ui.auth.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticSupportCallFrom
import ru.cyrodor.gasstations.databinding.FragmentLoginInstructionPhoneBinding
import ru.cyrodor.gasstations.utilities.popBackStackOrFinishIfEmpty
import ru.cyrodor.gasstations.utilities.supportCall

class LoginInstructionPhoneFragment : LoginSuperFragment() {
	private var _binding: FragmentLoginInstructionPhoneBinding? = null
	/**
	 * Throws a NullPointerException when read outside the view's lifetime.
	 */
	private val binding get() = _binding!!

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		_binding = FragmentLoginInstructionPhoneBinding.inflate(inflater,container,false)
		return binding.root
	}

	/**
	 * A getter that returns the same constant on every read. This screen reports
	 * INSTRUCTION_PASSWORD, while LoginInstructionFragment reports INSTRUCTION_REGISTER.
	 */
	private val callFrom: AnalyticSupportCallFrom get() = AnalyticSupportCallFrom.INSTRUCTION_PASSWORD

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		with(binding){
			loginInstructionPhoneCloseButton.setOnClickListener {
				popBackStackOrFinishIfEmpty()
			}
			loginInstructionPhoneSupportCallButton.setOnClickListener {
				supportCall(requireContext(), callFrom)
			}

			loginInstructionPhoneImageView.setImageDrawable(
				ContextCompat.getDrawable(requireContext(),R.drawable.instruction_phone_confirm))
			loginInstructionPhoneTitleTextView.setText(
				resources.getString(R.string.instruction_phone_confirm_title)
			)
			val phoneNumber = resources.getString(R.string.instruction_phone_confirm_number)
			// The plain description view is hidden and the highlighted button is shown in its
			// place, so the visible text is the one that reacts to taps.
			loginInstructionPhoneDescriptionTextView.visibility = View.GONE
			loginInstructionPhoneDescriptionHighlightedButton.visibility = View.VISIBLE
			loginInstructionPhoneDescriptionHighlightedButton.text = getSpannedDescriptionPhone(
				R.string.instruction_phone_confirm_description, phoneNumber
			)
			loginInstructionPhoneDescriptionHighlightedButton.setOnClickListener(
				getPhoneClickListener(phoneNumber)
			)
			loginInstructionPhoneDescriptionHighlightedButton.setOnLongClickListener(
				getPhoneLongClickListener(requireContext(),phoneNumber)
			)
		}
	}

	override fun onDestroyView() {
		// Cleared before super.onDestroyView so the destroyed view hierarchy is no longer
		// referenced once this fragment is on the back stack.
		_binding = null
		super.onDestroyView()
	}



}
