/*
 * A generic host for a story whose pages of type T come from a subclass through storyPages and
 * createStoryPageFragment. The subclass calls gotoFirstPage once the pages are known; it rebuilds
 * one StoryDurationView per page and opens page 0. Each gotoPage swaps the fragment into
 * story_page_fragment, resets the bars around the new index and starts the current bar. When that
 * bar ends, onPageTimerEnd moves on or closes. Every callback reads currentPageIndex and
 * currentFragment, and onDataLoaded from a fragment that has been replaced is dropped.
 */
package ru.cyrodor.gasstations.ui.stories

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.ActivityStoryBinding
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.stories.views.StoryDurationView

/**
 * Story pager: one page at a time with a duration bar per page. A page runs for its timer
 * duration, then the next one opens; after the last page the story closes when [autoClosable].
 * Tapping the left or right half of a page goes back or forward, holding it pauses the timer.
 */
abstract class StoryActivity<T> : SuperActivity() {

    protected lateinit var binding: ActivityStoryBinding

    abstract val storyPages: List<T>

    abstract fun createStoryPageFragment(storyPage: T): SuperStoryPageFragment<T>

    /** Whether the story closes by itself when the last page's timer runs out. */
    var autoClosable = true

    private val durationViews = mutableListOf<StoryDurationView>()
    /**
     * The index is -1 until the first gotoPage; getOrNull then gives null, so pause and resume do
     * nothing before then.
     */
    private var currentPageIndex = -1
    private var currentFragment: SuperStoryPageFragment<T>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.storyCloseButton.setOnClickListener { onCloseByButton() }
    }

    override fun onPause() {
        super.onPause()
        durationViews.getOrNull(currentPageIndex)?.pauseScaleAnimation()
    }

    override fun onResume() {
        super.onResume()
        durationViews.getOrNull(currentPageIndex)?.resumeScaleAnimation()
    }

    /**
     * Builds the duration bars for [storyPages] and opens the first page.
     */
    fun gotoFirstPage() {
        // Clearing first means a repeated call rebuilds the bars instead of appending to them.
        binding.storyDurationLayout.removeAllViews()
        durationViews.clear()
        storyPages.indices.forEach { index ->
            val durationView = StoryDurationView(index, this).apply {
                onClicked = { pageIndex -> gotoPage(pageIndex) }
                onAnimationEnd = { onPageTimerEnd() }
            }
            // Zero width with weight 1 gives every bar an equal share; four pages get a quarter of
            // the row each.
            binding.storyDurationLayout.addView(
                durationView,
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            )
            durationViews.add(durationView)
        }
        // The progress bar stays visible while there are no pages yet.
        binding.storyProgressBar.visibility = if (storyPages.isEmpty()) View.VISIBLE else View.GONE
        if (storyPages.isNotEmpty()) gotoPage(0)
    }

    private fun gotoPage(index: Int) {
        // An out-of-range index does nothing, and the current page stays.
        val storyPage = storyPages.getOrNull(index) ?: return
        currentPageIndex = index
        // Bars before the new page end as finished, while the current and later ones are cleared.
        // Going back therefore restarts the revisited page's bar.
        durationViews.forEachIndexed { i, view ->
            when {
                i < index -> view.endScaleAnimation()
                else -> view.clearScaleAnimation()
            }
        }

        val fragment = createStoryPageFragment(storyPage).apply {
            // currentPageIndex is read at click time. On page 0, maxOf keeps the index at 0, so
            // the first page is opened again and its timer restarts.
            onPrevClicked = { gotoPage(maxOf(currentPageIndex - 1, 0)) }
            onNextClicked = { onNextPageClicked() }
            onButtonClicked = { onActionClicked() }
            // The page can start its timer again once its data is ready, and startPageTimer
            // ignores this if the fragment is no longer current.
            onDataLoaded = { startPageTimer(this) }
            onIsLayoutLongPressedChange = { isPressed ->
                durationViews.getOrNull(currentPageIndex)?.let {
                    if (isPressed) it.pauseScaleAnimation() else it.resumeScaleAnimation()
                }
            }
        }
        currentFragment = fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.story_page_fragment, fragment)
            .commit()
        // The timer starts at once with whatever getTimerDuration returns now; a later
        // onDataLoaded calls startPageTimer again.
        startPageTimer(fragment)
    }

    private fun startPageTimer(fragment: SuperStoryPageFragment<T>) {
        // Fragment equality is identity, so this filters out any fragment that has already been
        // replaced.
        if (fragment != currentFragment) return
        durationViews.getOrNull(currentPageIndex)?.startScaleAnimation(fragment.getTimerDuration())
    }

    private fun onPageTimerEnd() {
        // On the last page, the end of the timer closes the story only when autoClosable is set;
        // otherwise nothing happens.
        if (currentPageIndex < storyPages.lastIndex) {
            gotoPage(currentPageIndex + 1)
        } else if (autoClosable) {
            onCloseByTimer()
        }
    }

    private fun onNextPageClicked() {
        // Unlike the timer path, a tap past the last page closes the story regardless of
        // autoClosable.
        if (currentPageIndex < storyPages.lastIndex) {
            gotoPage(currentPageIndex + 1)
        } else {
            onCloseByNextPageClick()
        }
    }

    /** The page's action button was pressed. */
    open fun onActionClicked() = Unit

    open fun onCloseByButton() {
        finish()
    }

    open fun onCloseByTimer() {
        finish()
    }

    open fun onCloseByNextPageClick() {
        finish()
    }

    override fun finish() {
        // Every bar is reset here, whichever of the three close paths led to finish.
        durationViews.forEach { it.resetScaleAnimation() }
        super.finish()
        // The exit animation is applied after super.finish.
        overridePendingTransition(R.anim.slide_out_down, R.anim.slide_in_down)
    }
}
