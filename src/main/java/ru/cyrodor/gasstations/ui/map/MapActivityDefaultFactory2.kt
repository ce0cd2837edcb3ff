package ru.cyrodor.gasstations.ui.map

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MapActivityDefaultFactory2(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

	override operator fun invoke(): ViewModelProvider.Factory {
		// This is read on every call, so the activity's current factory is returned.
		return activity.defaultViewModelProviderFactory
	}
}
