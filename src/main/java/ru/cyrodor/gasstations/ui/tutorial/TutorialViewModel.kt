/*
 * Builds a fixed list of five tutorial story pages once, when the view model is created. It turns
 * each page's resource ids into a StoryPage and hands the whole list to the StoryViewModel base
 * through setData. Strings are resolved through the application context rather than through an
 * activity.
 */
package ru.cyrodor.gasstations.ui.tutorial

import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.stories.StoryPage
import ru.cyrodor.gasstations.ui.stories.viewModels.StoryViewModel

class TutorialViewModel: StoryViewModel() {

    data class TutorialPage(
        val ordinal: Int,
        val titleId: Int?,
        val descriptionId: Int?,
        val imageId: Int?
    )

    /**
     * The same display duration is passed to every page.
     */
    private val duration = 3

    init {
        val pages = listOf(
            TutorialPage(1, R.string.tutorial_page1_title, null, R.drawable.tutorial_page_1),
            TutorialPage(2, R.string.tutorial_page2_title, R.string.tutorial_page2_description, R.drawable.tutorial_page_2),
            TutorialPage(3, R.string.tutorial_page3_title, R.string.tutorial_page3_description, R.drawable.tutorial_page_3),
            TutorialPage(4, R.string.tutorial_page4_title, R.string.tutorial_page4_description, R.drawable.tutorial_page_4),
            TutorialPage(5, R.string.tutorial_page5_title, R.string.tutorial_page5_description, R.drawable.tutorial_page_5)
        )

            val resources = GSApplication.applicationContext().resources
            val storyPages = mutableListOf<StoryPage>()
            pages.forEach {
                val storyPage = StoryPage(
                    it.ordinal,
                    it.ordinal,
                    if (it.titleId == null) null else resources.getString(it.titleId),
                    if (it.descriptionId == null) null else resources.getString(it.descriptionId),
                    null,
                    duration,
                    null,
                    it.imageId
                )
                storyPages.add(storyPage)
            }
            setData(storyPages)
    }
}
