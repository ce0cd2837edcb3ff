/*
 * Helpers for building views in code. Each ViewGroup extension creates a view, gives it a
 * generated id, runs the setup block and wraps the view in a builder. The view is added to the
 * parent only when the builder's unary minus or plus is applied.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

/**
 * A view built for parent and not added yet. The unary minus or plus adds it and returns it:
 * -LinearLayout { ... }, image = +ShapeableImageView { ... }.
 */
class ChildViewBuilder<T : View>(private val parent: ViewGroup, private val view: T) {

    /**
     * Each call adds the view again; Android rejects adding a view that already has a parent, so
     * apply it once.
     */
    operator fun unaryMinus(): T = view.also { parent.addView(it) }

    operator fun unaryPlus(): T = unaryMinus()
}

/**
 * The id is set before setup, so setup can read it or replace it.
 */
private fun <T : View> ViewGroup.child(view: T, setup: T.() -> Unit): ChildViewBuilder<T> =
    ChildViewBuilder(
        this,
        view
            .apply { id = View.generateViewId() }
            .apply(setup)
    )

@Suppress("FunctionName")
fun ViewGroup.LinearLayout(setup: LinearLayout.() -> Unit): ChildViewBuilder<LinearLayout> =
    child(LinearLayout(context), setup)

@Suppress("FunctionName")
fun ViewGroup.MaterialTextView(setup: MaterialTextView.() -> Unit): ChildViewBuilder<MaterialTextView> =
    child(MaterialTextView(context), setup)

/**
 * The text is set before setup, so setup can still change it.
 */
@Suppress("FunctionName")
fun ViewGroup.MaterialTextView(
    @StringRes textRes: Int,
    setup: MaterialTextView.() -> Unit,
): ChildViewBuilder<MaterialTextView> =
    child(MaterialTextView(context).apply { setText(textRes) }, setup)

@Suppress("FunctionName")
fun ViewGroup.ShapeableImageView(setup: ShapeableImageView.() -> Unit): ChildViewBuilder<ShapeableImageView> =
    child(ShapeableImageView(context), setup)
