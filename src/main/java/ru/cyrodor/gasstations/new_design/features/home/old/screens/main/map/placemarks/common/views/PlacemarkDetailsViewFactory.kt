package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.placemarks.common.views

import android.content.Context
import android.view.View
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.placemark.Placemark

/** Фабрика для создания View компонентов детализированной ДМ. */
object PlacemarkDetailsViewFactory {
    /**
     * Создание View компонента детализированной ДМ.
     *
     * Т.к. типы ДМ различны, создаваемые View могут также различаться.
     * Для неподдерживаемого типа ДМ бросает IllegalArgumentException.
     **/
    fun create(
        context: Context,
        placemark: Placemark,
        onRefuelingCanHideChanged: (hidden: Boolean) -> Unit = {},
    ): View {
        // The message names the runtime class of the placemark that was passed.
        // onRefuelingCanHideChanged is not invoked on this path.
        throw IllegalArgumentException("Unsupported placemark type ${placemark::class.java.simpleName}")
    }
}
