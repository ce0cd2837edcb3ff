/*
 * Drives the appeal-creation screen from a view binding: init wires each widget listener to send a
 * Contract.Event through onEvent, and render writes a Contract.State back into the views. One
 * BottomSheetController is shared by the attach button, render and handleBack, and hosts either
 * the attachment picker or the success fragment. The attachments adapter is created in init and
 * cast back in render, so render relies on init having already run. Window insets keep the toolbar
 * below the status bar and the scroll content above the system bars and keyboard.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.create

import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.databinding.FragmentAppealCreateBinding
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.AppealObjectType
import ru.cyrodor.gasstations.new_design.features.appeals.create.models.InputFieldsErrorUi
import ru.cyrodor.gasstations.new_design.features.appeals.details.adapters.AppealAttachmentsAdapter
import ru.cyrodor.gasstations.new_design.features.appeals.details.adapters.AppealAttachmentsItemDecoration
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetController
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.AlphanumericInputFilter
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setDropDownItems
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.presentation.R as presentationR
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getIntDimen
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.hideSoftKeyboard

class AppealCreateScreen(
    fragmentManager: FragmentManager,
    private val binding: FragmentAppealCreateBinding,
    override var onEvent: ((Contract.Event) -> Unit)?,
) : Contract.Screen {

    override val view: View = binding.root
    /**
     * Built once from the scrim, sheet and content container views, so the picker and the success
     * content reuse the same sheet and its visibility state.
     */
    private val bottomSheetController: BottomSheetController =
        BottomSheetController(
            fragmentManager,
            binding.bottomSheetScrim,
            binding.bottomSheet,
            binding.bottomSheetContentContainer,
        )

    init {
        binding.toolbar.setNavigationOnClickListener { onEvent?.invoke(Contract.Event.BackClick) }
        binding.objectCard.setElevationWithShadow()
        binding.detailsCard.setElevationWithShadow(2f.dpToPx)
        (binding.topic.editText as? AutoCompleteTextView)?.setOnItemClickListener { _, _, position, _ ->
            onEvent?.invoke(Contract.Event.AppealTopicSelected(position))
        }
        binding.message.editText?.apply {
            // Assigning the array replaces any filters already on the field, so
            // AlphanumericInputFilter is the only filter left on the message.
            filters = arrayOf<InputFilter>(AlphanumericInputFilter())
            // Fires on every text change, including programmatic ones, so the message error is
            // cleared as soon as the text differs.
            doOnTextChanged { _, _, _, _ -> onEvent?.invoke(Contract.Event.TextErrorReset) }
        }
        binding.attachments.apply {
            layoutManager = GridLayoutManager(context, 1)
            adapter = createAttachmentsAdapter()
            // doOnLayout runs once the width is known, so the span count and the decoration are
            // set once; e.g. a 1080px width with 80dp equal to 240px gives 1080 / 240 = 4 columns.
            doOnLayout {
                // One column per 80dp of available width, at least one
                (layoutManager as GridLayoutManager).spanCount =
                    (width / it.getIntDimen(ru.cyrodor.ui.R.dimen.dp80)).coerceAtLeast(1)
                addItemDecoration(AppealAttachmentsItemDecoration())
            }
        }
        binding.attach.apply {
            stateListAnimator = null
            val drawable = getDrawable(ru.cyrodor.ui.R.drawable.ic_attach)
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            // A negative padding equal to the icon width lays the text out as if the icon took no
            // space; e.g. a 24px icon gives a padding of -24.
            compoundDrawablePadding = -(drawable?.intrinsicWidth ?: 0)
            // Focus is cleared and the keyboard hidden before the sheet opens, so the keyboard
            // does not stay over the picker.
            setOnClickListener {
                val messageField = binding.message.editText
                messageField?.clearFocus()
                hideSoftKeyboard()
                bottomSheetController.setContent(
                    content = CreateAppealBottomSheetContent.AttachmentPicker,
                    fragment = AttachmentPickerFragment()
                )
                // The picker sheet is unlocked, in contrast to the success sheet, which render
                // locks.
                bottomSheetController.lock(false)
                bottomSheetController.show()
            }
        }
        binding.create.setOnClickListener {
            val text = binding.message.editText?.text?.toString().orEmpty()
            // The app-info string is filled with two literal values and the device id, and it
            // travels with the message text in CreateClick.
            val info = binding.root.context.getString(
                presentationR.string.appeals_app_info_text,
                "2.15.1",
                "216",
                Core.getDeviceId(),
            )
            onEvent?.invoke(Contract.Event.CreateClick(text, info))
        }
        // systemBars and ime are combined, so the bottom inset grows while the keyboard is open
        // and the scroller's bottom padding keeps the create button reachable.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            (binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = systemInsets.top
                binding.toolbar.layoutParams = this
            }
            binding.scroller.setPadding(
                binding.scroller.paddingLeft,
                binding.scroller.paddingTop,
                binding.scroller.paddingRight,
                systemInsets.bottom,
            )
            insets
        }
    }

    /**
     * Stateless apart from the shared bottom sheet: each call sets enabled flags, visibility,
     * texts, errors and the attachment list from the state alone.
     */
    override fun render(state: Contract.State) {
        val context = binding.root.context

        binding.progressBar.isVisible = state.isLoading
        // The topic field is disabled both while loading and when the state marks topic selection
        // inactive.
        binding.topic.isEnabled = !state.isLoading && !state.isTopicSelectInactive
        binding.attach.isEnabled = !state.isLoading
        binding.create.isEnabled = !state.isLoading

        // The card, address and title are all hidden together when there is no appeal object, and
        // the texts below are only set when there is one.
        val showObjectViews = state.appealObject != null
        binding.objectCard.isVisible = showObjectViews
        binding.objectAddress.isVisible = showObjectViews
        binding.objectTitle.isVisible = showObjectViews

        state.appealObject?.let { appealObject ->
            binding.objectAddress.text = appealObject.address
            binding.objectTitle.text = when (appealObject.type) {
                AppealObjectType.GAS_STATION -> context.getString(
                    presentationR.string.appeal_create_object_gas_station_title,
                    appealObject.title,
                )
                AppealObjectType.SPRING -> context.getString(
                    presentationR.string.appeal_create_object_spring_title,
                    appealObject.title,
                )
            }
        }

        binding.topic.setDropDownItems(state.appealTopics.toTypedArray(), state.selectedTopicIndex)

        renderFieldsError(inputFieldsError = state.inputFieldsError)

        (binding.attachments.adapter as AppealAttachmentsAdapter).submitList(state.attachments)

        // The success sheet is shown and then locked, and handleBack treats Success content as not
        // dismissible.
        state.showSuccess?.consume {
            bottomSheetController.setContent(
                content = CreateAppealBottomSheetContent.Success,
                fragment = AppealCreateSuccessFragment()
            )
            bottomSheetController.show()
            bottomSheetController.lock(true)
        }
    }

    /**
     * Returns true only when it hid a visible non-success sheet, which consumes the back press;
     * otherwise false lets the caller handle it, including while the success sheet is showing.
     */
    override fun handleBack(): Boolean {
        if (bottomSheetController.isVisible() && bottomSheetController.currentContentType !=
            CreateAppealBottomSheetContent.Success) {
            bottomSheetController.hide()
            return true
        }
        return false
    }

    /**
     * Each flag maps to its error text or to null, and null clears an error shown by an earlier
     * render.
     */
    private fun renderFieldsError(inputFieldsError: InputFieldsErrorUi) {
        binding.topic.error = if (inputFieldsError.topic) {
            binding.root.context.getString(presentationR.string.appeal_create_topic_error)
        } else {
            null
        }
        binding.message.error = if (inputFieldsError.text) {
            binding.root.context.getString(presentationR.string.appeal_create_text_error)
        } else {
            null
        }
    }

    /**
     * Each click callback wraps the attachment URI into its own event, so the adapter needs no
     * access to onEvent.
     */
    private fun createAttachmentsAdapter(): AppealAttachmentsAdapter {
        return AppealAttachmentsAdapter().apply {
            onAttachmentClick = { onEvent?.invoke(Contract.Event.AttachmentsItemClick(attachmentUri = it)) }
            onDeleteAttachmentClick = { onEvent?.invoke(Contract.Event.DeleteAttachmentClick(attachmentUri = it)) }
        }
    }
}
