package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.google.android.material.textview.MaterialTextView

/**
 * A view built for parent and not added yet. The unary minus adds it: -LinearLayout { ... }.
 */
class ChildViewBuilder<T : View>(private val parent: ViewGroup, private val view: T) {

    operator fun unaryMinus(): T = view.also { parent.addView(it) }
}

@Suppress("FunctionName")
fun ViewGroup.LinearLayout(setup: LinearLayout.() -> Unit): ChildViewBuilder<LinearLayout> =
    ChildViewBuilder(
        this,
        LinearLayout(context)
            .apply { id = View.generateViewId() }
            .apply(setup)
    )

@Suppress("FunctionName")
fun ViewGroup.MaterialTextView(
    @StringRes textRes: Int,
    setup: MaterialTextView.() -> Unit,
): ChildViewBuilder<MaterialTextView> =
    ChildViewBuilder(
        this,
        MaterialTextView(context)
            .apply {
                id = View.generateViewId()
                setText(textRes)
            }
            .apply(setup)
    )
