/*
 * Picks the banners to show on a screen and their order. A banner passes if the screen is UNKNOWN,
 * if it lists no screens, or if it names this screen, and also if now falls within its dates. The
 * result is sorted by ordinal, with id breaking ties.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.banners

import java.util.Date
import kotlin.collections.asSequence
import ru.cyrodor.gasstations.new_design.domain.banners.model.Banner
import ru.cyrodor.gasstations.new_design.domain.banners.model.BannerConfig
import ru.cyrodor.gasstations.new_design.domain.banners.model.Screen

object BannersFilter {
    fun filterForStep(
        config: BannerConfig?,
        screen: Screen,
        now: Date = Date()
    ): List<Banner> = (config?.banners ?: emptyList()).asSequence()
        .filter { screen == Screen.UNKNOWN || it.screens.isEmpty() || screen in it.screens }
        .filter { b ->
            val startOk = b.startDate?.let { now >= it } ?: true
            // Both date bounds are inclusive and a missing bound is open, so a banner with only an
            // end date shows until that moment.
            val endOk = b.endDate?.let { now <= it } ?: true
            startOk && endOk
        }
        .sortedWith(
            compareBy<Banner> { it.ordinal }.thenBy { it.id }
        )
        .toList()
}
