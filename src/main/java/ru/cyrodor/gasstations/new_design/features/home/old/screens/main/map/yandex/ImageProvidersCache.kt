/*
 * Keeps one MapKit ImageProvider per drawable resource id in a process-wide map, creating each on
 * its first request.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.yandex

import android.content.Context
import android.util.SparseArray

import androidx.annotation.DrawableRes

import com.yandex.runtime.image.ImageProvider

object ImageProvidersCache {

    private const val INITIAL_CAPACITY = 14

    // ImageProviders cached by resource id for the application lifetime
    private val providers = SparseArray<ImageProvider>(INITIAL_CAPACITY)

    fun get(context: Context, @DrawableRes resId: Int): ImageProvider {
        // The context matters only on a miss; every later call for the same id returns the stored
        // provider.
        return providers.get(resId) ?: ImageProvider.fromResource(context, resId)
            .also {
                providers.put(resId, it)
            }
    }
}
