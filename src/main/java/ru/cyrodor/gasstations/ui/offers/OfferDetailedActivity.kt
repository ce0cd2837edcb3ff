/*
 * Presents a promo as a story whose pages come from OfferDetailedViewModel. The base StoryActivity
 * reads storyPages and gets one StoryPageFragment per page from createStoryPageFragment. On a
 * fresh start the offer is fetched by id, and the success callback moves to the first page. An
 * error shows a message whose action closes the screen.
 */
package ru.cyrodor.gasstations.ui.offers

import android.os.Bundle
import androidx.activity.viewModels
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.models.stories.StoryPage
import ru.cyrodor.gasstations.ui.offers.viewModels.OfferDetailedViewModel
import ru.cyrodor.gasstations.ui.stories.StoryActivity
import ru.cyrodor.gasstations.ui.stories.StoryPageFragment
import ru.cyrodor.gasstations.ui.stories.SuperStoryPageFragment

/**
 * A promo shown as a story (extra `offerId`); its pages come from the server.
 */
class OfferDetailedActivity : StoryActivity<StoryPage>() {

    private val viewModel: OfferDetailedViewModel by viewModels()

    override val storyPages: List<StoryPage>
        get() = viewModel.storyPages

    override fun createStoryPageFragment(storyPage: StoryPage): SuperStoryPageFragment<StoryPage> =
        StoryPageFragment().apply { setStoryPage(storyPage) }

    /**
     * The page's "details" button opens the promo's page.
     */
    override fun onActionClicked() {
        // Nothing happens if the offer has not loaded or has no URL.
        viewModel.offer?.offerUrl?.let { gotoPath(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.updateOfferSuccess = { gotoFirstPage() }
        viewModel.updateOfferError = { error ->
            showMessage(getString(ru.cyrodor.gasstations.R.string.common_error), ErrorDecoder.getMessage(error), action = { finish() })
        }
        // Pages already held by the view model, as after rotation, are shown without refetching. A
        // missing offerId is sent as 0.
        if (viewModel.storyPages.isEmpty()) {
            viewModel.updateData(intent.getIntExtra("offerId", 0))
        } else {
            gotoFirstPage()
        }
    }
}
