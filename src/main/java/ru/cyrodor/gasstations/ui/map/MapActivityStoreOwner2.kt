package ru.cyrodor.gasstations.ui.map

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MapActivityStoreOwner2(private val activity: ComponentActivity) : () -> ViewModelStore {

	override operator fun invoke(): ViewModelStore {
		// This is read on every call. ComponentActivity throws if its store is read before the
		// activity is attached to the application.
		return activity.viewModelStore
	}
}
