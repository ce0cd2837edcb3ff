/*
 * Holds a story's pages in display order. setData stores them sorted by ordinal, or stores an
 * empty list when given null or an empty list.
 */
package ru.cyrodor.gasstations.ui.stories.viewModels

import androidx.lifecycle.ViewModel
import ru.cyrodor.gasstations.models.stories.StoryPage

abstract class StoryViewModel: ViewModel() {
    var storyPages: List<StoryPage> = listOf()
        private set

    fun setData(pages: List<StoryPage>?) {
        if (pages != null && pages.size > 0)
            storyPages = pages.sortedBy { it.ordinal }
        else
            storyPages = listOf()
    }
}
