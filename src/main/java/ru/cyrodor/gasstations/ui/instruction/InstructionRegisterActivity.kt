/*
 * Shows a three-step registration guide for one of two instruction types, phone or card, chosen
 * with a segmented control, and ends with an action button. onCreate binds the views and wires the
 * listeners. After that, each assignment to selectedInstructionType runs
 * updateInstructionItemViews, which picks which three step views are visible and resets the action
 * button's text and click handler. Leaving the screen goes through finish or goToRegistration, and
 * opening another screen goes through goToActivity, so the slide animation matches the direction
 * of travel.
 */
package ru.cyrodor.gasstations.ui.instruction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticInstructionType
import ru.cyrodor.gasstations.analytics.AnalyticSupportCallFrom
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.LoadingButton
import ru.cyrodor.gasstations.ui.common.SegmentedControlView
import ru.cyrodor.gasstations.ui.instruction.views.InstructionRegisterItemView
import ru.cyrodor.gasstations.ui.registration.RegistrationActivity
import ru.cyrodor.gasstations.utilities.supportCall

class InstructionRegisterActivity : InstructionSuperActivity() {

    /**
     * Cached once. Its order, PHONE then CARD, sets the order of the segment titles and maps each
     * position the control reports to a type.
     */
    private val instructionTypes by lazy { InstructionType.values() }
    /**
     * The custom setter ties the visible steps and the action button to this value, so a type
     * change needs only an assignment.
     */
    private var selectedInstructionType = InstructionType.CARD
        set(value) {
            field = value
            updateInstructionItemViews()
        }

    private val registrationText by lazy { resources.getString(R.string.registration) }
    private val authorizationText by lazy { resources.getString(R.string.authorization) }

    private lateinit var closeButton: CircleImageButton
    private lateinit var typeSegmentedControlView: SegmentedControlView

    private lateinit var step1PhoneItemView: InstructionRegisterItemView
    private lateinit var step2PhoneItemView: InstructionRegisterItemView
    private lateinit var step3PhoneItemView: InstructionRegisterItemView

    private lateinit var step1CardItemView: InstructionRegisterItemView
    private lateinit var step2CardItemView: InstructionRegisterItemView
    private lateinit var step3CardItemView: InstructionRegisterItemView

    private lateinit var supportCallButton: Button
    private lateinit var actionButton: LoadingButton

    /**
     * Each call builds a fresh array from the lateinit views, so these may only be called after
     * onCreate has bound them.
     */
    private fun getPhoneItemViews() = arrayOf(step1PhoneItemView, step2PhoneItemView, step3PhoneItemView)
    private fun getCardItemViews() = arrayOf(step1CardItemView, step2CardItemView, step3CardItemView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_instruction_register)
        closeButton = findViewById(R.id.instruction_close_button)
        typeSegmentedControlView = findViewById(R.id.instruction_type_switch)
        step1PhoneItemView = findViewById(R.id.instruction_register_phone_step1_view)
        step2PhoneItemView = findViewById(R.id.instruction_register_phone_step2_view)
        step3PhoneItemView = findViewById(R.id.instruction_register_phone_step3_view)
        step1CardItemView = findViewById(R.id.instruction_register_card_step1_view)
        step2CardItemView = findViewById(R.id.instruction_register_card_step2_view)
        step3CardItemView = findViewById(R.id.instruction_register_card_step3_view)
        supportCallButton = findViewById(R.id.instruction_support_call_button)
        actionButton = findViewById(R.id.instruction_action_button)

        // Titles are mapped in enum order, so segment i matches instructionTypes[i]. The first
        // selected segment is CARD's ordinal, 1.
        typeSegmentedControlView.addButtons(instructionTypes.map { it.title(this) }.toTypedArray(), selectedInstructionType.ordinal)
        // The assignment runs the setter's view update before the analytics event is logged. The
        // when has one branch per enum constant, so a new type needs a new branch here.
        typeSegmentedControlView.onPositionChangedListener = { position ->
            selectedInstructionType = instructionTypes[position]
            when (selectedInstructionType) {
                InstructionType.PHONE -> AnalyticsManager.logEvent(AnalyticEvent.InstructionTypeChange(AnalyticInstructionType.PHONE))
                InstructionType.CARD -> AnalyticsManager.logEvent(AnalyticEvent.InstructionTypeChange(AnalyticInstructionType.CARD))
            }
        }

        // With registration disabled, the control is hidden and the user cannot switch types.
        if (RemoteConfig.registrationEnabled) {
            typeSegmentedControlView.visibility = View.VISIBLE
        } else {
            typeSegmentedControlView.visibility = View.GONE
        }

        closeButton.setOnClickListener {
            finish()
        }

        // Only the card flow's second step shows the highlighted phone number. Its click and
        // long-click handlers come from helpers inherited from InstructionSuperActivity.
        val phoneNumber = resources.getString(R.string.instruction_phone_confirm_number)
        step2CardItemView.setHighlightedDescription(
            getSpannedDescriptionPhone(R.string.instruction_register_card_step2_description, phoneNumber),
            getPhoneLongClickListener(phoneNumber),
            getPhoneClickListener(phoneNumber)
        )
        // Opens the confirmation screen with the upward slide and does not finish this activity.
        step2CardItemView.linkPressed = {
            goToActivity(InstructionPhoneConfirmActivity::class.java)
        }

        supportCallButton.setOnClickListener {
            supportCall(this, AnalyticSupportCallFrom.INSTRUCTION_REGISTER)
        }
    }

    /**
     * Every close, including the action button's way back to authorization, plays the downward
     * slide; the hand-off to registration bypasses it to keep its upward slide.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down)
    }

    /**
     * Called only from the selectedInstructionType setter. PHONE shows the phone steps and makes
     * the action button start registration. CARD shows the card steps and makes the button close
     * this screen. The when returns the label, which is applied once at the end.
     */
    private fun updateInstructionItemViews() {
        val buttonText = when(selectedInstructionType) {
            InstructionType.PHONE -> {
                getPhoneItemViews().forEach { it.visibility = View.VISIBLE }
                getCardItemViews().forEach { it.visibility = View.GONE }
                actionButton.setOnClickListener(this::goToRegistration)
                registrationText
            }
            InstructionType.CARD -> {
                getPhoneItemViews().forEach { it.visibility = View.GONE }
                getCardItemViews().forEach { it.visibility = View.VISIBLE }
                actionButton.setOnClickListener(this::goToAuth)
                authorizationText
            }
        }
        actionButton.updateButtonText(buttonText)
    }

    private fun goToAuth(v: View) {
        finish()
    }

    private fun goToRegistration(v: View) {
        // The next activity is started before this one finishes. super.finish() keeps the
        // slide-up set by goToActivity.
        goToActivity(RegistrationActivity::class.java)
        super.finish()
    }

    /**
     * overridePendingTransition is called right after startActivity so that it applies to this
     * transition. It uses the upward slide pair.
     */
    private fun goToActivity(activityClass: Class<*>) {
        val intent = Intent(this, activityClass)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
    }

    enum class InstructionType {
        PHONE,
        CARD;

        /**
         * Looks up the label through the given context's resources. Because the when is
         * exhaustive, each new constant needs its own string resource here.
         */
        fun title(context: Context): String {
            val titleStringResId = when(this) {
                PHONE -> R.string.instruction_register_type_phone
                CARD -> R.string.instruction_register_type_card
            }

            return context.resources.getString(titleStringResId)
        }
    }
}
