/*
 * Builds a bottom sheet in code that shows one gas station's details, and reports user taps to its
 * owner as Contract.Event values through onEvent. The init block creates the whole view tree once
 * and keeps references to the widgets that change. render later fills those widgets from
 * Contract.State and can be called again for each new state. The refuel button is pinned to the
 * bottom of the sheet. A height-limited scroll view sits above it and holds the photo card,
 * favorite star, number, address, appeal and navigator links, and a feature list. Taps that happen
 * while onEvent is null are dropped, so the owner should assign it before the screen is shown.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.color.MaterialColors
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.extensions.handleInsetsMargin
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter
import ru.cyrodor.gasstations.new_design.features.gas_station.adapters.FeatureAdapter
import ru.cyrodor.gasstations.new_design.features.gas_station.decorators.FeatureDividerDecoration
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.DrawableUtil
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundColor
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.stateColor
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.placemarks.common.views.GlideImageLoadingListener
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.R as UiR
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.common.textColor

/**
 * A FrameLayout that is also the Contract.Screen, so the owner can attach it directly through the
 * view property and drive it only through render and onEvent.
 */
class GasStationDetailsScreen(context: Context) : FrameLayout(context), Contract.Screen {

    /**
     * Every click handler calls this with a safe call, so taps made before the owner assigns it,
     * or after it is set back to null, have no effect beyond any analytics logging.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    /**
     * These lateinit widget fields are assigned inside init as each view is built. Later
     * constraints read their ids, so the refuel button and the star must be created before the
     * views that point at them; reading a field before its assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var refueling: Button

    private lateinit var mainImage: ImageView

    private lateinit var imageQuantityIndicator: ImageView

    private lateinit var favoriteToggle: CheckBox

    private lateinit var number: TextView

    private lateinit var address: TextView

    private lateinit var features: RecyclerView

    init {
        // Sizes are converted once from dp. Most are truncated to Int pixels for layout params and
        // margins. The stroke width and corner radius stay Float because the shape APIs take float
        // values.
        val strokeWidthPx = 1.0f.dpToPx
        val lineSpacing = 7.0f.dpToPx.toInt()
        val imageDotsMargin = 8.0f.dpToPx.toInt()
        val margin = 10.0f.dpToPx.toInt()
        val appealTopMargin = 11.0f.dpToPx.toInt()
        val cornerRadius = 12.0f.dpToPx
        val smallMargin = 15.0f.dpToPx.toInt()
        val normalMargin = 16.0f.dpToPx.toInt()
        // Despite its name, this is 20dp in pixels. It is used as a side margin for the number and
        // the star, and through bottomSheetCornerRadius as the corner radius of both the sheet and
        // the features card.
        val percentage = 20.0f.dpToPx.toInt()
        val largeMargin = 24.0f.dpToPx.toInt()
        val height = 30.0f.dpToPx.toInt()

        // Only the children paint, so this layout tells the framework it can skip its own onDraw.
        setWillNotDraw(true)

        val matchConstraint = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        val matchParent = ViewGroup.LayoutParams.MATCH_PARENT
        val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT
        val bottomSheetCornerRadius = percentage.toFloat()

        ConstraintLayout(context).apply {
            id = View.generateViewId()

            // With wrap-content height and bottom gravity, the sheet hugs the bottom edge and
            // grows upward only as far as its content needs.
            layoutParams = FrameLayout.LayoutParams(
                matchParent, wrapContent
            ).apply {

                gravity = Gravity.BOTTOM
            }
            // Only the top padding is replaced, with the 10dp margin; the left, right and bottom
            // padding are passed back unchanged.
            setPadding(paddingLeft, margin, paddingRight, paddingBottom)
            background = bottomSheetShape(bottomSheetCornerRadius)
            // Clipping to the outline of the rounded background keeps children, including the
            // scrolling content, inside the sheet's corners.
            clipToOutline = true
            disableOverscroll()
            // A clickable view consumes the touches it receives, so taps on empty parts of the
            // sheet do not fall through to whatever lies behind this FrameLayout.
            isClickable = true
            isFocusable = true

            // The refuel button is added first because the scroll view's bottomToTop constraint
            // reads refueling.id. Building the scroll view first would read an unassigned lateinit
            // field.
            addView(
                MaterialButton(
                    context,
                    null,
                    com.google.android.material.R.attr.materialButtonStyle
                ).apply {
                    id = View.generateViewId()

                    layoutParams = ConstraintLayout.LayoutParams(
                        matchConstraint, wrapContent
                    ).apply {

                        constraintHorizontally(PARENT_ID, PARENT_ID)
                        bottomToBottom = PARENT_ID

                        // The current topMargin is passed back, so only the start, end and bottom
                        // margins become 16dp.
                        setMargins(normalMargin, topMargin, normalMargin, normalMargin)
                    }

                    handleInsetsMargin(applyBottom = true)

                    // Analytics is logged before the event is forwarded. After render sets
                    // isClickable to false, touches no longer trigger this listener, so an
                    // unavailable refuel produces neither analytics nor an event.
                    setOnClickListener {
                        AnalyticsManager.logEvent(RedesignAnalyticEvent.GsCardRefuelClick)
                        onEvent?.invoke(Contract.Event.RefuelClick)
                    }

                }.also {
                    refueling = it
                }
            )

            addView(
                NestedScrollView(context).apply {
                    id = View.generateViewId()

                    // The scroll view is placed between the sheet top and the refuel button with a
                    // 30dp gap. constrainedHeight makes its wrap-content height respect those
                    // constraints, so tall content scrolls instead of pushing past the button.
                    layoutParams = ConstraintLayout.LayoutParams(
                        matchParent, wrapContent
                    ).apply {

                        startToStart = PARENT_ID
                        topToTop = PARENT_ID
                        endToEnd = PARENT_ID
                        bottomToTop = refueling.id
                        bottomMargin = height
                        constrainedHeight = true
                    }
                    disableOverscroll()
                    clipToOutline = true

                    addView(
                        ConstraintLayout(context).apply {
                            id = View.generateViewId()

                            layoutParams = FrameLayout.LayoutParams(
                                matchParent, wrapContent
                            )

                            // The card's width comes from its horizontal constraints minus 10dp on
                            // each side. "H, 3:1" derives the height from the width: a card 330px
                            // wide becomes 110px tall.
                            val imageCard = MaterialCardView(context).apply {
                                id = View.generateViewId()

                                layoutParams = ConstraintLayout.LayoutParams(
                                    matchConstraint, matchConstraint
                                ).apply {

                                    constraintHorizontally(PARENT_ID, PARENT_ID)
                                    topToTop = PARENT_ID

                                    dimensionRatio = "H, 3:1"

                                    setMargins(
                                        margin, topMargin,
                                        margin, bottomMargin
                                    )
                                }

                                // The card's existing shape model is rebuilt with all four corners
                                // rounded to 12dp, so it keeps its other settings.
                                shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                                    .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
                                    .build()

                                // The ripple takes the theme's colorControlHighlight, resolved
                                // from this card's context, so image taps get standard touch
                                // feedback.
                                rippleColor = ColorStateList.valueOf(
                                    MaterialColors.getColor(
                                        this,
                                        android.R.attr.colorControlHighlight
                                    )
                                )

                                // A zero stroke width removes the card border, so only the rounded
                                // photo shows.
                                strokeWidth = 0

                                setOnClickListener {
                                    onEvent?.invoke(Contract.Event.ImageClick)
                                }

                                addView(
                                    ShapeableImageView(context).apply {
                                        id = View.generateViewId()

                                        layoutParams = FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.MATCH_PARENT,
                                            FrameLayout.LayoutParams.MATCH_PARENT
                                        )

                                        // The grey background shows behind the photo area until
                                        // render loads an image, and stays if no image arrives.
                                        setBackgroundColor(getColor(UiR.color.grey_base_half))
                                    }.apply {
                                        mainImage = this
                                    }
                                )

                                // This overlay sits in the card's bottom-end corner with an 8dp
                                // inset. Its drawable is set in render from the station's image
                                // count.
                                addView(
                                    ShapeableImageView(context).apply {
                                        id = View.generateViewId()

                                        layoutParams = FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.WRAP_CONTENT,
                                            FrameLayout.LayoutParams.WRAP_CONTENT
                                        ).apply {

                                            gravity = Gravity.END or Gravity.BOTTOM

                                            setMargins(
                                                imageDotsMargin, topMargin,
                                                imageDotsMargin, imageDotsMargin
                                            )
                                        }
                                    }.apply {
                                        imageQuantityIndicator = this
                                    }
                                )
                            }

                            addView(imageCard)

                            addView(
                                MaterialCheckBox(context).apply {
                                    id = View.generateViewId()

                                    // The star is a height-by-height square, 30dp on each side,
                                    // placed at the end just below the image card.
                                    layoutParams = ConstraintLayout.LayoutParams(
                                        height, height
                                    ).apply {

                                        endToEnd = PARENT_ID
                                        topToBottom = imageCard.id

                                        setMargins(leftMargin, smallMargin, percentage, bottomMargin)
                                    }

                                    // Removing the button drawable leaves only the star
                                    // background. The selector tint applied to it is what shows
                                    // the checked state.
                                    buttonDrawable = null

                                    background = getDrawable(R.drawable.ic_star)

                                    backgroundTintList = getColorStateList(UiR.color.green_base_color_selector)

                                    // isPressed is true only during a user touch. When render sets
                                    // isChecked in code, no FavoriteToggleClick is sent back, but
                                    // the analytics branch above still runs for that change.
                                    setOnCheckedChangeListener { button, isChecked ->
                                        if (isChecked) {
                                            AnalyticsManager.logEvent(RedesignAnalyticEvent.GsCardNonFavouriteClick)
                                        } else {
                                            AnalyticsManager.logEvent(RedesignAnalyticEvent.GsCardFavouriteClick)
                                        }
                                        if (button.isPressed) {
                                            onEvent?.invoke(Contract.Event.FavoriteToggleClick)
                                        }
                                    }
                                }.also {
                                    favoriteToggle = it
                                }
                            )

                            addView(
                                MaterialTextView(context).apply {
                                    id = View.generateViewId()

                                    // The number fills the space between the parent start and the
                                    // star, and its vertical constraints on both star edges center
                                    // it on the star's row.
                                    layoutParams = ConstraintLayout.LayoutParams(
                                        matchConstraint, wrapContent
                                    ).apply {

                                        startToStart = PARENT_ID
                                        endToStart = favoriteToggle.id

                                        constraintVertically(
                                            favoriteToggle.id,
                                            favoriteToggle.id
                                        )

                                        setMargins(percentage, topMargin, percentage, bottomMargin)
                                    }

                                    appearance(TextAppearance.HEADER_3)
                                }.also {
                                    number = it
                                }
                            )

                            addView(
                                MaterialTextView(context).apply {
                                    id = View.generateViewId()

                                    // The address starts where the number starts, sits below the
                                    // star and ends at the star's end, so it can run under the
                                    // star and use the full width.
                                    layoutParams = ConstraintLayout.LayoutParams(
                                        matchConstraint, wrapContent
                                    ).apply {

                                        startToStart = number.id
                                        topToBottom = favoriteToggle.id
                                        endToEnd = favoriteToggle.id

                                        topMargin = lineSpacing
                                    }

                                    appearance(TextAppearance.BASE_2)
                                    color(UiR.color.grey_text_small)
                                }.also {
                                    address = it
                                }
                            )

                            // The resource id is checked against -1 before setText. A real
                            // resource id never equals -1, so the text is set.
                            val appealText = R.string.appeal

                            val appealView = MaterialTextView(context).apply {
                                id = View.generateViewId()

                                if (appealText != -1) {
                                    setText(appealText)
                                }

                                layoutParams = ConstraintLayout.LayoutParams(
                                    wrapContent, wrapContent
                                ).apply {

                                    // The appeal link is aligned to the address's end edge, 11dp
                                    // below it. Both the navigator link and the feature list are
                                    // placed relative to it.
                                    endToEnd = address.id
                                    topToBottom = address.id

                                    topMargin = appealTopMargin
                                }

                                appearance(TextAppearance.BASE_2)
                                stateColor(UiR.color.red_base_color_selector)
                                drawableWithIntrinsicBounds(R.drawable.ic_attention, Gravity.END)
                                drawableTint(UiR.color.red_base_color_selector)

                                // lineSpacing is reused as the gap between the text and the
                                // end-side attention icon.
                                compoundDrawablePadding = lineSpacing

                                setOnClickListener {
                                    onEvent?.invoke(Contract.Event.CreateAppealClick)
                                }
                            }

                            addView(appealView)

                            val openInNavigatorText = R.string.open_in_navigator

                            addView(
                                MaterialTextView(context).apply {
                                    id = View.generateViewId()

                                    if (openInNavigatorText != -1) {
                                        setText(openInNavigatorText)
                                    }

                                    // The navigator link starts at the address's start.
                                    // Constraining its top and bottom to the appeal view centers
                                    // it vertically on the appeal link, so the two share one row.
                                    layoutParams = ConstraintLayout.LayoutParams(
                                        wrapContent, wrapContent
                                    ).apply {

                                        startToStart = address.id

                                        constraintVertically(appealView.id, appealView.id)
                                    }

                                    appearance(TextAppearance.BASE_2)
                                    stateColor(UiR.color.green_base_color_selector)
                                    drawableWithIntrinsicBounds(R.drawable.ic_arrow_diagonal, Gravity.END)
                                    drawableTint(UiR.color.green_base_color_selector)

                                    compoundDrawablePadding = lineSpacing

                                    // A single line with end ellipsis stops long navigator text
                                    // from growing taller than the appeal link beside it.
                                    setLines(1)
                                    ellipsize = TextUtils.TruncateAt.END

                                    setOnClickListener {
                                        onEvent?.invoke(Contract.Event.OpenNavigationClick)
                                    }
                                }
                            )

                            addView(
                                RecyclerView(context).apply {
                                    id = View.generateViewId()

                                    // The feature list spans the width minus 16dp on each side and
                                    // starts 24dp below the appeal row.
                                    layoutParams = ConstraintLayout.LayoutParams(
                                        matchConstraint, wrapContent
                                    ).apply {

                                        constraintHorizontally(PARENT_ID, PARENT_ID)

                                        topToBottom = appealView.id

                                        setMargins(
                                            normalMargin, largeMargin,
                                            normalMargin, bottomMargin
                                        )
                                    }
                                    disableOverscroll()
                                    clipToOutline = true

                                    // The card background has a transparent fill and a 1dp grey
                                    // stroke, and uses the same corner radius as the sheet.
                                    // Clipping to its outline keeps rows inside the rounded
                                    // border.
                                    val cardBackground = cardShape(
                                        bottomSheetCornerRadius, android.R.color.transparent
                                    )
                                    cardBackground.setStroke(strokeWidthPx, getColor(UiR.color.grey_base_half))
                                    background = cardBackground

                                    // LinearLayoutManager defaults to a vertical list, so features
                                    // stack top to bottom inside the scroll view.
                                    layoutManager = LinearLayoutManager(context)

                                    // The adapter's item callback only reacts to the one parent
                                    // feature. Taps on any other item produce no event from this
                                    // screen.
                                    adapter = FeatureAdapter { item ->
                                        // Parent feature "2" leads to buying goods at the station
                                        if (item.type == ExpandableAdapter.Type.PARENT && item.id == "2") {
                                            AnalyticsManager.logEvent(RedesignAnalyticEvent.GsCardCoffeeClick)
                                            onEvent?.invoke(Contract.Event.BuyGoodsClick)
                                        }
                                    }

                                    addItemDecoration(FeatureDividerDecoration(context, 1))
                                }.also {
                                    features = it
                                }
                            )
                        }
                    )
                }
            )
        }.also(::addView)
    }

    /**
     * The screen is its own view, so the host adds this object directly to its hierarchy.
     */
    override val view: View get() = this

    /**
     * Pushes the station data into the widgets built in init. It does not rebuild views, so
     * repeated calls only overwrite text, images, check state and button style.
     */
    override fun render(state: Contract.State) {
        // When the state carries no station, nothing is updated and the previous contents stay on
        // screen.
        state.gasStation?.let { gasStation ->
            Glide
                .with(context)
                .load(gasStation.imageUrl)
                .listener(GlideImageLoadingListener(mainImage))
                .centerCrop()
                .into(mainImage)

            // A new dots drawable is built on every render from imageQuantity and replaces the
            // previous one.
            imageQuantityIndicator.setImageDrawable(
                DrawableUtil.createBackgroundedDotsDrawable(
                    context,
                    gasStation.imageQuantity
                )
            )

            address.text = gasStation.address

            // The station number is formatted into the string resource, so the surrounding wording
            // comes from resources.
            number.text = getString(R.string.gas_station_details_gas_station_number, gasStation.number)

            // Setting isChecked here fires the checked-change listener, but isPressed is false, so
            // no event goes back to the owner. The next line then casts the adapter to
            // FeatureAdapter, the type set in init, and replaces its items.
            favoriteToggle.isChecked = gasStation.isFavorite

            (features.adapter as FeatureAdapter).items = gasStation.features

            // Clickability follows availability. When it is false, the listener set in init stops
            // receiving taps while the button stays visible with the red styling below.
            refueling.isClickable = gasStation.isRefuelingAvailable

            // Available refueling gets white text on green with the online label. Unavailable
            // refueling gets red text on a light red background with the unavailable label, so
            // both states stay readable.
            if (gasStation.isRefuelingAvailable) {
                refueling.textColor(android.R.color.white)
                refueling.backgroundColor(UiR.color.green_base)
                refueling.text = refueling.getString(R.string.refueling_online)
            } else {
                refueling.textColor(UiR.color.red_base)
                refueling.backgroundColor(UiR.color.red_base_10)
                refueling.text = refueling.getString(R.string.refueling_online_unavailable)
            }
        }
    }

}
