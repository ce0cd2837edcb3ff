package ru.cyrodor.gasstations.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Where reads of the local databases run.
 */
internal object LocalStorage {
    val coroutineContext: CoroutineContext = Dispatchers.IO
}
