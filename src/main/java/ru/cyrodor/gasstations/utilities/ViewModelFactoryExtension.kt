/*
 * Wraps a caller-supplied lambda in a ViewModelProvider.Factory and hands it to the activity's
 * viewModels delegate, so the ViewModel is built lazily on first access.
 */
package ru.cyrodor.gasstations.utilities

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified T : ViewModel> AppCompatActivity.viewModelsFactory(
    crossinline viewModelInitialization: () -> T
): Lazy<T> {
    val factoryPromise = {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The requested modelClass is ignored; whatever the lambda builds is cast and
                // returned.
                return viewModelInitialization.invoke() as T
            }
        }
    }
    return viewModels(factoryProducer = factoryPromise)
}
