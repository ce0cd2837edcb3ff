/*
 * Supplies view-model creation extras for the map activity as a function object.
 */
package ru.cyrodor.gasstations.ui.map

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MapActivityCreationExtras(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {

	override operator fun invoke(): CreationExtras {
		// A null producer falls back to the activity's default extras, read at call time.
		return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
	}
}
