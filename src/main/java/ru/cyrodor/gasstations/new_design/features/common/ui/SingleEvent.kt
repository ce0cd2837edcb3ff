/*
 * Wraps a value so it is delivered at most once through consume, or once for each id and view
 * class through consumeSticky; both share one consumed flag.
 */
package ru.cyrodor.gasstations.new_design.features.common.ui

import android.view.View
import androidx.collection.mutableObjectIntMapOf

class SingleEvent<T>(private val content: T) {
    private var isConsumed = false
    private val consumers by lazy(LazyThreadSafetyMode.NONE) { mutableObjectIntMapOf<Class<out View>>() }
    fun consume(action: (T) -> Unit) {
        if (isConsumed) return
        isConsumed = true
        action(content)
    }

    /**
     * Delivers again unless this class last used the same id, e.g. id 7 is skipped after 7 but
     * delivered after 8.
     */
    fun consumeSticky(id: Int, clazz: Class<out View>, action: (T) -> Unit) {
        if (consumers.getOrDefault(clazz, -1) == id && isConsumed) return
        consumers[clazz] = id
        isConsumed = true
        action(content)
    }

    fun peekContent(): T {
        return content
    }

    override fun toString(): String {
        return "SingleEvent($content)"
    }
}
