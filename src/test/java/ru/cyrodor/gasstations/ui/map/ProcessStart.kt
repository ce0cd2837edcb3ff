package ru.cyrodor.gasstations.ui.map

import androidx.startup.InitializationProvider
import org.robolectric.Robolectric

/**
 * A device creates the manifest's content providers when the process starts; Robolectric creates
 * none. androidx.startup's provider is the one that attaches ProcessLifecycleOwner, whose ON_START
 * (GSApplication.AppLifecycleObserver) starts Core.sync; without it no station reaches the map.
 * Call before the first activity starts; it takes effect once per JVM.
 */
fun runStartupProvider() {
    Robolectric.setupContentProvider(InitializationProvider::class.java)
}
