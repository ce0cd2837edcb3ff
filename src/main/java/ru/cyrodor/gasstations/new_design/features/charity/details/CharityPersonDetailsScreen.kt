/*
 * Binds the charity person details layout to the screen contract: it turns toolbar and donate
 * clicks into events and draws each new state into the views. The class observes the lifecycle it
 * is given, adding the page callback in onCreate and removing both the callback and itself in
 * onDestroy. render fills the photo pager, rebuilds the dot indicator with createDotsForPhoto and
 * then highlights the current page through the same callback that reacts to swipes. Window insets
 * push the toolbar below the status bar and pad the bottom of the scroller.
 */
package ru.cyrodor.gasstations.new_design.features.charity.details

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ru.cyrodor.gasstations.databinding.FragmentCharityPersonDetailsBinding
import ru.cyrodor.gasstations.new_design.features.charity.details.adapter.PersonPhotoAdapter
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx

class CharityPersonDetailsScreen(
    private val lifecycle: Lifecycle,
    private val binding: FragmentCharityPersonDetailsBinding,
    override var onEvent: ((Contract.Event) -> Unit)?
) : Contract.Screen, DefaultLifecycleObserver {

    override val view: View
        get() = binding.root

    // Highlights the dot that matches the selected photo
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            (binding.photoQuantityIndicator.drawable as? LayerDrawable)?.apply {
                setTint(Color.WHITE)
                getDrawable(position).setTint(ContextCompat.getColor(view.context, R.color.green_base_light))
            }
        }
    }

    init {
        lifecycle.addObserver(this)

        binding.toolbar.setNavigationOnClickListener {
            onEvent?.invoke(Contract.Event.BackClick)
        }

        binding.donate.setOnClickListener {
            onEvent?.invoke(Contract.Event.DonateClick)
        }

        binding.photoGallery.adapter = PersonPhotoAdapter()

        (binding.photoGallery.getChildAt(0) as? RecyclerView)?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

        // The insets are returned unchanged after being used as margin and padding.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, globalInsets ->
            val systemBars = globalInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            binding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = systemBars.top
            }

            binding.scroller.updatePadding(
                bottom = systemBars.bottom
            )

            return@setOnApplyWindowInsetsListener globalInsets
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        binding.photoGallery.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * The observer is removed first so the callback is unregistered only once for this screen.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        lifecycle.removeObserver(this)

        binding.photoGallery.unregisterOnPageChangeCallback(pageChangeCallback)

        super.onDestroy(owner)
    }

    override fun render(state: Contract.State) {
        // A state with no person details leaves every view as it was.
        val afterState = state.personDetails ?: return

        val context = view.context

        (binding.photoGallery.adapter as? PersonPhotoAdapter)?.submitList(afterState.photos)
        // Rebuilt on every render, then the dot of the current page is highlighted; zero photos
        // gives null, which clears the indicator.
        binding.photoQuantityIndicator.setImageDrawable(createDotsForPhoto(afterState.photos.size))
        val currentPage = binding.photoGallery.currentItem
        // The guard keeps getDrawable within the layers just built, which match the photo count.
        if (currentPage < afterState.photos.size) pageChangeCallback.onPageSelected(currentPage)

        binding.collectedSum.text = afterState.collectedSum
        binding.progressBar.progress = afterState.progress

        val detailsColor = ContextCompat.getColor(context, R.color.grey_text_small)

        // The title goes on the first line and the amount on the second. start is taken after the
        // newline, so only the second line is grey.
        binding.requiredSum.text = SpannableStringBuilder().apply {
            append(context.getString(ru.cyrodor.gasstations.R.string.charity_fundraising_amount))
            append('\n')
            val start = length
            append(context.getString(ru.cyrodor.gasstations.R.string.charity_fundraising_amount_from, afterState.requiredSum))
            setSpan(ForegroundColorSpan(detailsColor), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let { SpannedString(it) }

        // Same layout as requiredSum: a plain title, then the days left in grey.
        binding.daysLeft.text = SpannableStringBuilder().apply {
            append(context.getString(ru.cyrodor.gasstations.R.string.charity_days_left_title))
            append('\n')
            val start = length
            append(afterState.daysLeft)
            setSpan(ForegroundColorSpan(detailsColor), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let(::SpannedString)
        binding.completedImg.isVisible = afterState.isCollectionCompleted

        binding.name.text = afterState.fullName
        binding.ageCity.text = afterState.ageAndCity

        binding.diagnosis.text = context.getString(ru.cyrodor.gasstations.R.string.charity_diagnosis, afterState.diagnosis)

        binding.goal.text = context.getString(ru.cyrodor.gasstations.R.string.charity_goal, afterState.goal)

        binding.requiredSumInDescription.text =
            context.getString(ru.cyrodor.gasstations.R.string.charity_required_sum, afterState.requiredSum)

        binding.story.text = afterState.story

        binding.donate.isVisible = afterState.isActive
    }

    /**
     * Returns null for no photos, one green 8dp dot for a single photo, otherwise a LayerDrawable
     * with one 8dp dot per photo and the first one green.
     */
    private fun createDotsForPhoto(imageCount: Int): Drawable? {
        if (imageCount == 0) return null

        val checkedColor = ContextCompat.getColorStateList(view.context, R.color.green_base_light)
        val uncheckedColor = ContextCompat.getColorStateList(view.context, android.R.color.white)

        val dpToPx = 8.dpToPx
        if (imageCount == 1) {
            return GradientDrawable().apply {
                setSize(dpToPx, dpToPx)
                shape = GradientDrawable.OVAL
                color = checkedColor
            }
        }

        val drawables = ArrayList<Drawable>()
        repeat(imageCount) { i ->
            val color =
                if (i == 0) checkedColor
                else uncheckedColor

            val dot = GradientDrawable().apply {
                setSize(dpToPx, dpToPx)
                shape = GradientDrawable.OVAL

                setColor(color)
            }
            drawables.add(dot)
        }

        val padding = DISTANCE_BETWEEN_DOTS.dpToPx
        val layers = LayerDrawable(drawables.toTypedArray())
        // Shift each dot horizontally so the layers form a row
        repeat(imageCount) { i ->
            layers.setLayerInset(i, dpToPx + (padding * i), 0, padding * (imageCount - i), 0)
        }

        return layers
    }

    private companion object {
        private const val DISTANCE_BETWEEN_DOTS = 12
    }
}
