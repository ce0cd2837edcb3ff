/*
 * Shows a three-page story about upgrading a card on top of the shared StoryActivity, and opens
 * the request form when a page's action is tapped. Each page is a parcelable set of a layout, a
 * main-layout id and an action-view id, which UpgradeCardStoryPageFragment inflates. Opening the
 * form and closing the story, by button or by back press, are each logged as analytics events.
 */
package ru.cyrodor.gasstations.ui.upgradeCard.story

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import kotlin.collections.listOf
import kotlinx.parcelize.Parcelize
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.ui.stories.StoryActivity
import ru.cyrodor.gasstations.ui.stories.SuperStoryPageFragment
import ru.cyrodor.gasstations.ui.upgradeCard.request.UpgradeCardRequestActivity

class UpgradeCardStoryActivity : StoryActivity<UpgradeCardStoryActivity.UpgradeCardStoryPage>() {
    /**
     * Parcelable so that a page can be stored in fragment arguments and survive re-creation.
     */
    @Parcelize
    data class UpgradeCardStoryPage(
        val fragmentId: Int,
        val mainLayoutId: Int,
        val actionId: Int
    ) : Parcelable

    /**
     * The constructor is positional, so each entry must list the layout first, then the main
     * layout id, then the action view id.
     */
    override val storyPages: List<UpgradeCardStoryPage> by lazy {
        listOf(
            UpgradeCardStoryPage(
                R.layout.fragment_upgrade_card_story_page_one,
                R.id.upgrade_card_story_page_one_main_layout,
                R.id.upgrade_card_story_page_one_action_card_textView
            ),
            UpgradeCardStoryPage(
                R.layout.fragment_upgrade_card_story_page_two,
                R.id.upgrade_card_story_page_two_main_layout,
                R.id.upgrade_card_story_page_two_action_card_textView
            ),
            UpgradeCardStoryPage(
                R.layout.fragment_upgrade_card_story_page_three,
                R.id.upgrade_card_story_page_three_main_layout,
                R.id.upgrade_card_story_page_three_action_card_textView
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before gotoFirstPage, so the setting is already in place when the first page starts.
        autoClosable = false

        gotoFirstPage()

    }

    override fun createStoryPageFragment(
        storyPage: UpgradeCardStoryPage
    ): SuperStoryPageFragment<UpgradeCardStoryPage> = UpgradeCardStoryPageFragment(storyPage)

    override fun onActionClicked() {
        super.onActionClicked()

        // The form replaces the story instead of stacking on top of it. Because finish removes
        // this activity, pressing back in the form does not return here. The slide animations
        // apply to this transition.
        startActivity(Intent(this, UpgradeCardRequestActivity::class.java))
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        finish()

        AnalyticsManager.logEvent(AnalyticEvent.UpgradeCardRequestOpen)
    }

    override fun onCloseByButton() {
        super.onCloseByButton()

        AnalyticsManager.logEvent(AnalyticEvent.UpgradeCardStoryClose)
    }

    override fun onBackPressed() {
        super.onBackPressed()

        AnalyticsManager.logEvent(AnalyticEvent.UpgradeCardStoryClose)
    }
}
