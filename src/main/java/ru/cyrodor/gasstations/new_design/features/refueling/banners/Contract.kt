/*
 * Describes the MVI contract for the banner screen. The screen takes Event and renders State. A
 * tap on a banner arrives as BannerItemClick, and opening that banner's details goes out as the
 * OpenDetailsBanner effect.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.banners

import ru.cyrodor.gasstations.new_design.domain.banners.model.Banner
import ru.cyrodor.gasstations.new_design.domain.banners.model.BannerConfig
import ru.cyrodor.gasstations.new_design.features.common.mvi.ActionableScreen
import ru.cyrodor.gasstations.new_design.features.common.mvi.SideEffect

interface Contract {

    interface Screen : ActionableScreen<Event, State>

    /**
     * Both fields have defaults, so State() is the starting state: not loading and with no config.
     */
    data class State(
        val isLoading: Boolean = false,
        val bannerDetails: BannerConfig? = null
    ) : ru.cyrodor.gasstations.new_design.features.common.mvi.State

    sealed interface Event : ru.cyrodor.gasstations.new_design.features.common.mvi.Event {
        data class BannerItemClick(val banner: Banner) : Event
    }

    sealed interface Effect : SideEffect {
        data class OpenDetailsBanner(val banner: Banner) : Effect
    }
}
