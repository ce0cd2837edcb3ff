/*
 * Builds in code one fuel row inside a ConstraintLayout: a tinted fuel-type title, an optional
 * icon, a struck-through old price and the current price pinned to the end. The constructor
 * creates the children in order, so each one can refer to the ids of views made before it. A
 * ConstraintSet pass then adds the one link that points forward, from discount to price. bind
 * fills all fields and clears the discount every time, so a reused view never shows stale data.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station.views

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.gas_station.models.MainFuel
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatted
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx

class FuelItemView(context: Context) : ConstraintLayout(context) {

    private val title: TextView
    private val tanekoIcon: ImageView
    private val discount: TextView
    private val price: TextView

    init {
        val fiveDp = 5f.dpToPx.toInt()
        val eightDp = 8f.dpToPx.toInt()
        val sixteenDp = 16f.dpToPx.toInt()

        // The layout draws nothing of its own and skips onDraw; its children still draw.
        setWillNotDraw(true)

        // Full width and content height, created through reflection from the two-int constructor.
        layoutParams = (ViewGroup.LayoutParams::class.java
            .getConstructor(Int::class.java, Int::class.java)
            .newInstance(MATCH_PARENT, WRAP_CONTENT))

        setPadding(sixteenDp, sixteenDp, sixteenDp, sixteenDp)

        title = MaterialTextView(context).apply {
            id = View.generateViewId()

            // A width of 0 is ConstraintLayout's match-constraint size. Only the start edge of the
            // title is tied to the parent.
            layoutParams = (ConstraintLayout.LayoutParams::class.java
                .getConstructor(Int::class.java, Int::class.java)
                .newInstance(0, WRAP_CONTENT))
                .apply {
                    constraintVertically(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                }

            appearance(TextAppearance.HEADER_2)

            // This start drawable is tinted per fuel in bind.
            drawableWithIntrinsicBounds(R.drawable.ic_fuel_type, Gravity.START)
            compoundDrawablePadding = sixteenDp

            this@FuelItemView.addView(this)
        }

        tanekoIcon = ShapeableImageView(context).apply {
            id = View.generateViewId()

            layoutParams = (ConstraintLayout.LayoutParams::class.java
                .getConstructor(Int::class.java, Int::class.java)
                .newInstance(WRAP_CONTENT, WRAP_CONTENT))
                .apply {
                    constraintVertically(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                    // The icon follows the title with a 5dp gap.
                    startToEnd = title.id
                    marginStart = fiveDp
                }
            setImageResource(R.drawable.ic_taneko)

            this@FuelItemView.addView(this)
        }

        discount = MaterialTextView(context).apply {
            id = View.generateViewId()

            layoutParams = (ConstraintLayout.LayoutParams::class.java
                .getConstructor(Int::class.java, Int::class.java)
                .newInstance(WRAP_CONTENT, WRAP_CONTENT))
                .apply {
                    constraintVertically(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                    startToEnd = tanekoIcon.id

                    // A bias of 1 pushes the discount to its end anchor, next to the price, rather
                    // than leaving it centered in the space between the icon and the price.
                    horizontalBias = 1f
                    marginEnd = eightDp
                    marginStart = fiveDp
                    // When the icon is GONE (isVisible = false in bind), the discount still keeps
                    // 5dp from its start anchor.
                    goneStartMargin = fiveDp
                }

            appearance(TextAppearance.SMALL_2)
            color(ru.cyrodor.ui.R.color.red_base)

            this@FuelItemView.addView(this)
        }

        price = MaterialTextView(context).apply {
            id = View.generateViewId()

            layoutParams = (ConstraintLayout.LayoutParams::class.java
                .getConstructor(Int::class.java, Int::class.java)
                .newInstance(WRAP_CONTENT, WRAP_CONTENT))
                .apply {
                    constraintVertically(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                    // The price is the right-hand anchor that the discount's end is linked to
                    // below.
                    endToEnd = LayoutParams.PARENT_ID
                }

            appearance(TextAppearance.BASE_2)
            color(ru.cyrodor.ui.R.color.grey_text_small)

            this@FuelItemView.addView(this)
        }

        // The discount ends where the price starts
        ConstraintSet().apply {
            // clone copies the current constraints of all children. The price id only exists now,
            // so the discount's end link can only be added here. applyTo writes the constraints
            // back to the views.
            clone(this@FuelItemView)
            connect(discount.id, ConstraintSet.END, price.id, ConstraintSet.START)
            applyTo(this@FuelItemView)
        }
    }

    fun bind(fuel: MainFuel) {
        with(title) {
            text = fuel.title.asString(context)
            // fuel.color is used as a single-color tint for the fuel-type drawable.
            TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(fuel.color))
        }

        tanekoIcon.isVisible = fuel.isTaneko

        price.text = fuel.currency.formatted(context, fuel.price)

        // The discount is cleared first so that a fuel with a null discountPrice does not keep the
        // discount of a previously bound fuel.
        discount.text = null
        fuel.discountPrice?.let {
            val spannableText = SpannableStringBuilder().apply {
                val strikethroughSpan = StrikethroughSpan()
                // On a fresh builder, length is 0. The span then covers the whole appended price:
                // text of length 7 is struck from 0 to 7.
                val startTextIndex = length
                append(fuel.currency.formatted(context, fuel.discountPrice!!))
                setSpan(strikethroughSpan, startTextIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            // Copies the builder into an immutable spanned text before setting it.
            discount.text = SpannedString(spannableText)
        }
    }
}
