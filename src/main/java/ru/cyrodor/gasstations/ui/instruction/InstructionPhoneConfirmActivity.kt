/*
 * Shows the phone confirmation instruction on the shared instruction layout: an image, a title,
 * and a description with the support number in bold. The plain description view is hidden and a
 * highlighted button takes its place with the same text. A tap on that button opens the dialer and
 * a long press copies the number, using the helpers inherited from InstructionSuperActivity.
 */
package ru.cyrodor.gasstations.ui.instruction

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticSupportCallFrom
import ru.cyrodor.gasstations.databinding.ActivityInstructionInfoBinding
import ru.cyrodor.gasstations.utilities.supportCall

/**
 * How to confirm the card by a phone call: the number to call, which can be dialled or copied.
 */
class InstructionPhoneConfirmActivity : InstructionSuperActivity() {

    private lateinit var binding: ActivityInstructionInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInstructionInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding) {
            instructionCloseButton.setOnClickListener { finish() }
            instructionSupportCallButton.setOnClickListener {
                // Passes INSTRUCTION_PASSWORD as the analytics source of the support call.
                supportCall(this@InstructionPhoneConfirmActivity, AnalyticSupportCallFrom.INSTRUCTION_PASSWORD)
            }
            instructionInfoImageView.setImageDrawable(
                ContextCompat.getDrawable(this@InstructionPhoneConfirmActivity, R.drawable.instruction_phone_confirm)
            )
            instructionInfoTitleTextView.text = getString(R.string.instruction_phone_confirm_title)

            // One string serves as the bold part of the text, the number to dial and the text to
            // copy, so all three always match.
            val phoneNumber = getString(R.string.instruction_phone_confirm_number)
            instructionInfoDescriptionTextView.visibility = View.GONE
            instructionInfoDescriptionHighlightedButton.visibility = View.VISIBLE
            instructionInfoDescriptionHighlightedButton.text =
                getSpannedDescriptionPhone(R.string.instruction_phone_confirm_description, phoneNumber)
            instructionInfoDescriptionHighlightedButton.setOnClickListener(getPhoneClickListener(phoneNumber))
            instructionInfoDescriptionHighlightedButton.setOnLongClickListener(getPhoneLongClickListener(phoneNumber))
        }
    }

    override fun finish() {
        super.finish()
        // Slides the screen down on every close, whether from the close button or from Back.
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down)
    }
}
