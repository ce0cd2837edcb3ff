package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.route

import kotlin.Result
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.location.models.Location

/**
 * build returns nothing, so every outcome, including a failure, arrives through route as a Result.
 */
interface RouteBuilder {
    /** набор точек для маршрута*/
    val route: Flow<Result<List<Location>>>

    /** построить маршрут от точки from до to */
    fun build(from: Location, to: Location)

    /** отменить текущее построение маршрута*/
    fun cancel()
}
