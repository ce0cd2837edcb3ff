/*
 * Memoizes ImageProvider instances per drawable resource id in a process-wide SparseArray, so each
 * resource is loaded once and then reused.
 */
package ru.cyrodor.gasstations.new_design.data.yandex.maps

import android.content.Context
import android.util.SparseArray

import com.yandex.runtime.image.ImageProvider

object ImageProvidersCache {

    /**
     * This is only the starting size; the array grows past 14 entries.
     */
    private const val INITIAL_CAPACITY = 14
    private val providers = SparseArray<ImageProvider>(INITIAL_CAPACITY)

    fun get(context: Context, resId: Int): ImageProvider {
        return providers.get(resId) ?: ImageProvider.fromResource(context, resId).also { providers.put(resId, it) }
    }
}
