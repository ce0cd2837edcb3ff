/*
 * Onboarding pager: each step's image is a page of the steps ViewPager2, with a dots drawable in
 * stepsIndicator under it. render submits the images and builds a new dots drawable with one dot
 * per image. The page callback tints the dot of the selected page, and onDestroy unregisters it.
 * Close and skip both send CloseClick.
 */
package ru.cyrodor.gasstations.new_design.features.onboarding

import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import ru.cyrodor.gasstations.databinding.FragmentOnboardingBinding
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.DrawableUtil
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.onboarding.adapter.StepsAdapter
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor

/**
 * Onboarding pager: one image per step, a dot per step under it, and close and skip buttons that
 * both send CloseClick.
 */
internal class OnboardingScreen(
    lifecycle: Lifecycle,
    private val binding: FragmentOnboardingBinding,
    listener: (Contract.Event) -> Unit,
) : Contract.Screen, DefaultLifecycleObserver {

    /**
     * Starts as the listener given at construction and can be replaced later; clicks read it each
     * time.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = listener

    override val view: View get() = binding.root

    // Highlights the indicator dot of the shown step.
    private val stepChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            (binding.stepsIndicator.drawable as? LayerDrawable)?.apply {
                setTint(view.getColor(R.color.grey_text_large))
                // Every layer is tinted grey first, then the layer at the selected page's index is
                // tinted green, so the drawable needs one layer per page.
                getDrawable(position).setTint(view.getColor(R.color.green_base))
            }
        }
    }

    init {
        // Registered so that onDestroy removes the page callback from the pager.
        lifecycle.addObserver(this)
        binding.apply {
            close.setOnClickListener { onEvent?.invoke(Contract.Event.CloseClick) }
            skip.setOnClickListener { onEvent?.invoke(Contract.Event.CloseClick) }
            steps.adapter = StepsAdapter()
            steps.disableOverscroll()
            steps.registerOnPageChangeCallback(stepChangeCallback)
        }
    }

    override fun render(state: Contract.State) {
        (binding.steps.adapter as StepsAdapter).submitList(state.stepsImages)
        // A new drawable is built on each render, so the dot count follows state.stepsImages.size.
        binding.stepsIndicator.setImageDrawable(
            DrawableUtil.createDotsDrawable(
                view.context,
                state.stepsImages.size,
                8f.dpToPx.toInt(),
                12f.dpToPx.toInt(),
                R.color.green_base,
                R.color.grey_text_large
            )
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Unregistered here so that the pager stops calling the callback once the lifecycle is
        // destroyed.
        binding.steps.unregisterOnPageChangeCallback(stepChangeCallback)
        super.onDestroy(owner)
    }
}
