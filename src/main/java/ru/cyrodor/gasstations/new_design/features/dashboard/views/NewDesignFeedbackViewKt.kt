/*
 * Adds a builder that creates a NewDesignFeedbackView with a generated id, runs the setup block,
 * then attaches it.
 */
@file:JvmName("NewDesignFeedbackViewKt")

package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.view.View
import android.view.ViewGroup

inline fun ViewGroup.newDesignFeedback(setup: NewDesignFeedbackView.() -> Unit) =
	NewDesignFeedbackView(context).apply {
		id = View.generateViewId()
		setup()
		this@newDesignFeedback.addView(this)
	}
