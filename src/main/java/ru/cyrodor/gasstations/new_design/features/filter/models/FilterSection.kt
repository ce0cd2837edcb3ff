/*
 * Lists the filter screen's sections with their title string resources; declaration order sets the
 * ordinals FilterSectionsAdapter uses as page positions.
 */
package ru.cyrodor.gasstations.new_design.features.filter.models

import androidx.annotation.StringRes
import ru.cyrodor.gasstations.R

enum class FilterSection(@StringRes val titleResId: Int) {
    FUEL(R.string.filter_fuel),
    HISTORY(R.string.filter_search_history),
    FAVORITES(R.string.filter_favorites),
    SERVICES(R.string.filter_services)
}
