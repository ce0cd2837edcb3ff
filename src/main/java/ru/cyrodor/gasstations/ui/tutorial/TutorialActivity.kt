/*
 * Runs the onboarding tutorial as a story sequence. StoryActivity drives the pages,
 * TutorialViewModel supplies them, and each page is shown in its own StoryPageFragment. On
 * creation the activity goes to the first page and records the tutorial as shown. Each of its
 * three close paths runs the base handling first and then logs an analytics event.
 */
package ru.cyrodor.gasstations.ui.tutorial

import android.os.Bundle
import androidx.activity.viewModels
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.models.stories.StoryPage
import ru.cyrodor.gasstations.ui.stories.StoryActivity
import ru.cyrodor.gasstations.ui.stories.StoryPageFragment
import ru.cyrodor.gasstations.ui.stories.SuperStoryPageFragment

class TutorialActivity : StoryActivity<StoryPage>() {

    private val viewModel: TutorialViewModel by viewModels()
    override val storyPages: List<StoryPage>
        get() = viewModel.storyPages

    override fun createStoryPageFragment(storyPage: StoryPage): SuperStoryPageFragment<StoryPage> =
        StoryPageFragment().apply { setStoryPage(storyPage) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gotoFirstPage()
        // The flag is set as soon as the activity is created, so the tutorial counts as shown even
        // if the user closes it at once.
        KeyStoreManager.tutorialIsShown = true
    }

    override fun onCloseByButton() {
        super.onCloseByButton()
        AnalyticsManager.logEvent(AnalyticEvent.OnboardingInterrupt)
    }

    override fun onCloseByTimer() {
        super.onCloseByTimer()
        AnalyticsManager.logEvent(AnalyticEvent.OnboardingClose)
    }

    override fun onCloseByNextPageClick() {
        super.onCloseByNextPageClick()
        AnalyticsManager.logEvent(AnalyticEvent.OnboardingInterrupt)
    }
}
