/*
 * Renders one upgrade-card story page from the layout and view ids carried in its arguments, and
 * reports back to the story host. onCreateView inflates the layout and looks up the root and
 * action views. onViewCreated then wires a tap on the action view to onButtonClicked, marks the
 * page as loaded and invokes onDataLoaded.
 */
package ru.cyrodor.gasstations.ui.upgradeCard.story

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import ru.cyrodor.gasstations.ui.stories.SuperStoryPageFragment

class UpgradeCardStoryPageFragment() : SuperStoryPageFragment<UpgradeCardStoryActivity.UpgradeCardStoryPage>() {
    /**
     * The page goes into the arguments, so a fragment re-created through the no-argument
     * constructor (rotation, process restore) still knows its layout.
     */
    constructor(storyPage: UpgradeCardStoryActivity.UpgradeCardStoryPage) : this() {
        arguments = bundleOf("storyPage" to storyPage)
    }

    val storyPage: UpgradeCardStoryActivity.UpgradeCardStoryPage
        get() = requireArguments().getParcelable("storyPage")!!

    private lateinit var actionControl: TextView

    override lateinit var mainLayout: ConstraintLayout

    /**
     * Each page is timed at 5000 ms, which is five seconds.
     */
    override fun getTimerDuration(): Long = 5000L

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without a parent, so its layout params are set here explicitly to
        // fill the container.
        val v = inflater.inflate(storyPage.fragmentId, null)
        v.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT
        )

        mainLayout = v.findViewById(storyPage.mainLayoutId)
        actionControl = v.findViewById(storyPage.actionId)

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        actionControl.setOnClickListener {
            onButtonClicked?.invoke()
        }

        // The page has nothing to fetch, so it counts as loaded once its view exists. isDataLoaded
        // is set before the callback runs, so the host already sees the page as loaded when
        // onDataLoaded is invoked.
        isDataLoaded = true
        onDataLoaded?.invoke()
    }
}
