/*
 * Builds the charging volume screen in code and connects it to the screen contract: user actions
 * become Contract.Event values sent through onEvent, and render copies a Contract.State back onto
 * the views. The init block builds a vertical layout with a scroll area and a Next button pinned
 * below it. The scroll area holds a ConstraintLayout with the header, a card around the volume
 * input, the purchase-mode list, the descriptions and the opposite value, and then a horizontal
 * presets list. Typed text goes through a TextWatcher into the volume StateFlow, which is
 * collected only while the view is attached and turned into debounced VolumeEdit events. Any event
 * raised while onEvent is null is dropped.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_volume

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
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
import androidx.core.view.isGone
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

import ru.cyrodor.gasstations.R as AppR
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.gasstations.new_design.features.charging.order_volume.adapter.PresetsAdapter
import ru.cyrodor.gasstations.new_design.features.charging.order_volume.adapter.PurchaseModesAdapter
import ru.cyrodor.gasstations.new_design.features.charging.order_volume.model.PurchaseModeCharging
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
import ru.cyrodor.ui.R as UiR
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.common.hideSoftKeyboard

class ChargingVolumeScreenView(context: Context) : LinearLayout(context), Contract.ChargingVolumeScreen {

    /**
     * The contract exposes the screen as a plain View so the caller can add it to its own
     * hierarchy; it is this same object.
     */
    override val view: View = this

    /**
     * Set by whoever drives the screen; every click, selection and debounced edit is passed
     * through it, and nothing is delivered while it is null.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    private lateinit var subtitle: TextView

    /**
     * The outlined input box; its editText is the field that render rewrites and the text watcher
     * listens to.
     */
    private lateinit var inputFiled: TextInputLayout

    /**
     * Holds the purchase modes in a single-row grid whose span count renderModes keeps equal to
     * the number of modes.
     */
    private lateinit var purchaseModes: RecyclerView

    /**
     * This description and fullTankModeDescription sit at the same spot under the divider; render
     * shows each one only when the state supplies text for it.
     */
    private lateinit var oppositeModeDescription: TextView

    private lateinit var fullTankModeDescription: TextView

    /**
     * Right-aligned single-line value placed after the barrier that follows both descriptions; its
     * bottom also sets where the grey card ends.
     */
    private lateinit var oppositeValue: TextView

    private lateinit var presets: RecyclerView

    private val next: Button

    /**
     * Coroutines launched here run on the main thread, so onEvent is invoked on the UI thread;
     * onDetachedFromWindow cancels only the children, so the scope can launch again on the next
     * attach.
     */
    private val scope = MainScope()

    /**
     * Holds the latest user-typed text; render writes the field while the watcher is detached, so
     * text set by render never reaches this flow.
     */
    private val volume = MutableStateFlow("")

    /**
     * Declared before init so it is already initialised when init registers it on the edit text;
     * moving it below init would register a null listener.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // A null Editable is stored as an empty string, so the flow never holds null.
            volume.value = s?.toString() ?: ""
        }
    }

    init {
        val textInputWhiteBoxStyle = UiR.attr.textInputWhiteBoxStyle
        val dp2 = 2.dpToPx
        val dp5 = 5.dpToPx
        val dp9 = 9.dpToPx
        val dp10 = 10.dpToPx
        val dp15 = 15.dpToPx
        val dp16 = 16.dpToPx
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The container draws nothing of its own, so its onDraw is skipped; children still draw.
        setWillNotDraw(true)
        orientation = VERTICAL
        // No bottom padding here, because the insets listener at the end of init owns the bottom
        // padding.
        updatePadding(left = dp16, top = 32.dpToPx, right = dp16)
        NestedScrollView(context).apply ScrollView@{
            id = View.generateViewId()
            // Height 0 with weight 1 makes the scroll area take all height left after the Next
            // button, so the button stays visible below it.
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0).apply {
                weight = 1F
            }
            isFillViewport = true
            // The scroll container is not focusable itself and lets children take focus first, so
            // focus can go to the volume input instead of being held by the scroll view.
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            isFocusable = false
            isFocusableInTouchMode = false
            // Content may draw into the scroll view's padding area instead of being clipped at it.
            clipToPadding = false
            disableOverscroll()
            ConstraintLayout(context).apply ConstraintLayout@{
                id = View.generateViewId()
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                MaterialTextView(context).apply {
                    id = View.generateViewId()
                    setText(R.string.choice_volume)
                    layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    appearance(TextAppearance.HEADER_24_26)
                    gravity = Gravity.CENTER_HORIZONTAL
                    this@ConstraintLayout.addView(this)
                }.let { topText ->
                    MaterialTextView(context).apply {
                        id = View.generateViewId()
                        layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                            topToBottom = topText.id
                            topMargin = dp9
                        }
                        gravity = Gravity.CENTER_HORIZONTAL
                        appearance(TextAppearance.BASE_16_21)
                        color(R.color.grey_text_small)
                        this@ConstraintLayout.addView(this)
                    }.let { subtitleText -> subtitle = subtitleText }
                    View(context).apply {
                        id = View.generateViewId()
                        // Width and height are both 0 here; only the top edge is set now, and the
                        // bottom is tied to oppositeValue by the ConstraintSet further down, which
                        // gives this background card its height.
                        layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                            constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                            topToBottom = subtitle.id
                            topMargin = dp15
                        }
                        background = cardShape(20F.dpToPx, UiR.color.grey_base_half)
                        this@ConstraintLayout.addView(this)
                    }.let { topCard ->
                        TextInputLayout(context, null, textInputWhiteBoxStyle)
                            .apply {
                                id = View.generateViewId()
                                layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                    topToTop = topCard.id
                                    // Horizontal weights 4 here and 6 on the mode list take effect
                                    // once the ConstraintSet chains the two views. Example: 300px
                                    // of free width gives the input 120px and the list 180px.
                                    horizontalWeight = 4F
                                    // Only start and top margins are set; right and bottom keep
                                    // their current values.
                                    setMargins(dp16, 17.dpToPx, rightMargin, bottomMargin)
                                }
                                isHintEnabled = false
                                setSuffixTextAppearance(TextAppearance.BASE_18_21)
                                boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_OUTLINE
                                setBoxStrokeColor(getColor(UiR.color.green_base))
                                setBoxStrokeWidth(dp2)
                                dp16.toFloat().let { radius -> setBoxCornerRadii(radius, radius, radius, radius) }
                                addView(TextInputEditText(context).apply {
                                    id = View.generateViewId()
                                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                                    appearance(TextAppearance.BASE_18_21)
                                    // Shows 0 while the field is empty; the hint does not reach
                                    // the volume flow.
                                    hint = "0"
                                    imeOptions = EditorInfo.IME_ACTION_DONE
                                    // Numeric keyboard that also allows a decimal separator; the
                                    // text is still passed on as a raw string in VolumeEdit.
                                    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                                    // Asks for focus while the view is being built, so the input
                                    // is the intended first focus on this screen.
                                    requestFocus()
                                    addTextChangedListener(textWatcher)
                                    // Clicks on the field are reported as InputFieldClick,
                                    // separately from the text edits that reach the volume flow.
                                    setOnClickListener {
                                        onEvent?.invoke(Contract.Event.InputFieldClick)
                                    }
                                })
                            }.let { inputFieldParam ->
                                this@ConstraintLayout.addView(inputFieldParam)
                                inputFiled = inputFieldParam
                            }
                        RecyclerView(context).apply {
                            id = View.generateViewId()
                            // Zero width and height with top and bottom both tied to the input box
                            // make the list exactly as tall as the input and fill its chain share
                            // of the width.
                            layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                                startToEnd = inputFiled.id
                                constraintVertically(inputFiled.id, inputFiled.id)
                                endToEnd = topCard.id
                                horizontalWeight = 6F
                                setMarginEnd(18.dpToPx)
                            }
                            disableOverscroll()
                            background = cardShape(dp16.toFloat())
                            setPadding(dp5, dp5, dp5, dp5)
                            // The first span count of 1 is temporary; renderModes replaces it with
                            // the number of modes on each render.
                            val span = 1
                            val layoutManager = GridLayoutManager(context, span)
                            this.layoutManager = layoutManager
                            adapter = PurchaseModesAdapter { purchaseMode ->
                                onEvent?.invoke(Contract.Event.ModeSelect(purchaseMode))
                            }
                            this@ConstraintLayout.addView(this)
                        }.let { purchaseModesParam -> purchaseModes = purchaseModesParam }
                        View(context).apply {
                            id = View.generateViewId()
                            // A 2dp line as wide as the card, 16dp under the input, dividing the
                            // input row from the descriptions.
                            layoutParams = ConstraintLayout.LayoutParams(0, dp2).apply {
                                constraintHorizontally(topCard.id, topCard.id)
                                topToBottom = inputFiled.id
                                topMargin = dp16
                            }
                            setBackgroundColor(getColor(UiR.color.grey_base))
                            this@ConstraintLayout.addView(this)
                        }.let { bottomDivider ->
                            MaterialTextView(context).apply {
                                id = View.generateViewId()
                                layoutParams = ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                                    startToStart = topCard.id
                                    topToBottom = bottomDivider.id
                                    setMargins(dp15, dp10, rightMargin, bottomMargin)
                                }
                                appearance(TextAppearance.HEADER_18_30)
                                color(UiR.color.grey_text_small)
                                this@ConstraintLayout.addView(this)
                            }.let { description -> oppositeModeDescription = description }
                            MaterialTextView(context).apply {
                                id = View.generateViewId()
                                layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                    startToStart = topCard.id
                                    topToBottom = bottomDivider.id
                                    setMargins(dp15, dp10, rightMargin, bottomMargin)
                                }
                                appearance(TextAppearance.HEADER_18_30)
                                setTextColor(getColorStateList(UiR.color.green_base_color_selector))
                                compoundDrawablePadding = 4.dpToPx
                                drawableWithIntrinsicBounds(AppR.drawable.ic_pencil_18, Gravity.END)
                                drawableTint(UiR.color.green_base)
                                setOnClickListener {
                                    onEvent?.invoke(Contract.Event.TankEditClick)
                                }
                                // Hidden until render gets a full-tank description; clicking it
                                // raises TankEditClick.
                                visibility = GONE
                                this@ConstraintLayout.addView(this)
                            }.let { tankDescription -> fullTankModeDescription = tankDescription }
                            // The barrier follows the end edge of whichever description is wider,
                            // so oppositeValue always starts after the visible description.
                            val barrierParam = barrier(
                                Barrier.END,
                                oppositeModeDescription.id,
                                fullTankModeDescription.id
                            )
                            MaterialTextView(context)
                                .apply {
                                    id = View.generateViewId()
                                    layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                        startToEnd = barrierParam.id
                                        topToBottom = bottomDivider.id
                                        endToEnd = topCard.id
                                        // The width is kept within its constraints and biased
                                        // fully to the end, so a long value stays right-aligned
                                        // and is cut with an ellipsis instead of overlapping the
                                        // description.
                                        constrainedWidth = true
                                        horizontalBias = 1.0f
                                        setMargins(dp2, dp10, dp15, bottomMargin)
                                    }
                                    appearance(TextAppearance.HEADER_18_30)
                                    setLines(1)
                                    setSingleLine(true)
                                    ellipsize = TextUtils.TruncateAt.END
                                    this@ConstraintLayout.addView(this)
                                }.let { description -> oppositeValue = description }
                            // These two links are made here because purchaseModes and
                            // oppositeValue had no ids yet when the input and card parameters were
                            // built. Linking the input end to the mode list start completes the
                            // horizontal chain that applies the 4:6 weights, and linking the card
                            // bottom to oppositeValue makes the card cover everything down to the
                            // value text.
                            ConstraintSet().apply {
                                clone(this@ConstraintLayout)
                                connect(inputFiled.id, ConstraintSet.END, purchaseModes.id, ConstraintSet.START, 13.dpToPx)
                                connect(topCard.id, ConstraintSet.BOTTOM, oppositeValue.id, ConstraintSet.BOTTOM, -dp10)
                                applyTo(this@ConstraintLayout)
                            }
                        }
                        RecyclerView(context).apply {
                            id = View.generateViewId()
                            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                                topToBottom = topCard.id
                                // Tying the presets to the parent bottom makes the list the last
                                // element, so the wrap-content ConstraintLayout ends with it.
                                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                                topMargin = dp10
                            }
                            disableOverscroll()
                            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                            adapter = PresetsAdapter { preset ->
                                onEvent?.invoke(Contract.Event.PresetSelect(preset))
                            }
                            // Without an item animator, new preset lists submitted by render swap
                            // in without change animations.
                            itemAnimator = null
                            // Adds 5dp spacing between preset items through the shared divider
                            // decoration.
                            addItemDecoration(HorizontalItemDivider(itemSpaceBx = dp5))
                            this@ConstraintLayout.addView(this)
                            presets = this
                        }
                    }
                }
            }.let { parameters ->
                this@ScrollView.addView(parameters)
            }
        }.let { nestedScrollViewParam ->
            this@ChargingVolumeScreenView.addView(nestedScrollViewParam)
        }
        // Added after the scroll view, so it sits at the bottom of the vertical layout outside the
        // scrolling area.
        next = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).apply {
            id = View.generateViewId()
            text = getString(R.string.common_further)
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(leftMargin, 35.dpToPx, rightMargin, dp16)
            }
            setOnClickListener {
                // The keyboard is hidden before NextClick is raised, so it is already closing by
                // the time the next screen is handled.
                hideSoftKeyboard()
                onEvent?.invoke(Contract.Event.NextClick)
            }
            this@ChargingVolumeScreenView.addView(this)
            // The bottom padding is the larger of the system-bar and keyboard bottom insets.
            // Example: a 48px navigation bar and an 800px keyboard give 800px, which lifts the
            // button above the keyboard. The insets are returned unchanged, so children still
            // receive them.
            ViewCompat.setOnApplyWindowInsetsListener(this@ChargingVolumeScreenView) { view, insets ->
                val bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()).bottom
                view.updatePadding(bottom = bottomInset)
                insets
            }
        }
    }

    /**
     * Each attach starts a new collector for volume text; the matching cancel happens on detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // drop(1) skips the value the StateFlow replays to a new collector, so attaching never
        // emits an edit. debounce(300) waits for 300ms without typing. distinctUntilChanged then
        // drops a result equal to the last one sent, so typing "5", then "56" and deleting the 6
        // within 300ms sends nothing new. collectLatest cancels a handler that is still running
        // when a newer value comes.
        scope.launch {
            volume
                .drop(1)
                .debounce(300)
                .distinctUntilChanged()
                .collectLatest { volumeText ->
                    onEvent?.invoke(Contract.Event.VolumeEdit(volumeText))
                }
        }
    }

    /**
     * The collector is cancelled before the keyboard is hidden and before the base detach runs;
     * the scope itself stays open for reuse.
     */
    override fun onDetachedFromWindow() {
        scope.coroutineContext.cancelChildren()
        hideSoftKeyboard()
        super.onDetachedFromWindow()
    }

    /**
     * Applies the whole state on every call; views whose state value is null are hidden rather
     * than left with old text.
     */
    override fun render(state: Contract.State) {
        // The watcher is taken off while the text is replaced, so a value written by render is
        // never echoed back as a user VolumeEdit; it must be added again afterwards or typing
        // stops reaching the flow.
        inputFiled.editText?.removeTextChangedListener(textWatcher)
        inputFiled.editText?.setText(state.editableValue)
        // Places the cursor after the last character of the new text, so typing continues at the
        // end.
        inputFiled.editText?.setSelection(state.editableValue.length)
        inputFiled.editText?.addTextChangedListener(textWatcher)

        inputFiled.suffixText = state.suffix.asString(inputFiled.context)
        subtitle.text = state.subtitle.asString(context)
        renderModes(state.purchaseModes)
        (presets.adapter as PresetsAdapter).submitList(state.presets)
        // isVisible = false makes the view GONE, so a hidden description takes no space and the
        // barrier moves to the other one.
        oppositeModeDescription.isVisible = state.oppositeModeDescription != null
        oppositeModeDescription.text = state.oppositeModeDescription?.asString(context)
        oppositeValue.text = state.oppositeValue.asString(context)
        fullTankModeDescription.isGone = state.fullTankModeDescription == null
        fullTankModeDescription.text = state.fullTankModeDescription?.asString(context)
        // The Next button is enabled only when the state allows proceeding.
        next.isEnabled = state.isCanProceed
    }

    /**
     * Sets the grid span count to the number of modes before submitting them, so all modes fit in
     * one row. Example: three modes give three equal columns in the space beside the input.
     */
    private fun renderModes(modes: List<PurchaseModeCharging>) {
        val newSize = modes.size
        val grid = purchaseModes.layoutManager as? GridLayoutManager
        // The span count is only reassigned when it differs, which avoids reassigning the layout
        // manager for an unchanged count.
        if (grid != null && newSize != grid.spanCount) {
            grid.spanCount = newSize
        }
        (purchaseModes.adapter as? PurchaseModesAdapter)?.submitList(modes)
    }
}
