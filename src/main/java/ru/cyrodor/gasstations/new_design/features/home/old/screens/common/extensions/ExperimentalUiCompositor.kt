/*
 * Builds Android view trees in code instead of XML. Most functions here are extensions on a parent
 * ViewGroup: each constructs a widget, gives it an id from View.generateViewId, runs the caller's
 * configuration block and adds the widget to that parent. Each returns the widget, so calls nest
 * into a tree. Because configuration normally runs before addView, layoutParams set inside the
 * block are the ones the parent receives; circularProgressIndicator reverses that order. The other
 * helpers style existing views (tints, text colors, compound drawables, Material shapes,
 * elevation) or produce layout params and ConstraintSet edits, and the toolbar builders share one
 * cached height.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.core.view.forEach
import androidx.core.view.get
import androidx.core.view.setMargins
import androidx.core.widget.TextViewCompat
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import kotlin.ReplaceWith

import ru.cyrodor.gasstations.new_design.features.common.ui.BottomSheet
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getDimen
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getString

/**
 * Toolbar height in pixels. The first getToolbarSize call fills it, and every later context reuses
 * it, whatever its theme or display metrics.
 */
private var toolbarHeightCached: Int? = null

/**
 * Returns the cached height when present. Otherwise it resolves the theme's actionBarSize, falls
 * back to the toolbar_height dimension when the theme does not define that attribute, and stores
 * the result.
 */
private fun getToolbarSize(context: Context): Int = toolbarHeightCached ?: with(context) {
    var actionBarHeight = 0

    val tv = TypedValue()
    // With resolveRefs true, resolveAttribute follows references, so tv.data holds a packed
    // complex dimension; complexToDimensionPixelSize converts it using the current display
    // density.
    if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
        actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
    } else {
        actionBarHeight = resources.getDimensionPixelSize(R.dimen.toolbar_height)
    }
    // also writes the cache and still yields the value, so the first call and later cached calls
    // return the same number.
    actionBarHeight.also { toolbarHeightCached = it }
}

/**
 * Full-width params pinned to the parent's top. topToTop only has an effect inside a
 * ConstraintLayout; other parents convert these params and keep the width, height and margins.
 */
private fun getToolbarLayoutParams(context: Context) = ConstraintLayout.LayoutParams(
    ConstraintLayout.LayoutParams.MATCH_PARENT,
    toolbarHeightCached ?: getToolbarSize(context)
).apply { topToTop = ConstraintLayout.LayoutParams.PARENT_ID }

/**
 * Walks the ContextWrapper chain starting from the view's context, because that context may be a
 * themed wrapper around the activity. Returns null once it reaches a base context that is not a
 * wrapper without having met a ComponentActivity.
 */
fun View.findActivity(): ComponentActivity? {
    // This local shadows the View.context property so the loop can reassign it.
    var context = context
    while (context is ContextWrapper) {
        if (context is ComponentActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * Builds a toolbar with a centered title and a green-tinted back arrow, and adds it to the
 * receiver at the cached toolbar height.
 */
fun ViewGroup.toolbar(
    @StringRes titleRes: Int,
): MaterialToolbar =
    MaterialToolbar(context).apply {
        id = View.generateViewId()
        setTitleCentered(true)
        setTitle(titleRes)
        setNavigationIcon(ru.cyrodor.ui.R.drawable.ic_left_24)
        setNavigationIconTint(getColor(ru.cyrodor.ui.R.color.green_base))
        // View.findNavController throws when no NavController is attached to this view or its
        // ancestors. runCatching turns that into null, and the activity's back dispatcher then
        // handles the click. navigateUp returns a non-null Boolean, so a false result does not
        // reach the fallback.
        setNavigationOnClickListener {
            // pop clicked view's fragment from back stack
            runCatching { findNavController() }
                .getOrNull()
                ?.navigateUp()
                ?: findActivity()?.onBackPressedDispatcher?.onBackPressed()
        }
    }
        .also {
            addView(it, getToolbarLayoutParams(context))
        }

/**
 * Same toolbar, but a back click runs only the caller's lambda, with no navigation or back
 * dispatch of its own.
 */
fun ViewGroup.toolbar(
    @StringRes titleRes: Int,
    onBackClick: () -> Unit
): MaterialToolbar =
    MaterialToolbar(context).apply {
        id = View.generateViewId()
        setTitleCentered(true)
        setTitle(titleRes)
        setNavigationIcon(ru.cyrodor.ui.R.drawable.ic_left_24)
        setNavigationIconTint(getColor(ru.cyrodor.ui.R.color.green_base))
        setNavigationOnClickListener { onBackClick() }
    }
        .also {
            addView(it, getToolbarLayoutParams(context))
        }

/**
 * Toolbar with the navigation-aware back arrow plus an inflated menu; clicks on menu items go to
 * listener.
 */
fun ViewGroup.toolbar(
    @StringRes titleRes: Int,
    @MenuRes menuRes: Int,
    listener: Toolbar.OnMenuItemClickListener
): MaterialToolbar =
    MaterialToolbar(context).apply {
        id = View.generateViewId()
        setTitleCentered(true)
        setTitle(titleRes)
        setNavigationIcon(ru.cyrodor.ui.R.drawable.ic_left_24)
        setNavigationIconTint(getColor(ru.cyrodor.ui.R.color.green_base))
        setNavigationOnClickListener {
            // pop clicked view's fragment from back stack
            runCatching { findNavController() }
                .getOrNull()
                ?.navigateUp()
                ?: findActivity()?.onBackPressedDispatcher?.onBackPressed()
        }

        // The menu must be inflated before the forEach below, because that loop tints only the
        // items present at that moment; items added later keep their own tint.
        inflateMenu(menuRes)
        setOnMenuItemClickListener(listener)
        menu.forEach { item -> MenuItemCompat.setIconTintList(item, getColorStateList(ru.cyrodor.ui.R.color.green_base)) }
    }
        .also {
            addView(it, getToolbarLayoutParams(context))
        }

fun CoordinatorLayout.bottomSheet(): BottomSheet =
    BottomSheet(this)

/**
 * Clones the current constraints of every child, lets the block edit that copy, then applies it
 * back, so edits start from the live layout rather than an empty set. ConstraintSet.clone throws
 * if any child lacks an id; the builders in this file set an id on each view they create.
 */
fun ConstraintLayout.applyConstraints(constraints: ConstraintSet.() -> Unit) {
    val constraintSet = ConstraintSet()
    constraintSet.clone(this)
    constraintSet.constraints()
    constraintSet.applyTo(this)
}

/**
 * Adds a Barrier on the side named by type, such as Barrier.END, which sits past the farthest of
 * the referenced views. The ids only have an effect when they belong to children of this layout.
 */
fun ConstraintLayout.barrier(type: Int, vararg ids: Int): Barrier =
    Barrier(context)
        .apply {
            id = View.generateViewId()
            referencedIds = ids
            this.type = type
        }
        .also(::addView)

fun ConstraintLayout.guideline(
    orientation: Int,
    setup: Guideline.() -> Unit,
): Guideline =
    Guideline(context)
        .apply {
            id = View.generateViewId()
            // A guideline's orientation lives in its layout params, so the params are created here
            // before setup runs. setup can then set guideBegin, guideEnd or guidePercent on the
            // same params object.
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ).also { it.orientation = orientation }
        }
        .also { setup(it) }
        .also(::addView)

/**
 * The Group applies visibility and elevation changes to all of its referenced views together.
 */
fun ConstraintLayout.group(vararg ids: Int): Group =
    Group(context)
        .apply {
            id = View.generateViewId()
            referencedIds = ids
        }
        .also(::addView)

/**
 * Pins start to start and end to end. Pass ConstraintLayout.LayoutParams.PARENT_ID to pin to the
 * parent; constraintVertically below does the same for top and bottom.
 */
fun ConstraintLayout.LayoutParams.constraintHorizontally(startId: Int, endId: Int) {
    startToStart = startId
    endToEnd = endId
}

fun ConstraintLayout.LayoutParams.constraintVertically(topId: Int, bottomId: Int) {
    topToTop = topId
    bottomToBottom = bottomId
}

/**
 * margin -1 means "use the four per-side arguments". Any other value, including 0, applies to all
 * four sides and ignores the per-side values. Example: margin = 8 with marginStart = 16 gives 8 on
 * every side.
 */
fun ViewGroup.cardView(
    width: Int,
    height: Int,
    margin: Int = -1,
    marginStart: Int = 0,
    marginTop: Int = 0,
    marginEnd: Int = 0,
    marginBottom: Int = 0,
    styleAttr: Int = 0,
    block: MaterialCardView.() -> Unit,
): MaterialCardView {
    val view = MaterialCardView(context, null, styleAttr)
        .apply {
            id = View.generateViewId()
            // These are plain MarginLayoutParams; the parent converts them on addView and keeps
            // width, height and margins. block runs afterwards, so it can replace them.
            layoutParams = ViewGroup.MarginLayoutParams(width, height).apply {
                if (margin != -1) setMargins(margin)
                else setMargins(marginStart, marginTop, marginEnd, marginBottom)
            }
        }
        .apply { block() }
        .also(::addView)

    return view
}

/**
 * Unlike cardView, this sets no layout params, so the parent's defaults apply on addView unless
 * setup sets them.
 */
fun ViewGroup.card(setup: MaterialCardView.() -> Unit): MaterialCardView {
    return MaterialCardView(context)
        .apply {
            id = View.generateViewId()
        }
        .also(setup)
        .also(::addView)
}

/**
 * RelativeCornerSize(0.5f) scales each corner to half the view's size, so a square view renders as
 * a circle.
 */
fun roundShape(): ShapeAppearanceModel =
    ShapeAppearanceModel.builder()
        .setAllCorners(RoundedCornerTreatment())
        .setAllCornerSizes(RelativeCornerSize(0.5f))
        .build()

/**
 * Builds a rectangle with the same rounded radius on every corner, filled with a ready
 * ColorStateList; the View extension below resolves a color resource instead.
 */
@Deprecated("Use extension function", replaceWith = ReplaceWith("View.cardShape"))
fun cardShape(corners: Float, color: ColorStateList): MaterialShapeDrawable {
    return MaterialShapeDrawable(ShapeAppearanceModel().toBuilder().setAllCorners(CornerFamily.ROUNDED, corners).build()).apply {
        fillColor = color
    }
}

/**
 * corners is one radius in pixels applied to all four corners; the default fill is the platform
 * white.
 */
fun View.cardShape(corners: Float, colorRes: Int = android.R.color.white): MaterialShapeDrawable {
    return MaterialShapeDrawable(ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, corners).build()).apply {
        fillColor = getColorStateList(colorRes)
    }
}

/**
 * Rounds only the two top corners and leaves the bottom ones square, for a surface attached to the
 * bottom edge.
 */
fun View.bottomSheetShape(cornerRadius: Float, colorRes: Int = android.R.color.white): MaterialShapeDrawable {
    return MaterialShapeDrawable(
        ShapeAppearanceModel.builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
            .setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
            .build()
    )
        .apply {
            fillColor = getColorStateList(colorRes)
        }
}

/**
 * On API 28 and above, shadow colors can be set: both the ambient and the spot shadow take the
 * shadow color, and the default elevation is the dp5 dimension. Below API 28 only the elevation is
 * set, defaulting to dp1. A non-null elevation is used as given, in pixels, on both paths.
 */
fun View.setElevationWithShadow(elevation: Float? = null) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        setElevation(
            elevation ?: getDimen(ru.cyrodor.ui.R.dimen.dp5)
        )
        outlineAmbientShadowColor = getColor(ru.cyrodor.ui.R.color.shadow)
        outlineSpotShadowColor = getColor(ru.cyrodor.ui.R.color.shadow)
    } else {
        setElevation(elevation ?: getDimen(ru.cyrodor.ui.R.dimen.dp1))
    }
}

/**
 * Reads and writes the text of the layout's inner EditText. With no EditText yet, the getter
 * returns null and the setter does nothing.
 */
var TextInputLayout.text: String?
    get() = editText?.text?.toString()
    set(value) {
        editText?.setText(value)
    }

/**
 * Configures the TextInputLayout first, then creates the TextInputEditText, configures it and
 * places it inside, and finally adds the layout to the receiver. Passing either lambda replaces
 * its default entirely.
 */
fun ViewGroup.inputField(
    defStyleAttr: Int = com.google.android.material.R.attr.textInputOutlinedStyle,
    setupInputLayout: TextInputLayout.() -> Unit = {
        isExpandedHintEnabled = false
        boxStrokeWidth = 0
    },
    setupEditText: TextInputEditText.() -> Unit = {
        setText(getString(ru.cyrodor.ui.R.string.text_123))
        textSize = 16f
    },
): TextInputLayout {
    return TextInputLayout(context, null, defStyleAttr)
        .apply {
            id = View.generateViewId()
        }
        .also {
            // This runs before the edit text exists, so editText and the text property read null
            // inside setupInputLayout.
            setupInputLayout(it)
        }
        .also { inputLayout ->
            TextInputEditText(inputLayout.context)
                .apply {
                    id = View.generateViewId()
                    // TextInputLayout is a LinearLayout, so the field gets LinearLayout params;
                    // TextInputLayout places an added EditText into its own input frame.
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
                .also {
                    setupEditText(it)
                }
                .also {
                    inputLayout.addView(it)
                }
        }
        .also(::addView)
}

/**
 * Same flow as inputField, but with the exposed-dropdown style and an autocomplete field that
 * offers a list of choices.
 */
fun ViewGroup.dropDownMenu(
    setupInputLayout: TextInputLayout.() -> Unit = {
        isExpandedHintEnabled = false
        boxStrokeWidth = 0
    },
    setupDropDownMenu: MaterialAutoCompleteTextView.() -> Unit = {
        setText(getString(ru.cyrodor.ui.R.string.text_123))
        textSize = 16f
    },
): TextInputLayout {
    return TextInputLayout(
        context,
        null,
        com.google.android.material.R.attr.textInputOutlinedExposedDropdownMenuStyle
    )
        .apply {
            id = View.generateViewId()
        }
        .also {
            setupInputLayout(it)
        }
        .also { inputLayout ->
            MaterialAutoCompleteTextView(inputLayout.context)
                .apply {
                    id = View.generateViewId()
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    // TYPE_NULL keeps the soft keyboard from opening, so the field acts as a
                    // picker. It is set before setupDropDownMenu, which may still change it.
                    inputType = InputType.TYPE_NULL
                }
                .also {
                    setupDropDownMenu(it)
                }
                .also {
                    inputLayout.addView(it)
                }
        }
        .also(::addView)
}

/**
 * Fills a dropdown built by dropDownMenu. An empty array, or an inner field that is not a
 * MaterialAutoCompleteTextView, leaves it unchanged.
 */
fun TextInputLayout.setDropDownItems(items: Array<String>, selected: Int? = null) {
    if (items.isEmpty()) return
    val editText = editText as? MaterialAutoCompleteTextView
        ?: return

    editText.setSimpleItems(items)

    // selected is an index into items and must be in range, or items[it] throws. The false flag
    // sets the text without filtering the list against it.
    selected?.let { editText.setText(items[it], false) }
}

/**
 * RecyclerView.NO_ID is -1L, so the default -1 skips the title. Any other resource id sets the
 * switch's text before block runs, and block can still replace it.
 */
fun ViewGroup.switch(
    @StringRes titleResId:
    Int = RecyclerView.NO_ID.toInt(),
    block: MaterialSwitch.() -> Unit
): MaterialSwitch {
    return MaterialSwitch(context)
        .apply {
            id = View.generateViewId()

            if (titleResId != -1) {
                text = getString(titleResId)
            }
        }
        .apply { block() }
        .also(::addView)
}

/**
 * Creates any ViewGroup type by reflection through its public (Context) constructor; a type
 * without one fails at runtime with NoSuchMethodException. reified makes T's class available at
 * the call site.
 */
inline fun <reified T : ViewGroup> ViewGroup.container(setup: T.() -> Unit = {}): T {
    return T::class.java.getConstructor(Context::class.java).newInstance(context)
        .apply {
            id = View.generateViewId()
        }
        .apply(setup)
        .also(::addView)
}

/**
 * Builds layout params of type T by reflection through its (int, int) constructor, for example
 * layout<LinearLayout.LayoutParams>(matchParent, wrapContent) { weight = 1f }. A type the parent
 * does not accept is converted when the view is added.
 */
inline fun <reified T : ViewGroup.LayoutParams> View.layout(
    width: Int,
    height: Int,
    setup: T.() -> Unit = {}
) {
    this.layoutParams = T::class.java.getConstructor(Int::class.java, Int::class.java).newInstance(width, height)
        .apply(setup)
}

fun ViewGroup.view(block: View.() -> Unit = {}): View =
    View(context)
        .apply {
            id = View.generateViewId()
        }
        .apply(block)
        .also(::addView)

/**
 * Stub follows the usual order: id, then setup, then addView.
 */
fun ViewGroup.stub(setup: Stub.() -> Unit): Stub {
    return Stub(context)
        .apply {
            id = View.generateViewId()
        }
        .also(setup)
        .also(::addView)
}

/**
 * Builds a circular image view rather than a button widget. It becomes clickable only if setup
 * makes it so, and it is returned typed as ImageView.
 */
fun ViewGroup.roundIconButton(setup: ShapeableImageView.() -> Unit): ImageView {
    return ShapeableImageView(context)
        .apply {
            id = View.generateViewId()

            shapeAppearanceModel = roundShape()
        }
        .also(setup)
        .also(::addView)
}

/**
 * Material icon button with a white background tint. iconSize is in pixels and defaults to 24
 * passed through dpToPx; setup runs after these defaults and can change them.
 */
fun ViewGroup.roundIconButton(
    @DrawableRes icon: Int,
    @Px iconSize: Int = 24f.dpToPx.toInt(),
    setup: MaterialButton.() -> Unit = {}
): MaterialButton {
    return MaterialButton(context, null, com.google.android.material.R.attr.materialIconButtonStyle)
        .apply {
            id = View.generateViewId()

            setIcon(getDrawable(icon))
            this.iconSize = iconSize
            backgroundTint(android.R.color.white)
        }
        .also(setup)
        .also(::addView)
}

/**
 * titleResId -1 skips the text. styleAttr chooses the theme attribute the button is styled from.
 */
fun ViewGroup.button(
    @StringRes titleResId: Int = -1,
    @AttrRes styleAttr: Int = com.google.android.material.R.attr.materialButtonStyle,
    block: MaterialButton.() -> Unit
): MaterialButton {
    return MaterialButton(context, null, styleAttr)
        .apply {
            id= View.generateViewId()

            if (titleResId != -1) {
                text = getString(titleResId)
            }
        }
        .apply { block() }
        .also(::addView)
}

/**
 * Empty text with ICON_GRAVITY_TEXT_START and zero icon padding leaves the icon alone in the
 * middle of the button. Zero top and bottom insets remove the vertical gap Material buttons keep
 * around their background.
 */
fun ViewGroup.iconButton(@DrawableRes iconResId: Int, setup: MaterialButton.() -> Unit): MaterialButton {
    return MaterialButton(context, null, com.google.android.material.R.attr.materialButtonStyle)
        .apply {
            id = View.generateViewId()

            setIconResource(iconResId)
            iconPadding = 0
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            text = ""
            insetTop = 0
            insetBottom = 0
        }
        .also(setup)
        .also(::addView)
}

/**
 * These three helpers resolve a color resource to a ColorStateList, so selector colors keep their
 * pressed, checked or disabled states.
 */
fun MaterialButton.iconTint(@ColorRes resId: Int) {
    iconTint = getColorStateList(resId)
}

fun MaterialButton.backgroundTint(@ColorRes resId: Int) {
    backgroundTintList = getColorStateList(resId)
}

fun MaterialButton.ripple(@ColorRes resId: Int) {
    rippleColor = getColorStateList(resId)
}

/**
 * textRes is applied first and setup runs afterwards, so any text that setup sets replaces the
 * resource text.
 */
fun ViewGroup.text(
    @StringRes textRes: Int = -1,
    setup: MaterialTextView.() -> Unit = {
        text = "123"
        textSize = 16f
    },
): MaterialTextView {
    return MaterialTextView(context)
        .apply {
            id = View.generateViewId()

            if (textRes != -1) setText(textRes)
        }
        .also(setup)
        .also(::addView)
}

fun ViewGroup.lottieAnimationView(
    setup: LottieAnimationView.() -> Unit = {},
): LottieAnimationView {
    return LottieAnimationView(context)
        .apply { id = View.generateViewId() }
        .also(setup)
        .also(::addView)
}

/**
 * ContextCompat.getColor yields one color, so a selector resource collapses to its default color;
 * selectableTextColor and stateColor keep the full state list.
 */
fun TextView.color(@ColorRes resId: Int) {
    setTextColor(ContextCompat.getColor(context, resId))
}

fun TextView.selectableTextColor(@ColorRes id: Int) {
    setTextColor(getColorStateList(id))
}

fun TextView.stateColor(@ColorRes resId: Int) {
    setTextColor(getColorStateList(resId))
}

/**
 * TextViewCompat applies the style resource on every API level the library supports.
 */
fun TextView.appearance(@StyleRes resId: Int) {
    TextViewCompat.setTextAppearance(this, resId)
}

fun TextView.backgroundColor(@ColorRes resId: Int) {
    setBackgroundColor(getColor(resId))
}

fun TextView.drawableTint(@ColorRes resId: Int) {
    TextViewCompat.setCompoundDrawableTintList(this, getColorStateList(resId))
}

fun TextView.drawableWithIntrinsicBounds(resId: Int, gravity: Int) {
    drawableWithIntrinsicBounds(getDrawable(resId), gravity)
}

/**
 * Replaces one of the four compound drawables and keeps the other three, all set again at their
 * intrinsic bounds. START and LEFT both target the left slot, and END and RIGHT both target the
 * right slot, because compoundDrawables reports absolute positions. gravity must equal one of
 * these constants exactly, so CENTER or several flags ORed together change nothing.
 */
fun TextView.drawableWithIntrinsicBounds(drawable: Drawable?, gravity: Int) {
    val (left, top, right, bottom) = compoundDrawables
    when (gravity) {
        Gravity.START -> setCompoundDrawablesWithIntrinsicBounds(drawable, top, right, bottom)
        Gravity.TOP -> setCompoundDrawablesWithIntrinsicBounds(left, drawable, right, bottom)
        Gravity.END -> setCompoundDrawablesWithIntrinsicBounds(left, top, drawable, bottom)
        Gravity.BOTTOM -> setCompoundDrawablesWithIntrinsicBounds(left, top, right, drawable)
        Gravity.LEFT -> setCompoundDrawablesWithIntrinsicBounds(drawable, top, right, bottom)
        Gravity.RIGHT -> setCompoundDrawablesWithIntrinsicBounds(left, top, drawable, bottom)
        else -> {}
    }
}

/**
 * drawableRes -1 keeps the default box. Otherwise the drawable, loaded through AppCompatResources
 * so vector resources work, replaces the checkbox's button drawable.
 */
fun ViewGroup.checkbox(
    @DrawableRes drawableRes: Int = -1,
    setup: MaterialCheckBox.() -> Unit = {},
): MaterialCheckBox = MaterialCheckBox(context)
    .apply {
        id = View.generateViewId()

        if (drawableRes != -1) {
            buttonDrawable = AppCompatResources.getDrawable(context, drawableRes)
        }
    }
    .also { setup(it) }
    .also(::addView)

fun ViewGroup.image(
    setup: ShapeableImageView.() -> Unit = {},
): ShapeableImageView = ShapeableImageView(context)
    .apply {
        id = View.generateViewId()
    }
    .also { setup(it) }
    .also(::addView)

/**
 * The default id is generated anew on each call. Passing a fixed resource id lets saved view
 * state, which is keyed by id, match the list again after recreation.
 */
fun ViewGroup.list(
    @IdRes id: Int = View.generateViewId(),
    setup: RecyclerView.() -> Unit = {},
): RecyclerView = RecyclerView(context)
    .apply { this.id = id }
    .also(setup)
    .also(::addView)

/**
 * OVER_SCROLL_NEVER removes the edge effect shown when scrolling past either end.
 */
fun View.disableOverscroll() {
    overScrollMode = View.OVER_SCROLL_NEVER
}

/**
 * Builds a loading overlay. The container is made clickable, so it consumes touches inside its
 * bounds and blocks clicks on the views beneath it. No layout params are set here, so the
 * overlay's size comes from setupContainer or the parent's defaults.
 */
fun ViewGroup.progressIndicator(
    style: ProgressIndicatorStyle = ProgressIndicatorStyle.LARGE,
    setupContainer: FrameLayout.() -> Unit = {
        setBackgroundColor(Color.TRANSPARENT)
    },
    setupIndicator: CircularProgressIndicator.() -> Unit = { },
): FrameLayout {
    return FrameLayout(context)
        .apply {
            id = View.generateViewId()
        }
        .also(setupContainer)
        .also { container ->
            CircularProgressIndicator(
                container.context,
                null,
                when (style) {
                    // The style chooses the theme attribute the indicator is built from. The
                    // explicit sizes set below then override what that style gives for size, inset
                    // and track.
                    ProgressIndicatorStyle.SMALL -> ru.cyrodor.ui.R.attr.circularProgressIndicatorSmallStyle
                    ProgressIndicatorStyle.LARGE -> ru.cyrodor.ui.R.attr.circularProgressIndicatorLargeStyle
                }
            )
                .apply {
                    id = View.generateViewId()
                    // This flag belongs to the container, not the indicator, even though it is set
                    // inside the indicator's apply block.
                    container.isClickable = true

                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        // Centers the indicator in the container with an 8 dp margin on every
                        // side.
                        gravity = Gravity.CENTER
                        setMargins(8f.dpToPx.toInt())
                    }
                    // The 2 dp elevation goes through setElevationWithShadow, which also sets
                    // shadow colors on API 28 and above.
                    setElevationWithShadow(2f.dpToPx)
                    layoutParams = params

                    // SMALL gives a 16 dp indicator, 12 dp inset and 2 dp track; LARGE gives 24,
                    // 18 and 3 dp. setupIndicator runs after these values and can change them.
                    when (style) {
                        ProgressIndicatorStyle.SMALL -> {
                            indicatorSize = 16f.dpToPx.toInt()
                            indicatorInset = 12f.dpToPx.toInt()
                            trackThickness = 2f.dpToPx.toInt()
                        }

                        ProgressIndicatorStyle.LARGE -> {
                            indicatorSize = 24f.dpToPx.toInt()
                            indicatorInset = 18f.dpToPx.toInt()
                            trackThickness = 3f.dpToPx.toInt()
                        }
                    }
                }
                .also(setupIndicator)
                .also(container::addView)
        }
        .also(::addView)
}

/**
 * Adds the indicator straight to the receiver with no overlay, so it does not intercept touches
 * meant for other views. No layout params are set, so placement is left to setup or the parent's
 * defaults.
 */
fun ViewGroup.nonBlockingProgressIndicator(
    style: ProgressIndicatorStyle = ProgressIndicatorStyle.LARGE,
    setup: CircularProgressIndicator.() -> Unit = { },
): CircularProgressIndicator {
    return CircularProgressIndicator(
        context,
        null,
        when (style) {
            ProgressIndicatorStyle.SMALL -> ru.cyrodor.ui.R.attr.circularProgressIndicatorSmallStyle
            ProgressIndicatorStyle.LARGE -> ru.cyrodor.ui.R.attr.circularProgressIndicatorLargeStyle
        }
    )
        .apply {
            id = View.generateViewId()

            setElevationWithShadow(2f.dpToPx)

            when (style) {
                ProgressIndicatorStyle.SMALL -> {
                    indicatorSize = 16f.dpToPx.toInt()
                    indicatorInset = 12f.dpToPx.toInt()
                    trackThickness = 2f.dpToPx.toInt()
                }

                ProgressIndicatorStyle.LARGE -> {
                    indicatorSize = 24f.dpToPx.toInt()
                    indicatorInset = 18f.dpToPx.toInt()
                    trackThickness = 3f.dpToPx.toInt()
                }
            }
        }
        .also(setup)
        .also(::addView)
}

fun ViewGroup.checkBox(setup: MaterialCheckBox.() -> Unit = {}): MaterialCheckBox {
    return MaterialCheckBox(context)
        .apply {
            id = View.generateViewId()
        }
        .also(setup)
        .also(::addView)
}

fun ViewGroup.webView(
    setup: WebView.() -> Unit = {},
): WebView = WebView(context)
    .apply {
        id = View.generateViewId()
    }
    .also(setup)
    .also(::addView)

fun ViewGroup.progressBar(
    setup: LinearProgressIndicator.() -> Unit = {},
): LinearProgressIndicator {
    return LinearProgressIndicator(context)
        .apply {
            id = View.generateViewId()
        }
        .also(setup)
        .also(::addView)
}

fun ViewGroup.pager(
    setup: ViewPager2.() -> Unit = {},
): ViewPager2 {
    return ViewPager2(context)
        .apply { id = View.generateViewId() }
        .also(setup)
        .also(::addView)
}

/**
 * ViewPager2 shows its pages through a RecyclerView at child index 0, and the edge effect is drawn
 * by that child, so the mode is set there. If the first child is not a RecyclerView, nothing
 * changes.
 */
fun ViewPager2.disableOverscroll() {
    val child = getChildAt(0)
    if (child is RecyclerView) {
        child.disableOverscroll()
    }
}

/**
 * Returns the page's view only while a holder for that position exists; pages that are off-screen
 * or not yet laid out give null. The cast assumes child 0 is the inner RecyclerView and throws
 * otherwise.
 */
fun ViewPager2.getView(position: Int): View? =
    (this[0] as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView

fun ViewGroup.tabs(setup: TabLayout.() -> Unit): TabLayout {
    return TabLayout(context)
        .apply { id = View.generateViewId() }
        .also(setup)
        .also(::addView)
}

/**
 * colors is a vararg placed after a defaulted Float, so positional calls must pass cornersRadius
 * first, as in gradient(TOP_BOTTOM, 0f, start, end); otherwise the colors must be passed by name.
 * The radius in pixels applies to all four corners.
 */
fun gradient(
    orientation: GradientDrawable.Orientation,
    cornersRadius: Float = 0f,
    vararg colors: Int,
): GradientDrawable {
    val gradient = GradientDrawable(orientation, colors)
    gradient.cornerRadius = cornersRadius
    return gradient
}

val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT

val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

/**
 * 0 inside a ConstraintLayout: the size follows the view's constraints.
 */
val matchConstraint: Int = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT

/**
 * setup runs before the view is added, like the other builders here.
 */
fun <T : View> ViewGroup.addView(view: T, setup: T.() -> Unit): T =
    view
        .apply(setup)
        .also { addView(it) }

/**
 * These factories build typed params apart from any view, for example frameParams(matchParent,
 * wrapContent) { gravity = Gravity.BOTTOM }.
 */
fun constraintParams(
    width: Int,
    height: Int,
    setup: ConstraintLayout.LayoutParams.() -> Unit = {},
): ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(width, height).apply(setup)

fun frameParams(
    width: Int,
    height: Int,
    setup: FrameLayout.LayoutParams.() -> Unit = {},
): FrameLayout.LayoutParams = FrameLayout.LayoutParams(width, height).apply(setup)

fun coordinatorParams(
    width: Int,
    height: Int,
    setup: CoordinatorLayout.LayoutParams.() -> Unit = {},
): CoordinatorLayout.LayoutParams = CoordinatorLayout.LayoutParams(width, height).apply(setup)

/**
 * Layout params of the parent's own type when the view is already in a LinearLayout or
 * CoordinatorLayout, else FrameLayout params. A parent that adds the view later converts them and
 * keeps the margins; only a FrameLayout-type parent also keeps the gravity.
 */
fun View.lparams(
    width: Int,
    height: Int,
    setup: FrameLayout.LayoutParams.() -> Unit = {},
) {
    // The params are always built as FrameLayout params, so setup can set gravity whatever the
    // parent is.
    val params = FrameLayout.LayoutParams(width, height).apply(setup)
    // parent is null before the view is added, which takes the else branch.
    layoutParams = when (parent) {
        is LinearLayout -> LinearLayout.LayoutParams(params as ViewGroup.MarginLayoutParams).also { it.gravity = params.gravity }
        is CoordinatorLayout -> CoordinatorLayout.LayoutParams(params as ViewGroup.MarginLayoutParams).also { it.gravity = params.gravity }
        else -> params
    }
}

/**
 * Sets relative margins, which follow layout direction: start is the left side in left-to-right
 * layouts and the right side in right-to-left ones.
 */
fun ViewGroup.MarginLayoutParams.marginHorizontal(@Px margin: Int) {
    marginStart = margin
    marginEnd = margin
}

fun ViewGroup.constraintLayout(setup: ConstraintLayout.() -> Unit = {}): ConstraintLayout =
    ConstraintLayout(context)
        .apply { id = View.generateViewId() }
        .also(setup)
        .also(::addView)

fun ViewGroup.frameLayout(setup: FrameLayout.() -> Unit = {}): FrameLayout =
    FrameLayout(context)
        .apply { id = View.generateViewId() }
        .also(setup)
        .also(::addView)

/**
 * frame is an alias for frameLayout, with the same order of id, setup and add.
 */
fun ViewGroup.frame(setup: FrameLayout.() -> Unit = {}): FrameLayout = frameLayout(setup)

fun ViewGroup.linearLayout(setup: LinearLayout.() -> Unit = {}): LinearLayout =
    LinearLayout(context)
        .apply { id = View.generateViewId() }
        .also(setup)
        .also(::addView)

/**
 * A ScrollView accepts only one direct child and throws on a second addView, so setup should add
 * one container and put the content inside it.
 */
fun ViewGroup.scrollView(setup: ScrollView.() -> Unit = {}): ScrollView =
    ScrollView(context)
        .apply { id = View.generateViewId() }
        .also(setup)
        .also(::addView)

/**
 * textRes -1 leaves the text to setup.
 */
fun ViewGroup.materialTextView(
    @StringRes text: Int = -1,
    setup: MaterialTextView.() -> Unit = {},
): MaterialTextView =
    MaterialTextView(context)
        .apply {
            id = View.generateViewId()
            if (text != -1) setText(text)
        }
        .also(setup)
        .also(::addView)

/**
 * textView delegates to materialTextView, passing textRes and setup unchanged.
 */
fun ViewGroup.textView(
    @StringRes textRes: Int = -1,
    setup: MaterialTextView.() -> Unit = {},
): MaterialTextView = materialTextView(textRes, setup)

/**
 * shapeableImage, shapeableImageView and imageShapeableView all delegate to image with the same
 * setup.
 */
fun ViewGroup.shapeableImage(setup: ShapeableImageView.() -> Unit = {}): ShapeableImageView = image(setup)

fun ViewGroup.shapeableImageView(setup: ShapeableImageView.() -> Unit = {}): ShapeableImageView = image(setup)

fun ViewGroup.imageShapeableView(setup: ShapeableImageView.() -> Unit = {}): ShapeableImageView = image(setup)

/**
 * Added to the parent before configuration runs, so lparams inside it gets the parent's own
 * layout params type.
 */
fun ViewGroup.circularProgressIndicator(
    progressIndicatorStyle: ProgressIndicatorStyle = ProgressIndicatorStyle.LARGE,
    configuration: CircularProgressIndicator.() -> Unit = {},
): CircularProgressIndicator =
    CircularProgressIndicator(
        context,
        null,
        when (progressIndicatorStyle) {
            // Here the style attribute alone decides the indicator's size. Unlike
            // progressIndicator, no explicit size, inset, track or elevation is applied.
            ProgressIndicatorStyle.SMALL -> ru.cyrodor.ui.R.attr.circularProgressIndicatorSmallStyle
            ProgressIndicatorStyle.LARGE -> ru.cyrodor.ui.R.attr.circularProgressIndicatorLargeStyle
        }
    )
        .apply { id = View.generateViewId() }
        .also(::addView)
        .also(configuration)
