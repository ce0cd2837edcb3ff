/*
 * Builds the login screen as a full-screen dimmed overlay with its content at the bottom: a back
 * button above a rounded sheet that holds a non-swipeable ViewPager2 with one page per login step.
 * Only outside code moves between steps. Render moves the pager to the step carried by the state,
 * and the page callback then updates the back button and the sheet height. Back taps go out
 * through onEvent, and window insets pad the screen and the sheet so the content stays clear of
 * the system bars and the keyboard.
 */
package ru.cyrodor.gasstations.new_design.features.auth

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import ru.cyrodor.gasstations.new_design.features.auth.adapters.LoginStepsAdapter
import ru.cyrodor.gasstations.new_design.features.auth.models.Step
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.iconTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ripple
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getDrawable

class LoginScreenImpl(context: Context) : LinearLayout(context), LoginScreenContract.Screen {

    /**
     * The owner sets this to receive user events; while it is null, back taps are dropped.
     */
    override var onEvent: ((LoginScreenContract.Event) -> Unit)? = null

    private lateinit var back: Button
    private lateinit var steps: ViewPager2

    private val stepChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // isInvisible keeps the button's space in the layout, so the sheet does not shift when
            // the button hides on the phone step.
            back.isInvisible = position == Step.INPUT_PHONE.ordinal
            steps.updateLayoutParams<ViewGroup.LayoutParams> {
                // Only the call timer step stretches the sheet over all the height left below the
                // back button; the other steps size to their content.
                height = if (position == Step.CALL_TIMER.ordinal) {
                    MATCH_PARENT
                } else {
                    WRAP_CONTENT
                }
            }
        }
    }

    override val view: View get() = this

    init {
        setWillNotDraw(true)

        val horizontalPadding = 16f.dpToPx.toInt()
        val cornerRadius = 20f.dpToPx
        val backButtonSize = 53f.dpToPx.toInt()

        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        gravity = Gravity.BOTTOM
        orientation = VERTICAL
        setBackgroundColor(getColor(R.color.scrim))
        // Being clickable and focusable lets the scrim absorb taps so they do not reach views
        // underneath.
        isFocusable = true
        isClickable = true

        @SuppressLint("PrivateResource")
        back = MaterialButton(
            context,
            null,
            com.google.android.material.R.attr.materialIconButtonStyle
        ).apply {
            id = View.generateViewId()
            icon = getDrawable(R.drawable.ic_left_24)
            iconSize = 24f.dpToPx.toInt()
            backgroundTint(android.R.color.white)
            layoutParams = LinearLayout
                .LayoutParams(backButtonSize, backButtonSize)
                .apply {
                    marginStart = horizontalPadding
                }
            iconTint(R.color.green_base)
            ripple(R.color.green_base_50)
            setOnClickListener {
                onEvent?.invoke(LoginScreenContract.Event.Stateless.BACK_CLICK)
            }
        }.also { addView(it) }

        steps = ViewPager2(context).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout
                .LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                .apply {
                    // Leaves a gap above the sheet equal to its corner radius, 20dp.
                    topMargin = cornerRadius.toInt()
                }
            background = bottomSheetShape(cornerRadius)
            adapter = LoginStepsAdapter()
            // Users cannot swipe between steps, so pages change only through render.
            isUserInputEnabled = false
            disableOverscroll()
        }.also { addView(it) }

        // The top inset pads the whole screen, while the bottom inset, which includes the
        // keyboard, pads only the sheet so its content sits above an open keyboard; the insets are
        // returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->

            val systemBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.ime()
            )
            view.updatePadding(top = systemBars.top)
            steps.updatePadding(bottom = systemBars.bottom)
            insets
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The callback is registered only while the view is attached and is removed on detach, so
        // attaching again does not add a second callback.
        steps.registerOnPageChangeCallback(stepChangeListener)
    }

    override fun onDetachedFromWindow() {
        steps.unregisterOnPageChangeCallback(stepChangeListener)
        super.onDetachedFromWindow()
    }

    override fun render(state: LoginScreenContract.State) {
        // The pager moves only when a step comes through consume, and it jumps there without
        // animation; a null step leaves the current page as it is.
        state.step?.consume { step ->
            steps.setCurrentItem(step.ordinal, false)
        }
    }
}
