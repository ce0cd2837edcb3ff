/*
 * Builds a vertical side-menu panel entirely in code: a gradient-framed "return to old design"
 * button at the top, a list of entries filling the middle, then a logout button and a build-info
 * line. The children are created in init in that order, and that order is their on-screen order.
 * Clicks on the top button and on logout are forwarded to settable lambdas that default to doing
 * nothing. Callers switch the list's entries on or off through its adapter, show or hide logout,
 * and set the build text. Logout starts invisible, so it stays hidden until
 * hideLogoutButton(false) is called.
 */
package ru.cyrodor.gasstations.new_design.features.menu

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.gradient
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ripple
import ru.cyrodor.gasstations.new_design.features.menu.adapters.MenuItemsAdapter
import ru.cyrodor.gasstations.new_design.features.menu.models.MenuItem
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getIntDimen
import ru.cyrodor.ui.common.getString
import ru.cyrodor.gasstations.presentation.R as PresentationR
import com.google.android.material.R as MaterialR

class Menu @JvmOverloads constructor(
    context: Context
) : LinearLayout(context) {

    var doOnMenuItemClick: (menuItem: MenuItem) -> Unit = {}
    /**
     * The click listeners read these properties when a click happens, so a lambda assigned after
     * construction still takes effect.
     */
    var doOnLogoutClick: () -> Unit = {}
    var doOnReturnOldDesignClick: () -> Unit = {}

    private val items: RecyclerView
    private val logout: Button
    private val buildInfo: TextView

    init {
        // Each dp value is converted once to pixels and truncated by toInt: at density 1.5, 21dp
        // becomes 31.5 and then 31px.
        val dp6 = 6f.dpToPx.toInt()
        val dp10 = 10f.dpToPx.toInt()
        val dp21 = 21f.dpToPx.toInt()
        val dp22 = 22f.dpToPx.toInt()
        val dp26 = 26f.dpToPx.toInt()
        val dp30 = 30f.dpToPx.toInt()
        val dp33 = 33f.dpToPx.toInt()
        val dp43 = 43f.dpToPx.toInt()
        // Kept as a float and shared by the frame gradient and the button shape, so both have the
        // same corner rounding.
        val radius = 100f.dpToPx

        // The container draws nothing itself, only its children, so its own drawing pass can be
        // skipped.
        setWillNotDraw(true)
        orientation = VERTICAL
        // With the list's weight of 1, the list takes all the height left after the frame, the
        // logout button and the build info.
        weightSum = 1f

        val basePadding = getIntDimen(R.dimen.dp8)
        setPadding(basePadding, basePadding, basePadding, basePadding)

        // Gradient frame that surrounds the "return to old design" button
        val frame = FrameLayout(context).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; passing the current bottomMargin
                // leaves it unchanged while the other three sides are set.
                setMargins(dp22, dp26, dp22, bottomMargin)
            }
            // The 6dp padding leaves a ring of gradient visible around the white button inside it.
            setPadding(dp6, dp6, dp6, dp6)
            background = gradient(
                GradientDrawable.Orientation.TOP_BOTTOM,
                radius,
                getColor(PresentationR.color.green_gradient_start_50),
                getColor(PresentationR.color.green_gradient_end_50)
            )
        }

        MaterialButton(context, null, MaterialR.attr.materialButtonStyle).apply {
            id = View.generateViewId()

            text = getString(PresentationR.string.return_old_design)
            layoutParams = FrameLayout.LayoutParams(-1, -2).apply {
                gravity = Gravity.CENTER
            }

            setShapeAppearanceModel(ShapeAppearanceModel().toBuilder().setAllCorners(CornerFamily.ROUNDED, radius).build())

            setPadding(dp10, dp10, dp10, dp10)
            appearance(TextAppearance.BASE_2)
            backgroundTint(android.R.color.white)
            color(R.color.black_base)
            ripple(R.color.green_base_50)
            // Combined with the autosize below, long text shrinks in 1sp steps from 16sp down to
            // 10sp to stay on one line instead of wrapping.
            setLines(1)

            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                this,
                10,
                16,
                1,
                TypedValue.COMPLEX_UNIT_SP
            )

            setOnClickListener {
                doOnReturnOldDesignClick()
            }
        }.let { button ->
            frame.addView(button)
        }

        addView(frame)

        items = RecyclerView(context).apply {
            id = View.generateViewId()

            // Zero height plus weight 1 lets the weight alone decide the list's height.
            layoutParams = LinearLayout.LayoutParams(-1, 0).apply {
                weight = 1f
                topMargin = dp30
            }

            disableOverscroll()

            layoutManager = LinearLayoutManager(context)
            // The list's size comes from the layout weight, not from its contents, so item changes
            // need not trigger a relayout of the list.
            setHasFixedSize(true)

            adapter = MenuItemsAdapter {}
        }
        addView(items)

        logout = MaterialButton(context, null, MaterialR.attr.materialButtonStyle).apply {
            id = View.generateViewId()

            text = getString(PresentationR.string.logout)
            setPadding(0, 0, 0, 0)
            layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                // Only the horizontal margins change; they match the 33dp used by the build-info
                // line, so both align.
                setMargins(dp33, topMargin, dp33, bottomMargin)
            }

            backgroundTint(android.R.color.transparent)
            appearance(TextAppearance.HEADER_1)
            color(R.color.black_base)
            // INVISIBLE keeps the button's space reserved, so toggling it does not shift the
            // build-info line up or down.
            visibility = View.INVISIBLE

            setOnClickListener {
                doOnLogoutClick()
            }
        }
        addView(logout)

        buildInfo = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                setMargins(dp33, dp21, dp33, dp43)
            }

            appearance(TextAppearance.SMALL_2)

            color(R.color.grey_text_small)
        }
        addView(buildInfo)
    }

    /**
     * Does nothing when the adapter is not a MenuItemsAdapter, because the as? cast then yields
     * null.
     */
    fun disableItems() {
        (items.adapter as? MenuItemsAdapter)?.disableAllItemsExceptSupportPhone()
    }

    fun enableItems() {
        (items.adapter as? MenuItemsAdapter)?.enableAllItems()
    }

    fun setItems(items: List<MenuItem>) {
    }

    fun hideLogoutButton(isNeedHide: Boolean) {
        // True gives INVISIBLE, keeping the space, and false gives VISIBLE; GONE is never used.
        logout.visibility = if (isNeedHide) INVISIBLE else VISIBLE
    }

    fun setBuildInfo(info: String) {
        buildInfo.text = info
    }
}
