/*
 * Builds a full-width vertical panel with a skip button above a paged host for the email
 * confirmation steps, and keeps the shown page in step with the shared edit-profile screen view
 * model. The view model is looked up lazily from the view tree, so the view must be attached under
 * a ViewModelStoreOwner before it is first used. When the view is attached, it starts listening
 * for page changes and for screen state. When it is detached, it stops both. Each state update
 * goes to render, which moves the pager, and each page change decides whether skip is shown.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.edit.email

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import kotlin.LazyThreadSafetyMode
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.findActivity
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ripple
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.Contract
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.ScreenViewModel
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.email.adapter.EmailConfirmStepsAdapter
import ru.cyrodor.gasstations.new_design.features.user.profile.edit.email.models.EmailConfirmStep
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.common.hideSoftKeyboard

/**
 * Implements EmailConfirmStepScreen so the state observer can hand each Contract.State to render.
 */
class EmailConfirmStepsContainer(
    context: Context,
) : LinearLayout(
    context,
),
    EmailConfirmStepScreen
{
    // First read in onAttachedToWindow, when the view tree owner can be found. The !! throws if no
    // owner is set on the tree. LazyThreadSafetyMode.NONE adds no locking, so it relies on
    // main-thread access only.
    private val viewModel: ScreenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val viewModelStoreOwner = findViewTreeViewModelStoreOwner()!!
        ViewModelProvider(viewModelStoreOwner)[ScreenViewModel::class]
    }

    private val stepChangeListener = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            // Shows skip only on the CODE_INPUT page. For example, if position equals
            // CODE_INPUT.ordinal the button is VISIBLE, and any other page makes it INVISIBLE.
            // INVISIBLE rather than GONE keeps the button's space, so the pager does not jump up
            // or down.
            skip.visibility = if (position != EmailConfirmStep.CODE_INPUT.ordinal) View.INVISIBLE else View.VISIBLE
        }

    }

    // Registered with observeForever, which has no lifecycle to remove it, so onDetachedFromWindow
    // must remove it.
    private val stateObserver = Observer<Contract.State> {
        render(state = it)
    }

    // lateinit because the button is created in init, after this property's declaration.
    private lateinit var skip: Button
    private val steps: ViewPager2

    init {
        val padding16 = 16f.dpToPx.toInt()
        val padding20 = 20f.dpToPx.toInt()
        val padding22 = 22f.dpToPx.toInt()
        val cornerRadius = 61f.dpToPx.toInt()

        // The container draws nothing itself, so its onDraw pass is skipped.
        setWillNotDraw(true)

        orientation = VERTICAL
        // Being clickable and focusable lets the panel take touches, so they do not fall through
        // to views behind it.
        isClickable = true
        isFocusable = true

        val skipButton = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle).apply {
            id = View.generateViewId()
            text = getString(R.string.common_skip)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                marginEnd = padding16
                gravity = Gravity.END
            }
            backgroundTint(android.R.color.white)
            color(ru.cyrodor.ui.R.color.black_base)
            setPadding(padding22, padding16, padding22, padding16)
            appearance(TextAppearance.BASE_2)
            ripple(ru.cyrodor.ui.R.color.green_base_50)
            setCornerRadius(cornerRadius)
            setOnClickListener {
                // Skipping goes back through the activity's back dispatcher. If no activity is
                // found, nothing happens.
                findActivity()?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        addView(skipButton)
        skip = skipButton

        val pager = ViewPager2(context).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                topMargin = padding20
            }
            background = bottomSheetShape(padding20.toFloat())
            // Swiping is turned off, so only render can change the page.
            isUserInputEnabled = false
            disableOverscroll()
            adapter = EmailConfirmStepsAdapter()
        }
        addView(pager)
        steps = pager

        // Keep the content above the system bars and the keyboard
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            // Keeps any padding already set on the left, top and right. Only the bottom padding is
            // replaced, using the combined system-bar and keyboard inset.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBars.bottom)
            insets
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        steps.registerOnPageChangeCallback(stepChangeListener)
        // Page changes are registered before state is observed, so the first step set by render
        // also updates the skip button.
        viewModel.screenState.observeForever(stateObserver)
    }

    override fun onDetachedFromWindow() {
        // The keyboard is hidden before observers are removed, so the keyboard does not stay open
        // after the panel leaves.
        hideSoftKeyboard()
        viewModel.screenState.removeObserver(stateObserver)
        steps.unregisterOnPageChangeCallback(stepChangeListener)
        super.onDetachedFromWindow()
    }

    // Does nothing if there is no email confirm state or step. Otherwise it jumps straight to the
    // page at the step's ordinal, with no scroll animation.
    override fun render(state: Contract.State) {
        state.emailConfirmState?.step?.consume { step ->
            steps.setCurrentItem(step.ordinal, false)
        }
    }

}
