/*
 * Adapts a plain function to a LiveData observer, passing each changed value to it.
 */
package ru.cyrodor.gasstations.ui.map

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class MapActivityLifecycleObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

	override fun getFunctionDelegate(): Function<*> = function

	override fun onChanged(value: Any?) {
		function(value)
	}

	/**
	 * Two adapters are equal when the other is an observer that exposes the same function
	 * delegate, so two wrappers of one function compare equal.
	 */
	override fun equals(other: Any?) = other is Observer<*> && (other as? FunctionAdapter)?.let { getFunctionDelegate() == it.getFunctionDelegate() } == true

	/**
	 * The hash comes from the same delegate, which keeps it consistent with equals.
	 */
	override fun hashCode() = getFunctionDelegate().hashCode()
}
