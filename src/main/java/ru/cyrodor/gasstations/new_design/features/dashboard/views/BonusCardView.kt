/*
 * Builds a bonus card in code. The left column shows the bonus balance, a label and a level or
 * status line. The right side is a square block that shows one of four things: a QR code, a
 * loading spinner, an error with a refresh button, or an inactive status icon. render(summary)
 * sets the texts and picks one of the private state methods. Each state method that does not
 * return early first calls resetRightBlock, which hides and clears every right-side view and bumps
 * qrRenderToken. It then shows only its own views and sets clickability through
 * updateInteractions. The QR bitmap is made in a coroutine on the view tree lifecycle owner's
 * scope, and the token plus isQrContentShown decide whether a finished bitmap is still wanted.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel

import kotlinx.coroutines.launch

import ru.cyrodor.gasstations.new_design.features.common.ZxingQrCodeImageGenerator
import ru.cyrodor.gasstations.new_design.features.dashboard.models.BonusCardUi
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ProgressIndicatorStyle
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.circularProgressIndicator
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintLayout
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.frameLayout
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.materialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.roundShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.shapeableImage
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getIntDimen

class BonusCardView(context: Context) : MaterialCardView(context) {

    /**
     * Runs only when the QR image or the zoom icon is tapped while isQrContentShown is true, so
     * taps in the loading, error or inactive states do nothing.
     */
    var onQrClick: (() -> Unit)? = null
    /**
     * Runs after a tap on the status circle has already switched the block to the refresh spinner;
     * the circle is enabled only by renderErrorState.
     */
    var onQrRefreshClick: (() -> Unit)? = null

    /**
     * True only after renderSuccessState gets past its early return, and false again after any
     * other state method runs; it gates both QR click listeners and whether a late bitmap is
     * applied.
     */
    private var isQrContentShown = false

    // Bumped on every state change so that a QR bitmap from an outdated request is dropped
    private var qrRenderToken = 0
    /**
     * The last code handed to renderSuccessState; with isQrContentShown it lets a repeat render of
     * the same code skip regeneration, and it is set back to null when no bitmap could be started
     * so the next call retries.
     */
    private var currentQrCode: String? = null
    /**
     * Stops a second refresh tap from re-running showRefreshLoadingState; render clears it on
     * every call, so the next error state can be refreshed again.
     */
    private var isRefreshingFromError = false

    private lateinit var constraintLayoutQrCode: ConstraintLayout

    private lateinit var qrCode: ImageView
    private lateinit var qrCodeFullSizeIcon: ImageView

    private lateinit var statusCircle: FrameLayout
    private lateinit var statusIcon: ImageView
    private lateinit var statusProgress: View
    private lateinit var qrStatusText: TextView

    private lateinit var bonuses: TextView
    private lateinit var level: TextView

    init {
        // The sizes are converted once; the float ones feed elevation, corner radius and a
        // negative margin, and the int ones feed padding.
        val DP_1 = 1f.dpToPx
        val DP_6 = 6f.dpToPx.toInt()
        val DP_8 = 8f.dpToPx
        val DP_10 = 10f.dpToPx.toInt()
        val DP_15 = 15f.dpToPx.toInt()
        val DP_16 = 16f.dpToPx.toInt()

        // The card starts clickable; updateInteractions later switches this per state, turning it
        // off only for an inactive card.
        isClickable = true
        isFocusable = true
        rippleColor = getColorStateList(R.color.grey_base)
        setElevationWithShadow()

        constraintLayout {
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            setPadding(DP_15, DP_10, DP_10, DP_10)

            // A zero-size block with a 1:1 ratio, pinned top, bottom and end, takes the inner
            // height as its side; with 100dp of height after padding it is 100 by 100dp at the
            // right edge.
            constraintLayout {
                layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                    constraintVertically(PARENT_ID, PARENT_ID)
                    endToEnd = PARENT_ID
                    dimensionRatio = "1:1"
                }
                // The grey rounded fill shows while no QR is displayed; renderSuccessState removes
                // it.
                background = qrBlockBackground()
                isClickable = false
                isFocusable = false

                // The image uses the same zero-size, ratio and constraints as its parent, so it
                // fills the block; the 6dp padding insets the bitmap inside the 8dp rounded
                // corners.
                qrCode = shapeableImage {
                    id = generateViewId()
                    layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                        constraintVertically(PARENT_ID, PARENT_ID)
                        endToEnd = PARENT_ID
                        dimensionRatio = "1:1"
                    }
                    shapeAppearanceModel =
                        ShapeAppearanceModel.builder()
                            .setAllCorners(0, DP_8)
                            .build()
                    clipToOutline = true
                    elevation = DP_1
                    setBackgroundColor(Color.TRANSPARENT)
                    setPadding(DP_6, DP_6, DP_6, DP_6)
                    // INVISIBLE rather than GONE keeps the image's bounds, which the zoom icon,
                    // status circle and status text are all constrained to.
                    visibility = INVISIBLE
                    isClickable = false
                    isFocusable = false
                    // Clickability is set per state by updateInteractions, and the
                    // isQrContentShown check also ignores taps when no QR is shown.
                    setOnClickListener {
                        if (isQrContentShown) {
                            onQrClick?.invoke()
                        }
                    }
                }

                // Pinned to the bottom-end corner of the QR image; the null outline provider
                // removes the elevation shadow around the round icon.
                qrCodeFullSizeIcon = shapeableImage {
                    id = generateViewId()
                    layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        endToEnd = qrCode.id
                        bottomToBottom = qrCode.id
                    }
                    shapeAppearanceModel = roundShape()
                    elevation = DP_1
                    outlineProvider = null
                    setImageResource(R.drawable.ic_zoom_in_with_background)
                    visibility = INVISIBLE
                    isClickable = false
                    isFocusable = false
                    setOnClickListener {
                        if (isQrContentShown) {
                            onQrClick?.invoke()
                        }
                    }
                }

                // A 40dp circle centred on the QR image; it holds the status icon and the spinner
                // stacked at its centre, and its background is set per state.
                frameLayout {
                    id = generateViewId()
                    layoutParams = ConstraintLayout.LayoutParams(
                        40f.dpToPx.toInt(),
                        40f.dpToPx.toInt(),
                    ).apply {
                        startToStart = qrCode.id
                        endToEnd = qrCode.id
                        topToTop = qrCode.id
                        bottomToBottom = qrCode.id
                    }
                    background = null
                    elevation = DP_1
                    isClickable = false
                    isFocusable = false
                    // Disabled until the error state; the click listener checks isEnabled itself,
                    // so a tap that arrives while disabled is ignored.
                    isEnabled = false
                    visibility = INVISIBLE

                    // The spinner is shown before the callback runs, so the tap shows feedback
                    // even before the caller sends a new state.
                    setOnClickListener {
                        if (!isEnabled) return@setOnClickListener
                        showRefreshLoadingState()
                        onQrRefreshClick?.invoke()
                    }

                    statusIcon = shapeableImage {
                        layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER)
                        visibility = INVISIBLE
                    }

                    // An indeterminate spinner with no background of its own, so the white circle
                    // behind it shows through.
                    statusProgress = circularProgressIndicator(
                        progressIndicatorStyle = ProgressIndicatorStyle.LARGE,
                        configuration = {
                            layoutParams =
                                FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER)
                            background = null
                            setBackgroundColor(Color.TRANSPARENT)
                            backgroundTintList = null
                            isIndeterminate = true
                            isClickable = false
                            isFocusable = false
                            visibility = INVISIBLE
                        }
                    )
                }.also {
                    statusCircle = it
                }

                // A pill-shaped label under the circle; cornerRadius Float.MAX_VALUE makes both
                // ends fully round, and only renderErrorState gives it text and makes it visible.
                materialTextView {
                    layoutParams =
                        ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                            startToStart = qrCode.id
                            endToEnd = qrCode.id
                            // With top tied to the circle's bottom and bottom to the block's
                            // bottom, the wrap-content label sits centred in the space below the
                            // circle, at least 8dp under it.
                            topToBottom = statusCircle.id
                            bottomToBottom = PARENT_ID
                            topMargin = DP_8.toInt()
                        }
                    appearance(TextAppearance.SMALL_12_12)
                    color(ru.cyrodor.ui.R.color.black_base)
                    textAlignment = TEXT_ALIGNMENT_CENTER
                    setPadding(DP_10, DP_6, DP_10, DP_6)
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = Float.MAX_VALUE
                        setColor(this@materialTextView.getColor(android.R.color.white))
                    }
                    elevation = DP_1
                    visibility = INVISIBLE
                }.also {
                    qrStatusText = it
                }
            }.also {
                constraintLayoutQrCode = it
            }

            // The balance fills the width from the parent's start to 16dp before the QR block, on
            // one line, and is cut with an ellipsis when too long.
            materialTextView {
                layoutParams =
                    ConstraintLayout.LayoutParams(0, WRAP_CONTENT).apply {
                        startToStart = PARENT_ID
                        topToTop = PARENT_ID
                        endToStart = constraintLayoutQrCode.id
                        marginEnd = DP_16
                    }
                appearance(TextAppearance.HEADER_5)
                setLines(1)
                ellipsize = TextUtils.TruncateAt.END
                includeFontPadding = false
                bonuses = this
            }

            val bonusesLabel = materialTextView(text = R.string.bonuses) {
                layoutParams =
                    ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        startToStart = bonuses.id
                        topToBottom = bonuses.id
                        // The negative margin pulls the label 8dp up under the balance text.
                        topMargin = -DP_8.toInt()
                    }
                appearance(TextAppearance.BASE_2)
                color(ru.cyrodor.ui.R.color.grey_text_small)
            }

            // The level line spans the same width as the balance; verticalBias 1 pushes it to the
            // bottom of the space between the label and the parent's bottom.
            materialTextView {
                layoutParams = ConstraintLayout.LayoutParams(0, WRAP_CONTENT).apply {
                    constraintHorizontally(bonuses.id, bonuses.id)
                    topToBottom = bonusesLabel.id
                    bottomToBottom = PARENT_ID
                    verticalBias = 1f
                }
                appearance(TextAppearance.BASE_2)
                color(ru.cyrodor.ui.R.color.grey_text_small)
                compoundDrawablePadding = DP_10
                level = this
            }
        }
    }

    /**
     * Shows the QR for a non-blank code. If the same code is already shown, it returns before
     * resetting. So with "ABC" rendered twice, the second call keeps the existing bitmap, or the
     * job still in flight, whose token still matches.
     */
    private fun renderSuccessState(code: String) {
        if (code == currentQrCode && isQrContentShown) {
            return
        }

        currentQrCode = code

        resetRightBlock()

        isQrContentShown = true
        setQrBlockGreyBackgroundVisible(false)
        updateInteractions(
            isQrClickable = true,
            isRefreshClickable = false,
            isRootClickable = true
        )

        // resetRightBlock has already bumped the token, so this value belongs to this request
        // alone; any later state change makes it stale.
        val requestToken = ++qrRenderToken
        // Without a view tree lifecycle owner, as before the view is attached, no bitmap is
        // generated and the QR image stays invisible until a later render with the same code.
        val owner = findViewTreeLifecycleOwner() ?: run {
            currentQrCode = null
            return
        }

        // The bitmap size comes from the small QR dimensions, and the job is tied to the owner's
        // lifecycle scope.
        owner.lifecycleScope.launch {
            val width = getIntDimen(R.dimen.qr_code_small_width)
            val height = getIntDimen(R.dimen.qr_code_small_height)

            val bitmap = ZxingQrCodeImageGenerator.generate(
                code,
                width,
                height
            )

            // Drops the bitmap when another state change ran meanwhile, seen as a changed token or
            // a QR no longer shown.
            if (requestToken != qrRenderToken || !isQrContentShown) return@launch

            qrCode.setImageBitmap(bitmap)
            // The image and the zoom icon become visible only here, so they never appear without a
            // bitmap.
            qrCode.visibility = VISIBLE
            qrCodeFullSizeIcon.visibility = VISIBLE
        }
    }

    /**
     * Grey block with a white circle centred on it and a spinner inside; no QR or refresh taps,
     * and the card itself stays clickable.
     */
    private fun renderLoadingState() {
        resetRightBlock()
        isQrContentShown = false
        setQrBlockGreyBackgroundVisible(true)
        showStatusCircle(centerVertically = true)
        statusCircle.background = whiteCircleBackground()
        updateInteractions(
            isQrClickable = false,
            isRefreshClickable = false,
            isRootClickable = true
        )
        statusProgress.visibility = VISIBLE
    }

    /**
     * Error state. It is the only state that enables the refresh circle. It gives the circle a
     * ripple, a red refresh icon and the error text below it.
     */
    private fun renderErrorState() {
        resetRightBlock()
        isQrContentShown = false

        setQrBlockGreyBackgroundVisible(true)
        // The off-centre placement sets a bottom margin of the offset and a negative top margin,
        // moving the circle up to leave room for the text below.
        showStatusCircle(centerVertically = false)

        statusCircle.background = circleRippleBackground()

        updateInteractions(
            isQrClickable = false,
            isRefreshClickable = true,
            isRootClickable = true
        )

        statusIcon.setImageDrawable(statusIcon.getDrawable(R.drawable.ic_refresh))
        statusIcon.imageTintList = statusIcon.getColorStateList(R.color.red_base)
        statusIcon.visibility = VISIBLE

        qrStatusText.text = qrStatusText.context.getString(R.string.common_error)
        qrStatusText.visibility = VISIBLE
    }

    /**
     * Same visuals as the loading state, entered from a refresh tap; the flag makes repeat taps
     * no-ops until the next render call clears it.
     */
    private fun showRefreshLoadingState() {
        if (isRefreshingFromError) return

        isRefreshingFromError = true

        resetRightBlock()

        isQrContentShown = false
        setQrBlockGreyBackgroundVisible(true)
        showStatusCircle(centerVertically = true)
        statusCircle.background = whiteCircleBackground()

        updateInteractions(
            isQrClickable = false,
            isRefreshClickable = false,
            isRootClickable = true
        )

        statusProgress.visibility = VISIBLE
    }

    /**
     * Sets the balance on every call, then picks the right-block state from the card status and,
     * for active cards, from the QR status.
     */
    fun render(summary: BonusCardUi) {
        bonuses.text = summary.bonuses

        isRefreshingFromError = false

        when (val status = summary.status) {
            is BonusCardUi.Status.ActiveCard -> {
                level.text = status.levelTitleWithDiscount
                level.color(ru.cyrodor.ui.R.color.grey_text_small)

                // The level icon is drawn at the start, and the tint is cleared so the icon keeps
                // its own colours after an inactive render has set a tint.
                level.drawableWithIntrinsicBounds(status.levelIcon, Gravity.START)
                TextViewCompat.setCompoundDrawableTintList(level, null)

                when (val qr = status.qrCode) {
                    is BonusCardUi.QrCode.Content -> {
                        // A blank code counts as loading, so the QR generator is only called with
                        // a non-blank string.
                        if (qr.code.isBlank()) {
                            renderLoadingState()
                        } else {
                            renderSuccessState(qr.code)
                        }
                    }

                    BonusCardUi.QrCode.Loading -> {
                        renderLoadingState()
                    }

                    BonusCardUi.QrCode.Error -> {
                        renderErrorState()
                    }
                }
            }

            is BonusCardUi.Status.InactiveCard -> {
                // An inactive card shows the status title in the status colour and tints the start
                // icon with the given colour resource.
                level.text = status.statusTitle
                level.color(status.statusTitleColor)

                level.setCompoundDrawablesWithIntrinsicBounds(
                    status.statusIcon,
                    null,
                    null,
                    null
                )
                TextViewCompat.setCompoundDrawableTintList(
                    level,
                    level.getColorStateList(status.statusIconTint)
                )

                // The right block repeats the same icon and tint in its centred circle.
                renderInactiveState(
                    iconDrawable = status.statusIcon,
                    tintResId = status.statusIconTint
                )
            }
        }
    }

    /**
     * The only state that makes the card itself non-clickable; the QR and refresh targets are off
     * as well.
     */
    private fun renderInactiveState(iconDrawable: Drawable?, tintResId: Int) {
        resetRightBlock()
        isQrContentShown = false

        setQrBlockGreyBackgroundVisible(true)
        showStatusCircle(centerVertically = true)
        statusCircle.background = whiteCircleBackground()

        updateInteractions(
            isQrClickable = false,
            isRefreshClickable = false,
            isRootClickable = false
        )

        statusIcon.setImageDrawable(iconDrawable)
        statusIcon.imageTintList = statusIcon.getColorStateList(tintResId)
        statusIcon.visibility = VISIBLE
    }

    /**
     * Centred placement uses zero margins; otherwise it uses the error offset, as in
     * renderErrorState.
     */
    private fun showStatusCircle(centerVertically: Boolean) {
        statusCircle.visibility = VISIBLE

        statusCircle.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToTop = qrCode.id
            bottomToBottom = qrCode.id
            topMargin = if (centerVertically) 0 else -errorCircleOffsetPx
            bottomMargin = if (!centerVertically) errorCircleOffsetPx else 0
        }
    }

    /**
     * The token bump makes any pending bitmap job stale. Every right-side view is hidden and
     * emptied, and interactions return to the default. The circle's margins go back to zero so the
     * error offset does not carry into the next state.
     */
    private fun resetRightBlock() {
        qrRenderToken++

        qrCode.setImageDrawable(null)
        qrCode.setImageBitmap(null)
        qrCode.visibility = INVISIBLE

        qrCodeFullSizeIcon.visibility = INVISIBLE

        statusCircle.visibility = INVISIBLE
        statusCircle.background = null

        statusIcon.setImageDrawable(null)
        statusIcon.imageTintList = null
        statusIcon.visibility = INVISIBLE

        statusProgress.visibility = INVISIBLE

        qrStatusText.text = null
        qrStatusText.visibility = INVISIBLE

        updateInteractions(
            isQrClickable = false,
            isRefreshClickable = false,
            isRootClickable = true
        )

        statusCircle.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToTop = qrCode.id
            bottomToBottom = qrCode.id
            topMargin = 0
            bottomMargin = 0
        }
    }

    /**
     * The status circle is also enabled or disabled, because its click listener checks isEnabled.
     */
    private fun updateInteractions(
        isQrClickable: Boolean,
        isRefreshClickable: Boolean,
        isRootClickable: Boolean
    ) {
        qrCode.isClickable = isQrClickable
        qrCode.isFocusable = isQrClickable

        qrCodeFullSizeIcon.isClickable = isQrClickable
        qrCodeFullSizeIcon.isFocusable = isQrClickable

        statusCircle.isClickable = isRefreshClickable
        statusCircle.isFocusable = isRefreshClickable
        statusCircle.isEnabled = isRefreshClickable

        this.isClickable = isRootClickable
        this.isFocusable = isRootClickable
    }

    /**
     * Success passes false so the QR sits on the card's own background; every other state shows
     * the grey block.
     */
    private fun setQrBlockGreyBackgroundVisible(isVisible: Boolean) {
        constraintLayoutQrCode.background =
            if (isVisible) {
                qrBlockBackground()
            } else {
                null
            }
    }

    /**
     * A new drawable is built on every call, so no state shares a background instance with
     * another.
     */
    private fun qrBlockBackground(): Drawable =
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 8f.dpToPx
            setColor(this@BonusCardView.getColor(R.color.grey_base_half))
        }

    /**
     * A filled oval in the given colour, white by default, behind the spinner or the status icon.
     */
    private fun whiteCircleBackground(
        @ColorRes fillColorResId: Int = android.R.color.white
    ): Drawable =
        GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(this@BonusCardView.getColor(fillColorResId))
        }

    /**
     * The oval mask keeps the grey ripple inside the circle over its white fill; it is used only
     * by the error state, where the circle is tappable.
     */
    private fun circleRippleBackground(
        @ColorRes fillColorResId: Int = android.R.color.white,
        @ColorRes rippleColorResId: Int = R.color.grey_base
    ): Drawable {
        val fill = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(this@BonusCardView.getColor(fillColorResId))
        }

        val mask = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.WHITE)
        }

        return RippleDrawable(
            getColorStateList(rippleColorResId),
            fill,
            mask
        )
    }

    /**
     * The distance the error circle is moved, 10dp converted to pixels on each read.
     */
    private val errorCircleOffsetPx: Int
        get() = 10f.dpToPx.toInt()
}
