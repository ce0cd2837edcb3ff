/*
 * Callback contract for starting authentication, optionally for a given geo object, and for
 * reporting whether the flow is in its Initial or Started state.
 */
package ru.cyrodor.gasstations.new_design.features.auth

import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.models.GeoObject

interface AuthFlowListener {

    fun beginAuth(geoObject: GeoObject?)

    fun onAuthFlowStateChanged(newState: State)

    sealed interface State {

        data object Initial : State

        data object Started : State

    }

}
