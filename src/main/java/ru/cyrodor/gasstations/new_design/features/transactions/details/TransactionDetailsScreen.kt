/*
 * Builds a transaction details screen entirely in code and fills it from a Contract.State. The
 * constructor assembles a toolbar above a scrolling ConstraintLayout of cards: a header with
 * status and total, two bonus cards in one row, a receipt card with a list of positions and a
 * receipts button, and a gas station card. render only sets text, tints, visibility and the photo
 * on views created in init, so it can be called again with each new state. Tapping the receipts
 * button fills and shows a bottom sheet, and the sheet's state changes come back through
 * onStateChanged. That method switches a back-press callback that is registered only while the
 * screen is attached to a window.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.details

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.common.ui.BottomSheet
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.VerticalItemDecoration
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundColor
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheet
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.findActivity
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.stateColor
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toolbar
import ru.cyrodor.gasstations.new_design.features.transactions.details.adapters.ReceiptPositionsAdapter
import ru.cyrodor.gasstations.new_design.features.transactions.details.views.ReceiptsView
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.R as UiR
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getIntDimen
import ru.cyrodor.ui.common.getString

class TransactionDetailsScreen(context: Context) :
    CoordinatorLayout(context),
    Contract.Screen,
    BottomSheet.Listener {
    /**
     * Starts disabled, so by default back presses go to the dispatcher's other callbacks.
     * onStateChanged turns it on and off, and while it is on a back press hides the sheet instead
     * of leaving the screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (isEnabled) bottomSheet.hide()
            else findActivity()?.onBackPressedDispatcher?.onBackPressed()
        }
    }
    override val view: View
        get() = this
    override var onEvent: ((Contract.Event) -> Unit)? = null

    /**
     * Registers the callback with the activity as lifecycle owner, so it is also dropped when that
     * activity is destroyed. Each attach adds it again, which is why the detach path removes it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findActivity()?.let { activity ->
            activity.onBackPressedDispatcher.addCallback(activity, backPressedCallback)
        }
    }

    /**
     * Removes the callback before the view leaves the window, so a detached screen no longer
     * catches back presses.
     */
    override fun onDetachedFromWindow() {
        backPressedCallback.remove()
        super.onDetachedFromWindow()
    }

    /**
     * Built on first access, which is the first tap on the receipts button or the first back
     * press, and then registers this screen as the sheet's listener. NONE means no locking is
     * done, so only the main thread should touch it.
     */
    private val bottomSheet: BottomSheet by lazy(LazyThreadSafetyMode.NONE) { bottomSheet().apply { setListener(this@TransactionDetailsScreen) } }

    /**
     * All of these lateinit views are assigned inside init, so render can run at any time after
     * construction without hitting an uninitialized property.
     */
    private lateinit var status: MaterialTextView
    private lateinit var totalSum: MaterialTextView
    private lateinit var acquiredBonuses: MaterialTextView
    private lateinit var redeemedBonuses: MaterialTextView
    private lateinit var receiptTitle: TextView
    private lateinit var receiptPositions: RecyclerView
    private lateinit var receipts: TextView
    private lateinit var receiptCard: ViewGroup
    private lateinit var gasStationPhoto: ShapeableImageView
    private lateinit var gasStationNumber: MaterialTextView
    private lateinit var gasStationAddress: MaterialTextView
    private lateinit var gasStationCard: ConstraintLayout

    init {
        // Every size is converted from dp to pixels once, here. cardRadius reuses verticalMargin,
        // so the cards get 20dp corners. thickness stays a Float because it also feeds the dash
        // intervals and stroke widths.
        val thickness = 2f.dpToPx
        val smallPadding = 9f.dpToPx.toInt()
        val smallVerticalPadding = 12f.dpToPx.toInt()
        val smallMargin = 14f.dpToPx.toInt()
        val mediumMargin = 15f.dpToPx.toInt()
        val defaultMargin = 16f.dpToPx.toInt()
        val mediumVerticalMargin = 18f.dpToPx.toInt()
        val verticalMargin = 20f.dpToPx.toInt()
        val largeHorizontalMargin = 23f.dpToPx.toInt()
        val bonusVerticalMargin = 25f.dpToPx.toInt()
        val buttonHeight = 54f.dpToPx.toInt()
        val imageSize = getIntDimen(R.dimen.transaction_gas_station_photo_size)
        val cardRadius = verticalMargin.toFloat()

        // Marks that this layout has no custom onDraw. The background color set next is still
        // painted.
        setWillNotDraw(true)
        setBackgroundColor(getColor(UiR.color.app_background))

        val root = LinearLayout(context).apply {
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            orientation = LinearLayout.VERTICAL
        }
        // Called before the scroll view is added, so anything it places in root comes above the
        // scrolling content.
        root.toolbar(R.string.transaction)

        val scrollView = ScrollView(context).apply {
            id = View.generateViewId()
            layoutParams = CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                // Leaves an 18dp gap between the scroll view and whatever precedes it in root.
                topMargin = mediumVerticalMargin
            }
            isVerticalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        val content = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            // Turning off clipping lets child drawing that goes past child bounds, such as the
            // card shadows, extend into the padding instead of being cut off.
            clipToPadding = false
            clipChildren = false
            // Keeps the current top padding and sets 16dp on the sides and bottom.
            setPadding(defaultMargin, paddingTop, defaultMargin, defaultMargin)
        }

        val headerCard = LinearLayout(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topToTop = PARENT_ID
            }
            orientation = LinearLayout.VERTICAL
            background = cardShape(cardRadius)
            // Clips children to the card's outline, so the status strip's grey background follows
            // the card corners instead of covering them.
            clipToOutline = true
            setElevationWithShadow()
            status = MaterialTextView(context).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                appearance(TextAppearance.BASE_2)
                backgroundColor(UiR.color.grey_base)
                color(UiR.color.grey_text_small)
                setPadding(mediumMargin, smallVerticalPadding, mediumMargin, smallVerticalPadding)
                gravity = Gravity.CENTER
            }
            addView(status)
            totalSum = MaterialTextView(context).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    // Keeps the existing side margins and puts 25dp above and below the total.
                    setMargins(leftMargin, bonusVerticalMargin, rightMargin, bonusVerticalMargin)
                }
                appearance(TextAppearance.HEADER_5)
                gravity = Gravity.CENTER
            }
            addView(totalSum)
        }
        content.addView(headerCard)

        val acquiredCard = LinearLayout(context).apply {
            id = View.generateViewId()
            // A width of 0 acts as match-constraints once the ConstraintSet below links this card
            // into a row, so the width comes from the constraints and not from the content.
            layoutParams = CoordinatorLayout.LayoutParams(0, WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
            clipToOutline = true
            setPadding(mediumVerticalMargin, largeHorizontalMargin, mediumVerticalMargin, smallPadding)
            setElevationWithShadow()
            background = cardShape(cardRadius)
            acquiredBonuses = MaterialTextView(context).apply {
                id = View.generateViewId()
                layoutParams = CoordinatorLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                appearance(TextAppearance.HEADER_2)
                gravity = Gravity.CENTER
                val plusDrawable = getDrawable(R.drawable.ic_plus_18)
                // A negative padding equal to the icon width cancels the space TextView reserves
                // for the start drawable, so the centered text is centered across the full width.
                // With no drawable the padding is 0. For example, an 18px icon gives -18px.
                compoundDrawablePadding = -(plusDrawable?.intrinsicWidth ?: 0)
                drawableWithIntrinsicBounds(plusDrawable, Gravity.START)
            }
            addView(acquiredBonuses)
            addView(
                MaterialTextView(context).apply {
                    id = View.generateViewId()
                    setText(R.string.transaction_bonuses_acquired)
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = smallVerticalPadding
                    }
                    appearance(TextAppearance.SMALL_1)
                    color(UiR.color.grey_text_small)
                    gravity = Gravity.CENTER
                },
            )
        }
        content.addView(acquiredCard)

        val redeemedCard = LinearLayout(context).apply {
            id = View.generateViewId()
            layoutParams = CoordinatorLayout.LayoutParams(0, WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
            background = cardShape(cardRadius)
            clipToOutline = true
            setElevationWithShadow()
            setPadding(mediumVerticalMargin, largeHorizontalMargin, mediumVerticalMargin, smallPadding)
            redeemedBonuses = MaterialTextView(context).apply {
                id = View.generateViewId()
                layoutParams = CoordinatorLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                appearance(TextAppearance.HEADER_2)
                gravity = Gravity.CENTER
                val minusDrawable = getDrawable(R.drawable.ic_minus_18)
                // The same width cancelling as for the plus icon, here using the minus drawable.
                compoundDrawablePadding = -(minusDrawable?.intrinsicWidth ?: 0)
                drawableWithIntrinsicBounds(minusDrawable, Gravity.START)
            }
            addView(redeemedBonuses)
            addView(
                MaterialTextView(context).apply {
                    id = View.generateViewId()
                    setText(R.string.transaction_bonuses_redeemed)
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = smallVerticalPadding
                    }
                    appearance(TextAppearance.SMALL_1)
                    color(UiR.color.grey_text_small)
                    gravity = Gravity.CENTER
                },
            )
        }
        content.addView(redeemedCard)

        receiptCard = LinearLayout(context).apply {
            id = View.generateViewId()
            // Width 0 between both parent edges makes the card fill the content width inside its
            // padding. It hangs below the acquired card only, with a 20dp gap.
            layoutParams = ConstraintLayout.LayoutParams(0, WRAP_CONTENT).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                topToBottom = acquiredCard.id
                topMargin = verticalMargin
            }
            orientation = LinearLayout.VERTICAL
            background = cardShape(cardRadius)
            setElevationWithShadow()
            setPadding(mediumMargin, mediumMargin, mediumMargin, paddingBottom)
            receiptTitle = MaterialTextView(context).apply {
                id = View.generateViewId()
                setText(R.string.transaction_purchased)
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                appearance(TextAppearance.HEADER_2)
            }
            addView(receiptTitle)
            receiptPositions = RecyclerView(context).apply {
                id = View.generateViewId()
                // Height 0 with weight 1 lets the list take the height left over after the title
                // and the button inside this vertical card.
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, 0).apply {
                    weight = 1f
                    setMargins(leftMargin, 24f.dpToPx.toInt(), rightMargin, bottomMargin)
                }
                disableOverscroll()
                // Nested scrolling is off, so drags inside the list scroll the outer ScrollView.
                // Item count changes can resize the list, so fixed size is off too.
                setNestedScrollingEnabled(false)
                setLayoutManager(LinearLayoutManager(context))
                setHasFixedSize(false)
                setAdapter(ReceiptPositionsAdapter())
                val symbolBorderWidth = 13f.dpToPx.toInt()
                val symbolSize = 3f.dpToPx.toInt()
                val dividerColor = getColor(UiR.color.grey_base)
                addItemDecoration(
                    VerticalItemDecoration(
                        bottomMargin = symbolBorderWidth,
                        itemMargin = smallPadding,
                        dividerDrawable = GradientDrawable().apply {
                            shape = GradientDrawable.LINE
                            setSize(0, symbolSize)
                            setStroke(
                                thickness.toInt(),
                                dividerColor,
                                thickness,
                                thickness,
                            )
                        },
                        drawLastDivider = false,
                        isOnlyLastItemHasDivider = false,
                    ),
                )
            }
            addView(receiptPositions)
            receipts = MaterialTextView(context).apply {
                id = View.generateViewId()
                setText(R.string.receipts)
                // A fixed 54dp row with the text centered vertically and an arrow at the end,
                // tinted green.
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, buttonHeight)
                gravity = Gravity.CENTER_VERTICAL
                appearance(TextAppearance.BASE_2)
                stateColor(UiR.color.green_base_color_selector)
                drawableWithIntrinsicBounds(R.drawable.ic_arrow_right_24, Gravity.END)
                drawableTint(UiR.color.green_base)
                // Dashed line along the top edge
                background = ShapeDrawable(object : RectShape() {
                    override fun draw(canvas: Canvas, paint: Paint) {
                        // Centering the line at half the stroke width keeps the whole stroke
                        // inside the top edge. With a 2dp stroke the line sits at y=1dp and covers
                        // 0 to 2dp, while a line at 0 would lose its upper half.
                        val center = paint.strokeWidth / 2f
                        canvas.drawLine(
                            0f,
                            center,
                            canvas.width.toFloat(),
                            center,
                            paint,
                        )
                    }
                }).apply {
                    paint.color = getColor(UiR.color.grey_base)
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = thickness
                    // Dash intervals of thickness on and thickness off, starting at phase 0, give
                    // the same 2dp pattern as the list dividers.
                    paint.pathEffect =
                        DashPathEffect(
                            floatArrayOf(thickness, thickness),
                            0f,
                        )
                }
                // Each tap creates a new ReceiptsView. The content is set before show so the sheet
                // opens with the new view, placed at the bottom with a 15dp top margin.
                setOnClickListener {
                    bottomSheet.setBottomSheetContent(
                        ReceiptsView(this@TransactionDetailsScreen.context),
                        FrameLayout.LayoutParams(
                            MATCH_PARENT,
                            WRAP_CONTENT,
                        ).apply {
                            topMargin = 15f.dpToPx.toInt()
                            gravity = Gravity.BOTTOM
                        },
                    )
                    bottomSheet.show()
                }
            }
            addView(receipts)
        }
        content.addView(receiptCard)

        gasStationCard = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                // Hangs below the receipt card and is also pinned to the parent bottom. When the
                // receipt card is GONE, ConstraintLayout collapses it to a point at its own top
                // anchor, so this card moves up under the bonus row.
                topToBottom = receiptCard.id
                bottomToBottom = PARENT_ID
                topMargin = verticalMargin
            }
            setPadding(mediumMargin, mediumMargin, mediumMargin, mediumMargin)
            setElevationWithShadow()
            // Makes the card consume taps even though no click listener is set here.
            isClickable = true
            clipToOutline = true
            background = cardShape(cardRadius)

            gasStationPhoto = ShapeableImageView(context).apply {
                id = View.generateViewId()
                // Pinned to the card's end. It is constrained top and bottom, but the 0 vertical
                // bias pushes it to the top instead of centering it.
                layoutParams = ConstraintLayout.LayoutParams(imageSize, imageSize).apply {
                    endToEnd = PARENT_ID
                    constraintVertically(PARENT_ID, PARENT_ID)
                    verticalBias = 0f
                }
                // Rounds every corner of the photo by 16dp, which reuses defaultMargin as the
                // radius.
                shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCorners(
                    CornerFamily.ROUNDED,
                    defaultMargin.toFloat(),
                ).build()
            }
            addView(gasStationPhoto)

            val placeTitle = MaterialTextView(context).apply {
                id = View.generateViewId()
                setText(R.string.transaction_place)
                // Width 0 between the parent start and the photo start makes the text column fill
                // the space left of the photo, with 15dp before the image. The number and address
                // below use the same bounds.
                layoutParams = ConstraintLayout.LayoutParams(0, WRAP_CONTENT).apply {
                    startToStart = PARENT_ID
                    topToTop = PARENT_ID
                    endToStart = gasStationPhoto.id
                    marginEnd = mediumMargin
                }
                appearance(TextAppearance.HEADER_2)
            }
            addView(placeTitle)

            gasStationNumber = MaterialTextView(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(0, WRAP_CONTENT).apply {
                    startToStart = PARENT_ID
                    endToStart = gasStationPhoto.id
                    topToBottom = placeTitle.id
                    // Sits 14dp below the title and keeps the 15dp end gap before the photo.
                    setMargins(leftMargin, smallMargin, mediumMargin, bottomMargin)
                }
                appearance(TextAppearance.BASE_2)
            }
            addView(gasStationNumber)

            gasStationAddress = MaterialTextView(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(0, WRAP_CONTENT).apply {
                    startToStart = PARENT_ID
                    topToBottom = gasStationNumber.id
                    endToStart = gasStationPhoto.id
                    // Tied to the parent bottom as well, so the card's wrapped height takes in the
                    // full text column. The top margin is the 2dp thickness converted to whole
                    // pixels.
                    bottomToBottom = PARENT_ID
                    setMargins(leftMargin, thickness.toInt(), mediumMargin, bottomMargin)
                }
                appearance(TextAppearance.SMALL_2)
                color(UiR.color.grey_text_small)
            }
            addView(gasStationAddress)
        }
        content.addView(gasStationCard)

        // Bonus cards share one row below the header card
        ConstraintSet().apply {
            // clone copies the constraints from the layout params of views already added, so this
            // block has to run after every content.addView above. applyTo then writes the merged
            // constraints back.
            clone(content)
            connect(acquiredCard.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(acquiredCard.id, ConstraintSet.TOP, headerCard.id, ConstraintSet.BOTTOM, verticalMargin)
            // The mutual start and end links form a horizontal chain. Because both widths are 0,
            // the two cards split the row evenly, with a 15dp gap on the acquired card's end. Both
            // tops sit 20dp below the header.
            connect(acquiredCard.id, ConstraintSet.END, redeemedCard.id, ConstraintSet.START, mediumMargin)
            connect(redeemedCard.id, ConstraintSet.START, acquiredCard.id, ConstraintSet.END)
            connect(redeemedCard.id, ConstraintSet.TOP, headerCard.id, ConstraintSet.BOTTOM, verticalMargin)
            connect(redeemedCard.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            applyTo(content)
        }

        // Nesting order: content inside the scroll view, the scroll view inside root, and root
        // inside this CoordinatorLayout.
        scrollView.addView(content)
        root.addView(scrollView)
        addView(root)
    }

    /**
     * Writes every field on each call, so the views depend only on the latest state and not on
     * earlier renders.
     */
    override fun render(state: Contract.State) {
        status.text = state.status
        totalSum.text = state.totalSum
        acquiredBonuses.text = state.acquiredBonuses
        redeemedBonuses.text = state.redeemedBonuses
        // An exact comparison with zero. A transaction whose total is 0.0 shows the bonus-burning
        // title and a grey plus icon, and any other total shows the purchased title and a green
        // icon.
        if (state.totalSumNumber == 0.0) {
            receiptTitle.text = getString(R.string.transaction_bonus_burning_title)
            acquiredBonuses.drawableTint(UiR.color.grey_text_large)
        } else {
            receiptTitle.text = getString(R.string.transaction_purchased)
            acquiredBonuses.drawableTint(UiR.color.green_base)
        }
        // Only null hides the receipt card. An empty list keeps the card visible, with the title
        // and the button but no rows.
        receiptCard.visibility =
            if (state.receiptPositions == null) View.GONE else View.VISIBLE
        (receiptPositions.adapter as? ReceiptPositionsAdapter)?.submitList(state.receiptPositions)
        // The receipts button is shown only when the state says receipts exist, whatever the
        // position list holds.
        receipts.visibility =
            if (state.hasReceipts) View.VISIBLE else View.GONE
        val gasStation = state.gasStation
        if (gasStation != null) {
            gasStationNumber.text = getString(
                R.string.gas_station_details_gas_station_number,
                gasStation.number,
            )
            gasStationAddress.text = gasStation.address
            // Loads the station image from its URL, center-cropped to the square photo view.
            Glide.with(context)
                .load(gasStation.imageUrl)
                .centerCrop()
                .into(gasStationPhoto)
            gasStationCard.visibility = View.VISIBLE
        } else {
            gasStationCard.visibility = View.GONE
        }
    }

    /**
     * The content view is not used here. Only the integer state matters: the callback is enabled
     * when the state equals 3, and any other value disables it, so back presses go back to the
     * dispatcher's other callbacks.
     */
    override fun onStateChanged(state: Int, content: View) {
        // Back press closes the sheet only while it is open
        backPressedCallback.isEnabled = state == 3
    }
}
