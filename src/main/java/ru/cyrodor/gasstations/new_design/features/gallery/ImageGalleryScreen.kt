/*
 * Drives the gallery view: a ViewPager2 pages through image URIs through an ImageAdapter, and a
 * dots image marks the current page. render submits the list, rebuilds the dots drawable for the
 * list size and jumps to the selected index without animation. The page-change callback then tints
 * the matching dot. The screen observes the lifecycle owner it is given and unregisters that
 * callback on destroy. The root view is padded by the system bar insets.
 */
package ru.cyrodor.gasstations.new_design.features.gallery

import android.graphics.drawable.LayerDrawable
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import ru.cyrodor.gasstations.databinding.FragmentGalleryBinding
import ru.cyrodor.gasstations.new_design.features.gallery.adapters.ImageAdapter
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.DrawableUtil
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.dpToPx

internal class ImageGalleryScreen(
	lifecycleOwner : LifecycleOwner,
	private val binding : FragmentGalleryBinding,
	override var onEvent: ((Contract.Event) -> Unit)?
) : Contract.Screen, DefaultLifecycleObserver {

	// Highlights the indicator dot of the selected page
	private val imageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
		override fun onPageSelected(position: Int) {
			super.onPageSelected(position)
			(binding.quantityIndicator.drawable as? LayerDrawable)?.apply {
				setTint(view.getColor(R.color.grey_text_large))
				getDrawable(position).setTint(view.getColor(android.R.color.white))
			}
		}
	}

	init {
		lifecycleOwner.lifecycle.addObserver(this)
		binding.apply {
			close.setOnClickListener {
				this@ImageGalleryScreen.onEvent?.invoke(Contract.Event.CloseClick)
			}
			gallery.adapter = ImageAdapter()
			gallery.registerOnPageChangeCallback(imageChangeCallback)
			(gallery.getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
		}
		ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
			val sbInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
			v.updatePadding(
				top = sbInsets.top,
				bottom = sbInsets.bottom
			)
			// Returns the insets unconsumed, so child views can still read them.
			insets
		}
	}

	override val view : View get() { return binding.root }

	override fun render(state: Contract.State) {
		binding.apply {
			(gallery.adapter as ImageAdapter).submitList(state.images)
			quantityIndicator.setImageDrawable(
				DrawableUtil.createDotsDrawable(
					this@ImageGalleryScreen.view.context,
					state.images.size,
					8f.dpToPx.toInt(),
					12f.dpToPx.toInt(),
					android.R.color.white,
					R.color.grey_text_large
				)
			)
			// Runs after the list and the dots are set, with smoothScroll off, so the pager opens
			// directly on the chosen image.
			gallery.setCurrentItem(state.selectedImageIndex, false)
		}
	}

	/**
	 * Unregistering here stops the pager from keeping the callback, which holds the binding, once
	 * the owner is destroyed.
	 */
	override fun onDestroy(owner : LifecycleOwner) {
		binding.gallery.unregisterOnPageChangeCallback(imageChangeCallback)
		super.onDestroy(owner)
	}
}
