/*
 * Builds the refueling volume screen entirely in code: a scrolling ConstraintLayout with a header,
 * a subtitle, a rounded card holding the volume field beside a grid of purchase modes, description
 * texts and a value line, then a horizontal presets list, with the next button placed below the
 * scroll area. User actions leave the screen only as Contract.Event values through onEvent. Typed
 * text goes into a state flow that is debounced before a VolumeEdit is sent. render writes a
 * Contract.State back into the views and detaches the text watcher while it rewrites the field.
 * The debounced collector runs only while the view is attached, and window insets keep the bottom
 * padding above the system bars or the keyboard.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_volume

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.gasstations.new_design.features.common.lists.HorizontalItemDivider
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.barrier
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.refueling.order_volume.adapters.PresetsAdapter
import ru.cyrodor.gasstations.new_design.features.refueling.order_volume.adapters.PurchaseModesAdapter
import ru.cyrodor.gasstations.new_design.features.refueling.order_volume.models.PurchaseMode
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.common.hideSoftKeyboard
import kotlin.math.max
import com.google.android.material.R as MaterialR
import ru.cyrodor.gasstations.R as AppR
import ru.cyrodor.ui.R as UiR

/**
 * Works as the Contract.Screen view itself: view returns this, so the screen is both the contract
 * object and the root LinearLayout that hosts the scroll area and the button.
 */
class RefuelingVolumeScreen(context: Context) : LinearLayout(context), Contract.Screen {
    /**
     * Lives as long as the object; detach cancels only its children, so the scope stays active and
     * a later attach can launch a new collector.
     */
    private val scope = MainScope()

    private lateinit var subtitle: TextView
    /**
     * Holds the TextInputLayout; render reaches the actual EditText through its editText property.
     */
    private lateinit var inputFiled: TextInputLayout

    private lateinit var purchaseModes: RecyclerView
    private lateinit var oppositeModeDescription: TextView
    private lateinit var fullTankModeDescription: TextView
    private lateinit var oppositeValue: TextView

    private lateinit var presets: RecyclerView
    private val next: Button

    /**
     * Latest raw text of the input field. It starts empty, and the collector skips that first
     * value with drop(1).
     */
    private val volume = MutableStateFlow("")
    /**
     * Kept as a field so render can remove and re-add this same instance around a programmatic
     * setText.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // A null Editable becomes an empty string; writing an equal string does not re-emit,
            // because StateFlow ignores unchanged values.
            volume.value = s?.toString().orEmpty()
        }
    }

    override val view: View
        get() = this
    override var onEvent: ((Contract.Event) -> Unit)? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every attach launches a fresh collector, and onDetachedFromWindow cancels it, so edits
        // are only reported while the screen is on the window.
        scope.launch {
            // drop(1) skips the value a StateFlow hands to each new collector, so attaching or
            // re-attaching sends no edit. debounce(300) waits for 300 ms of quiet: typing 4, 45,
            // 450 quickly yields one VolumeEdit("450"). distinctUntilChanged then blocks a repeat,
            // for example 45 sent, then 450 and back to 45 within 300 ms, which gives 45 again and
            // is dropped.
            volume
                .drop(1)
                .debounce(300)
                .distinctUntilChanged()
                .collectLatest {
                    onEvent?.invoke(Contract.Event.VolumeEdit(it))
                }
        }
    }

    override fun onDetachedFromWindow() {
        // cancelChildren stops the collector but leaves the scope's job alive; cancelling the
        // scope itself would make every later launch start already cancelled.
        scope.coroutineContext.cancelChildren()
        hideSoftKeyboard()
        super.onDetachedFromWindow()
    }

    init {
        val verticalSpace2 = 2.dpToPx
        val verticalSpace5 = 5.dpToPx
        val verticalSpace9 = 9.dpToPx
        val verticalSpace10 = 10.dpToPx
        val verticalSpace15 = 15.dpToPx
        val verticalSpace16 = 16.dpToPx
        // root
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // The root draws nothing itself; only its children draw.
        setWillNotDraw(true)
        orientation = VERTICAL
        // Keeps whatever bottom padding is present; the insets listener set at the end of init
        // replaces it.
        setPadding(verticalSpace16, 32.dpToPx, verticalSpace16, paddingBottom)
        // nested scroll
        val scroll = NestedScrollView(context).apply {
            id = generateViewId()
            // Zero height with weight 1 gives the scroll view all height the button leaves, so the
            // button stays at the bottom under the scrolling content.
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                0
            ).apply {
                weight = 1f
            }
            // Stretches the content to at least the viewport height, so a short form still fills
            // the screen.
            isFillViewport = true
            // With FOCUS_AFTER_DESCENDANTS and the scroll view itself not focusable, focus goes to
            // the edit text instead of the scroll container.
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            isFocusable = false
            isFocusableInTouchMode = false
            clipToPadding = false
            disableOverscroll()
        }
        // constraint layout
        val constraint = ConstraintLayout(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        }
        // header
        val header = MaterialTextView(constraint.context).also {
            it.id = generateViewId()
            it.setText(R.string.choice_volume)
            it.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                constraintHorizontally(ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID)
                topToTop = ConstraintSet.PARENT_ID
            }
            it.appearance(TextAppearance.HEADER_24_26)
            it.gravity = Gravity.CENTER_HORIZONTAL
        }
        constraint.addView(header)
        // subtitle
        val subtitle = MaterialTextView(constraint.context).also {
            it.id = generateViewId()
            it.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                constraintHorizontally(ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID)
                topToBottom = header.id
                topMargin = verticalSpace9
            }
            it.gravity = Gravity.CENTER_HORIZONTAL
            it.appearance(TextAppearance.BASE_16_21)
            it.color(R.color.grey_text_small)
        }
        constraint.addView(subtitle)
        // The local subtitle shadows the field; this stores it so render can set its text.
        this.subtitle = subtitle
        // card view for input and purchase modes container
        val card = View(constraint.context).apply {
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            ).apply {
                constraintHorizontally(ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID)
                topToBottom = subtitle.id
                topMargin = verticalSpace15
            }
            background = cardShape(20f.dpToPx, UiR.color.grey_base_half)
        }
        constraint.addView(card)
        // input field
        val field = TextInputLayout(
            constraint.context,
            null,
            UiR.attr.textInputWhiteBoxStyle
        ).apply {
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = ConstraintSet.PARENT_ID
                topToTop = card.id
                // Weights only apply once the field and modes form a chain, which the
                // ConstraintSet connection below completes; the 4:6 split then divides the free
                // width, e.g. 300 px gives the field 120 and the modes 180.
                horizontalWeight = 4f
                leftMargin = verticalSpace16
                topMargin = 17.dpToPx
            }
            // The floating hint is off; the edit text shows its own hint of 0 when empty.
            this.isHintEnabled = false
            setSuffixTextAppearance(TextAppearance.BASE_18_21)
            boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_OUTLINE
            boxStrokeColor = getColor(UiR.color.green_base)
            boxStrokeWidth = verticalSpace2
            setBoxCornerRadii(
                verticalSpace16.toFloat(),
                verticalSpace16.toFloat(),
                verticalSpace16.toFloat(),
                verticalSpace16.toFloat()
            )
        }
        // input for field
        val editText = TextInputEditText(field.context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            appearance(TextAppearance.BASE_18_21)
            hint = "0"
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Numeric keyboard with a decimal separator, so volumes such as 12.5 can be typed.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            addTextChangedListener(textWatcher)
            // Sends InputFieldClick on each finger lift and returns false, so the edit text still
            // handles the touch itself for focus, cursor and keyboard; performClick keeps the
            // click reported for accessibility.
            setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    this@RefuelingVolumeScreen.onEvent?.invoke(Contract.Event.InputFieldClick)
                    v.performClick()
                }
                false
            }
        }
        // Adding the edit text into the TextInputLayout makes it the layout's editText, which
        // render later uses.
        field.addView(editText)
        constraint.addView(field)
        this.inputFiled = field
        // purchase modes
        val modes = RecyclerView(constraint.context).apply {
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            ).apply {
                startToEnd = field.id
                // Height is MATCH_CONSTRAINT, so the modes list takes its height from these
                // vertical constraints rather than from its rows.
                constraintVertically(field.id, field.id)
                endToEnd = card.id
                horizontalWeight = 6f
                marginEnd = 18.dpToPx
            }
            disableOverscroll()
            background = cardShape(verticalSpace16.toFloat())
            setPadding(verticalSpace5, verticalSpace5, verticalSpace5, verticalSpace5)
            // Starts with one span; renderModes sets the span count to the number of modes so all
            // of them sit side by side in one row.
            layoutManager = GridLayoutManager(context, 1)
            // Each mode tap is forwarded as ModeSelect with the value the adapter passes to this
            // callback.
            adapter = PurchaseModesAdapter {
                onEvent?.invoke(Contract.Event.ModeSelect(it))
            }
        }
        constraint.addView(modes)
        this.purchaseModes = modes
        // horizontal divider under the input row
        val divider = View(constraint.context).apply {
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                verticalSpace2
            ).apply {
                constraintHorizontally(card.id, card.id)
                topToBottom = field.id
                topMargin = verticalSpace16
            }
            setBackgroundColor(getColor(UiR.color.grey_base))
        }
        constraint.addView(divider)
        // opposite purchase mode description
        val modeDescription = MaterialTextView(constraint.context).apply {
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = card.id
                topToBottom = divider.id
                leftMargin = verticalSpace15
                topMargin = verticalSpace10
            }
            appearance(TextAppearance.HEADER_18_30)
            color(UiR.color.grey_text_small)
        }
        constraint.addView(modeDescription)
        this.oppositeModeDescription = modeDescription
        // full tank mode description
        val fullTank = MaterialTextView(constraint.context).apply {
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = card.id
                topToBottom = divider.id
                leftMargin = verticalSpace15
                topMargin = verticalSpace10
            }
            appearance(TextAppearance.HEADER_18_30)
            setTextColor(getColorStateList(UiR.color.green_base_color_selector))
            compoundDrawablePadding = 4.dpToPx
            drawableWithIntrinsicBounds(
                AppR.drawable.ic_pencil_18,
                Gravity.END
            )
            drawableTint(UiR.color.green_base)
            // Tapping the description sends TankEditClick.
            setOnClickListener {
                onEvent?.invoke(Contract.Event.TankEditClick)
            }
            visibility = View.GONE
        }
        constraint.addView(fullTank)
        this.fullTankModeDescription = fullTank
        // value
        val barrier = constraint.barrier(
            Barrier.END,
            oppositeModeDescription.id,
            fullTankModeDescription.id
        )
        val value = MaterialTextView(constraint.context).apply {
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Constrained between the barrier and the card end with bias 1, the value stays
                // right-aligned and, through constrainedWidth, never exceeds that span; long text
                // is cut to one line with an ellipsis.
                startToEnd = barrier.id
                topToBottom = divider.id
                endToEnd = card.id
                constrainedWidth = true
                horizontalBias = 1f
                leftMargin = verticalSpace9
                topMargin = verticalSpace10
                rightMargin = verticalSpace15
            }
            appearance(TextAppearance.HEADER_18_30)
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
        }
        constraint.addView(value)
        this.oppositeValue = value

        // constraints between already added views
        val constraints = ConstraintSet().apply {
            clone(constraint)
            // input field end -> purchase modes start
            connect(
                inputFiled.id,
                ConstraintSet.END,
                purchaseModes.id,
                ConstraintSet.START,
                13.dpToPx
            )
            // card bottom -> value bottom
            connect(
                card.id,
                ConstraintSet.BOTTOM,
                oppositeValue.id,
                ConstraintSet.BOTTOM,
                -verticalSpace10
            )
        }
        constraints.applyTo(constraint)
        // presets
        val presets = RecyclerView(constraint.context).apply {
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                constraintHorizontally(ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID)
                topToBottom = card.id
                bottomToBottom = ConstraintSet.PARENT_ID
                topMargin = verticalSpace10
            }
            disableOverscroll()
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Each preset tap is forwarded as PresetSelect.
            adapter = PresetsAdapter {
                onEvent?.invoke(Contract.Event.PresetSelect(it))
            }
            // No item animator, so new preset lists show without change animations.
            itemAnimator = null
            addItemDecoration(HorizontalItemDivider(itemSpaceBx = verticalSpace5))
        }
        constraint.addView(presets)
        this.presets = presets
        // attach layout
        scroll.addView(constraint)
        // The scroll view is added before the button, so in this vertical layout the button sits
        // below it.
        addView(scroll)
        // next button
        val next = MaterialButton(
            context,
            null,
            MaterialR.attr.materialButtonStyle
        ).apply {
            id = generateViewId()
            text = getString(R.string.common_further)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 35.dpToPx
                bottomMargin = verticalSpace16
            }
            setOnClickListener {
                // Clicks are ignored while disabled; render disables the button when the state
                // can't proceed or is loading.
                if (!isEnabled) return@setOnClickListener
                hideSoftKeyboard()
                onEvent?.invoke(Contract.Event.NextClick)
            }
        }
        addView(next)
        this.next = next
        // setup insets
        ViewCompat.setOnApplyWindowInsetsListener(this@RefuelingVolumeScreen) { v, insets ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val maxBottom = max(systemBarInsets.bottom, imeInsets.bottom)
            v.updatePadding(bottom = maxBottom)
            insets
        }
    }

    override fun render(state: Contract.State) {
        // The watcher is removed before setText, so writing the state's text does not pass through
        // afterTextChanged into volume and come back as a VolumeEdit; it is re-added afterwards
        // for user typing.
        inputFiled.editText?.removeTextChangedListener(textWatcher)
        inputFiled.editText?.setText(state.editableValue)
        // Puts the cursor after the last character, e.g. position 4 for 45.5, so further typing
        // appends.
        inputFiled.editText?.setSelection(state.editableValue.length)
        inputFiled.editText?.addTextChangedListener(textWatcher)
        // Suffix text shown inside the field, resolved against the field's context.
        inputFiled.suffixText = state.suffix.asString(inputFiled.context)

        subtitle.text = state.subtitle.asString(context)

        // Updates the grid's span count before submitting the modes.
        renderModes(modes = state.purchaseModes)

        (presets.adapter as PresetsAdapter).submitList(state.presets)

        // Null descriptions hide the view and clear its text; non-null ones show it.
        oppositeModeDescription.isVisible = state.oppositeModeDescription != null
        oppositeModeDescription.text = state.oppositeModeDescription?.asString(context)
        oppositeValue.text = state.oppositeValue.asString(context)

        fullTankModeDescription.isVisible = state.fullTankModeDescription != null
        fullTankModeDescription.text = state.fullTankModeDescription?.asString(context)

        // Enabled only when the state allows proceeding and nothing is loading.
        next.isEnabled = state.isCanProceed && !state.isLoading
    }

    private fun renderModes(modes: List<PurchaseMode>) {
        // provide count of cells into grid manager
        val size = modes.size
        // Safe cast: with any other layout manager the span step is skipped and the list is still
        // submitted.
        val manager = purchaseModes.layoutManager as? GridLayoutManager
        manager?.let {
            // One span per mode, so the modes fill a single row: three modes give three columns.
            if (size != it.spanCount) it.spanCount = size
        }
        // submit list
        val adapter = purchaseModes.adapter as? PurchaseModesAdapter
        adapter?.submitList(modes)
    }
}
