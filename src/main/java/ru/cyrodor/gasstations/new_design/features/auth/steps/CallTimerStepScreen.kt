/*
 * Builds, entirely in code, a login step that shows a title, a countdown line with a call icon, a
 * description and an image pinned to the bottom. The init block creates and adds the children,
 * then clones the layout into a ConstraintSet to stack the countdown and description as a
 * vertically centered group. While the view is attached to a window, it observes the login view
 * model's screen state and copies its countdown string into the timer text. Observation starts on
 * attach and stops on detach, so the view model is first looked up only once the view is attached
 * to a tree.
 */
package ru.cyrodor.gasstations.new_design.features.auth.steps

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.auth.LoginScreenContract
import ru.cyrodor.gasstations.new_design.features.auth.LoginViewModel
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.R as UiR
import ru.cyrodor.ui.common.dpToPx

class CallTimerStepScreen(context: Context) : ConstraintLayout(context), StepScreen {


    /**
     * The lazy lookup first runs in onAttachedToWindow. A view tree owner can only be found once
     * the view has a parent, so reading this during construction would hit the non-null assertion.
     * NONE is enough because view callbacks run on the main thread.
     */
    private val loginViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this.findViewTreeViewModelStoreOwner()!!).get(LoginViewModel::class.java)
    }

    /**
     * This is held as a field so the same instance goes to both observeForever and removeObserver.
     * A fresh lambda on detach would never match the registered observer.
     */
    private val stateObserver = Observer<LoginScreenContract.State> {
        render(it)
    }

    /**
     * This is assigned once in init and rewritten only by render.
     */
    private val timer: TextView

    init {
        val spacing21 = 21f.dpToPx.toInt()
        val spacing25 = 25f.dpToPx.toInt()
        val spacing35 = 35f.dpToPx.toInt()
        val margin36 = 36f.dpToPx.toInt()
        val margin46 = 46f.dpToPx.toInt()

        setWillNotDraw(true)
        // The layout fills the parent in both directions, unless the parent later replaces these
        // params.
        layoutParams =
            ViewGroup.LayoutParams::class.java
                .getConstructor(Int::class.java, Int::class.java)
                .newInstance(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setPadding(spacing35, margin36, spacing35, margin46)

        val title = MaterialTextView(context)
        // Each child needs a generated id, because the ConstraintSet below refers to views by id.
        title.id = View.generateViewId()
        title.setText(R.string.login_incoming_call)
        title.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // A MATCH_CONSTRAINT width pinned to both parent sides spans the width inside the 35dp
            // horizontal padding, and the text is centered within it.
            constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        }
        title.gravity = Gravity.CENTER_HORIZONTAL
        title.appearance(TextAppearance.HEADER_24_30)
        addView(title)

        val timerView = MaterialTextView(context)
        timerView.id = View.generateViewId()
        // The width wraps the text and the view is centered horizontally. Its vertical position
        // comes only from the chain built below.
        timerView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
        }
        timerView.appearance(TextAppearance.HEADER_5)
        timerView.drawableWithIntrinsicBounds(R.drawable.ic_voice_call, Gravity.START)
        timerView.compoundDrawablePadding = spacing21
        addView(timerView)
        timer = timerView

        val description = MaterialTextView(context)
        description.id = View.generateViewId()
        description.setText(R.string.login_incoming_call_description)
        description.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
        }
        description.gravity = Gravity.CENTER
        description.appearance(TextAppearance.BASE_16_21)
        description.color(UiR.color.grey_text_small)
        addView(description)

        val audioTrack = ShapeableImageView(context)
        audioTrack.id = View.generateViewId()
        audioTrack.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
            // This sits on the bottom edge inside the bottom padding, outside the chain.
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        audioTrack.setImageResource(R.drawable.ic_voice_call_audio_track)
        addView(audioTrack)

        // Timer and description form a packed chain centered vertically in the parent
        val constraintSet = ConstraintSet()
        // The clone must follow every addView so that the set holds each child's current
        // constraints.
        constraintSet.clone(this)
        // With null weights and CHAIN_PACKED, the timer and description sit together as one block,
        // centered between the parent's top and bottom.
        constraintSet.createVerticalChain(
            ConstraintSet.PARENT_ID, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
            intArrayOf(timer.id, description.id), null, ConstraintSet.CHAIN_PACKED
        )
        // This adds a 25dp gap above the description inside the packed block, and the block stays
        // centered including the gap.
        constraintSet.setMargin(description.id, ConstraintSet.TOP, spacing25)
        // This writes the chain constraints back into the children's layout params.
        constraintSet.applyTo(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is not tied to a lifecycle, so it needs the explicit removal on detach.
        // If the LiveData already holds a value, it is delivered at once and the timer fills
        // immediately.
        loginViewModel.screenState.observeForever(stateObserver)
    }

    override fun onDetachedFromWindow() {
        // Removal happens before super. Without it, the view model would keep this view reachable
        // after detach.
        loginViewModel.screenState.removeObserver(stateObserver)
        super.onDetachedFromWindow()
    }

    override fun render(state: LoginScreenContract.State) {
        // Only the countdown field is used, and its string is shown as is on every emission.
        timer.text = state.pendingIncomingCallCountdown
    }

}
