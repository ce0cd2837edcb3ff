/*
 * Builds, in code, a bottom-sheet screen for a bonus card: a QR code with an update control and
 * error text, the bonus balance, segmented level progress, monthly spending, a level event with
 * optional confetti, the card number and its activation date. The init block assembles the whole
 * view tree and keeps the views it later fills in lateinit fields, while a shimmer placeholder
 * covers the area until content arrives. The owner drives the screen through render, which
 * launches a coroutine on a main-thread scope, fills each section whose state field is present,
 * renders the QR code, and only then swaps the shimmer for the content. User actions leave through
 * onEvent as close, update-QR and copy-number events. Detaching cancels running render coroutines
 * and the pulse animator.
 */
package ru.cyrodor.gasstations.new_design.features.bonus_card

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

import ru.cyrodor.gasstations.new_design.features.bonus_card.models.QrCodeUi
import ru.cyrodor.gasstations.new_design.features.bonus_card.views.BarCornerStrategy
import ru.cyrodor.gasstations.new_design.features.bonus_card.views.BonusCardDetailsShimmer
import ru.cyrodor.gasstations.new_design.features.bonus_card.views.SegmentedProgressView
import ru.cyrodor.gasstations.new_design.features.bonus_card.views.UpdateQrCodeButton
import ru.cyrodor.gasstations.new_design.features.common.ZxingQrCodeImageGenerator
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheetShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatAsDate
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatted
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.gradient
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.iconTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.selectableTextColor
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.title
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toStringAsSum
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getIntDimen
import ru.cyrodor.ui.common.getString

/**
 * Acts as its own Contract.Screen view: the view property returns this instance, so the owner adds
 * this layout directly.
 */
class BonusCardDetailsScreen(context: Context) : LinearLayout(context), Contract.Screen {

    /**
     * Set by the owner; every click handler calls it with a safe call, so events raised before it
     * is set are dropped.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    /**
     * Main-thread scope for render coroutines, so the view updates made after the QR step still
     * run on the main thread.
     */
    private val viewScope = MainScope()

    /**
     * One pixel size is used for both the QR image view's layout params and the generated bitmap,
     * so the bitmap matches the view.
     */
    private val qrCodeSize = getIntDimen(R.dimen.qr_code_large_size)

    /**
     * The only view field assigned directly in init; the others are lateinit because they are
     * captured inside nested apply lambdas, where Kotlin cannot verify that a val is assigned.
     */
    private val close: Button
    private lateinit var qrCode: ImageView
    private lateinit var updateQrCode: UpdateQrCodeButton
    private lateinit var burningBonuses: TextView
    private lateinit var bonuses: TextView
    private lateinit var levels: SegmentedProgressView
    private lateinit var spent: TextView
    private lateinit var levelEvent: TextView
    private lateinit var congratulationsImage: ImageView
    private lateinit var number: TextView
    private lateinit var activationDate: TextView
    private lateinit var contentRoot: ViewGroup
    private lateinit var shimmer: ShimmerFrameLayout

    /**
     * Kotlin runs this block before the animator property declared below it, so updateQrCode is
     * already assigned when that animator is created; moving that property above this block would
     * read an uninitialized lateinit and throw.
     */
    init {
        // Sizes are converted from dp to pixels once; most are truncated to Int for layout params,
        // while the Float ones feed shape radii and the progress view setters.
        val margin1_5 = 1.5f.dpToPx
        val margin6 = 6f.dpToPx.toInt()
        val margin7 = 7f.dpToPx
        val margin8 = 8f.dpToPx.toInt()
        val margin10 = 10f.dpToPx.toInt()
        val margin11 = 11f.dpToPx.toInt()
        val margin12 = 12f.dpToPx.toInt()
        val margin14 = 14f.dpToPx.toInt()
        val margin15 = 15f.dpToPx.toInt()
        val margin16 = 16f.dpToPx.toInt()
        val margin17 = 17f.dpToPx.toInt()
        val margin18 = 18f.dpToPx.toInt()
        val margin19 = 19f.dpToPx.toInt()
        val margin20 = 20f.dpToPx
        val margin23 = 23f.dpToPx.toInt()
        val margin26 = 26f.dpToPx.toInt()
        val margin27 = 27f.dpToPx.toInt()
        val margin35 = 35f.dpToPx.toInt()
        val margin42 = 42f.dpToPx.toInt()
        val margin52 = 52f.dpToPx.toInt()
        val margin55 = 55f.dpToPx
        val margin40 = 40f.dpToPx.toInt()
        setWillNotDraw(true)
        orientation = VERTICAL
        background = bottomSheetShape(margin20)
        // Clickable so taps on empty parts of the sheet are consumed here instead of reaching
        // views beneath; focusable in touch mode so the requestFocus in onAttachedToWindow can
        // take focus.
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
        close = MaterialButton(this.context, null, com.google.android.material.R.attr.materialIconButtonStyle).apply {
            id = View.generateViewId()
            icon = getDrawable(R.drawable.ic_close)
            iconSize = margin15
            backgroundTint(android.R.color.white)
            // A 35dp square aligned to the end of the vertical layout; setMargins keeps the
            // existing left and bottom margins and sets only the top and right ones.
            layoutParams = LinearLayout.LayoutParams(margin35, margin35).apply {
                setMargins(leftMargin, margin18, margin16, bottomMargin)
                gravity = Gravity.END
            }
            iconTint(android.R.color.white)
            backgroundTint(ru.cyrodor.ui.R.color.grey_base)
            setOnClickListener { onEvent?.invoke(Contract.Event.CloseClick) }
        }
        addView(close)
        addView(
            NestedScrollView(context).apply {
                id = View.generateViewId()
                // Takes the height left below the close button, so only the content scrolls while
                // the button stays fixed.
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                    topMargin = margin8
                }
                disableOverscroll()
                addView(
                    FrameLayout(context).apply {
                        id = View.generateViewId()
                        // Stacks the real content and the shimmer placeholder in the same place;
                        // after the first render only the content stays visible.
                        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                        contentRoot = ConstraintLayout(context).apply {
                            id = View.generateViewId()
                            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                            // Hidden until render finishes its first pass, while the shimmer shows
                            // in its place.
                            visibility = View.GONE
                            addView(ShapeableImageView(context).apply {
                                id = View.generateViewId()
                                // A qrCodeSize square, centred at the top of the content.
                                layoutParams = ConstraintLayout.LayoutParams(qrCodeSize, qrCodeSize).apply {
                                    constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                }
                                qrCode = this
                            })
                            addView(UpdateQrCodeButton(context).apply {
                                id = View.generateViewId()
                                layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                                    constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                                    topToBottom = qrCode.id
                                    // constrainedWidth makes the wrap-content button respect the
                                    // 42dp side margins instead of growing past them when its text
                                    // is long.
                                    constrainedWidth = true
                                    setMargins(margin42, margin16, margin42, bottomMargin)
                                }
                                // Stays GONE until renderQrCode finds an error or the update flag
                                // set.
                                visibility = View.GONE
                                onUpdateClicked = { onEvent?.invoke(Contract.Event.UpdateQrCodeClick) }
                                updateQrCode = this
                            })
                            addView(MaterialTextView(context).apply {
                                id = View.generateViewId()
                                layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                                    constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                                    topToBottom = updateQrCode.id
                                    topMargin = margin10
                                    // When the update button is GONE, ConstraintLayout uses this
                                    // 16dp margin instead of the 10dp one, so the notice keeps its
                                    // distance from the QR code.
                                    goneTopMargin = margin16
                                }
                                setPadding(margin14, margin6, margin14, margin6)
                                appearance(TextAppearance.SMALL_14_21)
                                background = gradient(GradientDrawable.Orientation.TOP_BOTTOM, margin20, getColor(ru.cyrodor.ui.R.color.notification_gradient_start), getColor(ru.cyrodor.ui.R.color.notification_gradient_end))
                                // Hidden until render receives a burning-bonuses value.
                                visibility = View.GONE
                                burningBonuses = this
                            })
                            val bonusesContainer = ConstraintLayout(context).apply {
                                id = View.generateViewId()
                                layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                                    topToBottom = burningBonuses.id
                                    // While the burning-bonuses notice is GONE, the card keeps
                                    // 52dp from where that notice collapses instead of 19dp.
                                    goneTopMargin = margin52
                                    setMargins(margin15, margin19, margin15, bottomMargin)
                                }
                                background = cardShape(margin20, ru.cyrodor.ui.R.color.grey_base_half)
                                // Clips children such as the progress view's background and the
                                // confetti image to the card's rounded outline.
                                clipToOutline = true
                                addView(MaterialTextView(context).apply {
                                    id = View.generateViewId()
                                    layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                                        constraintHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID)
                                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                        constrainedWidth = true
                                        setMargins(margin15, margin20.toInt(), margin15, 0)
                                    }
                                    elevation = 0.5f.dpToPx
                                    setPadding(margin12, margin8, margin12, margin8)
                                    // Pill-shaped badge for the balance, lifted slightly above the
                                    // card by the 0.5dp elevation.
                                    background = cardShape(margin55)
                                    appearance(TextAppearance.HEADER_24_26)
                                    bonuses = this
                                })
                                addView(SegmentedProgressView(context).apply {
                                    id = View.generateViewId()
                                    layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                                        topToBottom = bonuses.id
                                        topMargin = margin20.toInt()
                                    }
                                    setPadding(margin16, margin16, margin16, margin16)
                                    setBarHeight(margin6.toFloat())
                                    setAllBarCorners(margin8.toFloat(), BarCornerStrategy.ONLY_SIDE)
                                    setSegmentGap(margin1_5)
                                    setThumbSize(margin7)
                                    setBackgroundColor(getColor(ru.cyrodor.ui.R.color.grey_base))
                                    levels = this
                                })
                                addView(MaterialTextView(context).apply {
                                    id = View.generateViewId()
                                    layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                                        topToBottom = levels.id
                                        // Used when levelEvent, the bottom target linked further
                                        // down, is GONE: spent then keeps 17dp below it instead of
                                        // 0.
                                        goneBottomMargin = margin17
                                        setMargins(margin15, margin16, margin15, bottomMargin)
                                    }
                                    appearance(TextAppearance.BASE_2)
                                    color(ru.cyrodor.ui.R.color.grey_text_small)
                                    spent = this
                                })
                                addView(MaterialTextView(context).apply {
                                    id = View.generateViewId()
                                    layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                                        topToBottom = spent.id
                                        // Applies when the confetti image it is linked to further
                                        // down is GONE, giving 17dp instead of 0 at that edge.
                                        goneBottomMargin = margin17
                                        setMargins(margin15, margin10, margin15, bottomMargin)
                                    }
                                    appearance(TextAppearance.BASE_2)
                                    color(ru.cyrodor.ui.R.color.grey_text_small)
                                    levelEvent = this
                                })
                                addView(ShapeableImageView(context).apply {
                                    id = View.generateViewId()
                                    // Confetti strip pinned to the card's bottom edge, shown only
                                    // for a platinum level event.
                                    layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, margin40).apply {
                                        topToBottom = levelEvent.id
                                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                                        topMargin = margin27
                                    }
                                    scaleType = ImageView.ScaleType.CENTER_CROP
                                    setImageResource(R.drawable.ic_confetti)
                                    visibility = View.GONE
                                    congratulationsImage = this
                                })
                                // Bottom links are added here, after all children exist, because
                                // spent and levelEvent are built before the views below them have
                                // ids. clone copies the current layout params and applyTo writes
                                // them back with the new links, so this must run after the last
                                // addView.
                                val constraints = ConstraintSet()
                                constraints.clone(this)
                                constraints.connect(spent.id, ConstraintSet.BOTTOM, levelEvent.id, ConstraintSet.TOP)
                                constraints.connect(levelEvent.id, ConstraintSet.BOTTOM, congratulationsImage.id, ConstraintSet.TOP)
                                constraints.applyTo(this)
                            }
                            addView(bonusesContainer)
                            // Vertical card holding the card number and activation date; it is the
                            // last item of the content column and is pinned to its bottom.
                            addView(LinearLayout(context).apply {
                                id = View.generateViewId()
                                layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                                    topToBottom = bonusesContainer.id
                                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                                    setMargins(margin15, margin10, margin15, margin23)
                                }
                                orientation = LinearLayout.VERTICAL
                                background = cardShape(margin20, ru.cyrodor.ui.R.color.grey_base_half)
                                clipToOutline = true
                                addView(MaterialTextView(context).apply {
                                    id = View.generateViewId()
                                    layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                                        topMargin = margin26
                                        // Centers the children of the enclosing card
                                        setHorizontalGravity(Gravity.CENTER)
                                    }
                                    appearance(TextAppearance.BASE_1)
                                    selectableTextColor(ru.cyrodor.ui.R.color.black_base_color_selector)
                                    // Copy icon drawn at the end of the number; a tap anywhere on
                                    // the text sends CopyCardNumberClick.
                                    drawableWithIntrinsicBounds(R.drawable.ic_copy, Gravity.END)
                                    compoundDrawablePadding = margin6
                                    // Letter spacing is measured in ems, so 0.1 adds a tenth of
                                    // the text size between characters.
                                    letterSpacing = 0.1f
                                    setOnClickListener { onEvent?.invoke(Contract.Event.CopyCardNumberClick) }
                                    number = this
                                })
                                addView(MaterialTextView(context).apply {
                                    id = View.generateViewId()
                                    layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                                        setMargins(leftMargin, margin11, rightMargin, margin19)
                                        setHorizontalGravity(Gravity.CENTER)
                                    }
                                    // Centres the text inside the view as well, which matters once
                                    // the date text wraps.
                                    this.gravity = Gravity.CENTER
                                    appearance(TextAppearance.BASE_2)
                                    color(ru.cyrodor.ui.R.color.grey_text_small)
                                    activationDate = this
                                })
                            })
                        }
                        addView(contentRoot)
                        // Placeholder shown and animating from construction until the first render
                        // completes, where it is stopped and hidden.
                        addView(BonusCardDetailsShimmer(context).apply {
                            id = View.generateViewId()
                            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                                topMargin = margin8
                            }
                            startShimmer()
                            shimmer = this
                        })
                    }
                )
            }
        )
    }

    // Pulses the update button while the QR code is being refreshed
    private val updateQrCodeButtonAnimator: Animator = ObjectAnimator.ofFloat(updateQrCode, View.ALPHA, 1f, 0.6f).apply {
        // Each half-cycle lasts 500ms; REVERSE with INFINITE repeats swings alpha 1 → 0.6 → 1
        // until the animator is cancelled.
        duration = 500
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Android also calls onAnimationEnd after cancel, so every cancel in this class
            // restores full opacity.
            override fun onAnimationEnd(animation: Animator) {
                updateQrCode.alpha = 1f
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    override val view: View
        get() = this

    /**
     * Takes focus once shown, which relies on focusableInTouchMode being set in init.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        requestFocus()
    }

    override fun onDetachedFromWindow() {
        // Only the running updates are cancelled; the scope stays usable if the view is attached
        // again.
        viewScope.coroutineContext.cancelChildren()
        // Stops the infinite pulse so it does not keep running for a detached view; the end
        // callback resets alpha to 1.
        updateQrCodeButtonAnimator.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Each call launches a new coroutine. Sections whose state field is null keep what an earlier
     * render put there; the level event is the exception, where null hides its text and the
     * confetti. The shimmer is removed only at the end, after the QR bitmap is set.
     */
    override fun render(state: Contract.State) {
        viewScope.launch {
            state.bonusCard?.let {
                number.text = it.number
                // The activation date is formatted as day.month.year and inserted into the
                // activation-date string resource.
                activationDate.text = getString(R.string.bonus_card_activation_date, it.activated.formatAsDate("dd.MM.yyyy"))
                // The plural form is chosen from toInt of the balance, which drops any fraction:
                // 21.7 bonuses picks the form for 21.
                bonuses.text = "${it.bonuses.toStringAsSum()} ${resources.getQuantityString(R.plurals.bonuses_plurals, it.bonuses.toInt())}"
                // Builds "<amount> <spent-in text> <month>", with only the amount bold and black.
                spent.text = SpannedString(SpannableStringBuilder().apply {
                    arrayOf(
                        StyleSpan(Typeface.BOLD),
                        ForegroundColorSpan(getColor(ru.cyrodor.ui.R.color.black_base))
                    ).let { spans ->
                        val start = length
                        // start was taken before this append, so the spans set next cover exactly
                        // the formatted amount.
                        append(it.currency.formatted(context, it.spent))
                        // INCLUSIVE_EXCLUSIVE spans do not grow when text is appended at their
                        // end, so the words that follow stay unstyled.
                        spans.forEach { span -> setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }
                        append(" ")
                        append(getString(R.string.bonus_card_spent_in))
                        append(" ")
                        // A null month yields an empty string, which leaves the text ending in a
                        // space.
                        append(it.month?.title(context, true)?.lowercase().orEmpty())
                    }
                })
            }
            // Segments are replaced only when the state carries levels.
            state.levels?.let(levels::setSegments)
            state.levelEvent?.let {
                levelEvent.text = it.description
                levelEvent.visibility = View.VISIBLE
                // Confetti appears only for a platinum level event; otherwise it is GONE, so
                // levelEvent's 17dp gone bottom margin applies.
                congratulationsImage.visibility = if (it.isPlatinumLevelReached) View.VISIBLE else View.GONE
            } ?: run {
                levelEvent.visibility = View.GONE
                congratulationsImage.visibility = View.GONE
            }
            // No branch here hides the notice, so once it is shown it stays visible through later
            // renders.
            state.burningBonuses?.consume {
                // A whole amount picks the plural form of its own value (5.0 → 5); a fractional
                // one always uses quantity 2 (3.5 → 2).
                val quantity = if (it % 1 == 0.0) it.toInt() else 2
                val plurals = context.resources.getQuantityString(R.plurals.bonuses_plurals, quantity)
                burningBonuses.text = getString(R.string.bonuses_soon_burn, it.toStringAsSum(), plurals)
                burningBonuses.visibility = View.VISIBLE
            }
            // The only suspending step; the content is revealed only after it returns.
            state.qrCode?.let { renderQrCode(it) }
            // Later renders repeat these three steps, which then change nothing.
            shimmer.stopShimmer()
            shimmer.visibility = View.GONE
            contentRoot.visibility = View.VISIBLE
        }
    }

    /**
     * Applies one QR state: it sets a new bitmap when a code is present, shows or hides the update
     * control's parts, and starts or stops the pulse.
     */
    private suspend fun renderQrCode(qrCode: QrCodeUi) {
        qrCode.code?.let {
            // The bitmap is generated at the same pixel size as the image view; a null code leaves
            // the previous image in place.
            ZxingQrCodeImageGenerator.generate(it, qrCodeSize, qrCodeSize).let { qrCodeBitmap ->
                this.qrCode.setImageBitmap(qrCodeBitmap)
            }
        }
        // The whole control shows if either part is needed. For example, with the update flag set
        // and no error, the control and its update action show, while the delimiter and error stay
        // GONE.
        updateQrCode.visibility = if (qrCode.showUpdateButton || qrCode.error != null) View.VISIBLE else View.GONE
        // The delimiter appears only when the update action and the error are both shown.
        updateQrCode.delimiter.visibility = if (qrCode.showUpdateButton && qrCode.error != null) View.VISIBLE else View.GONE
        updateQrCode.error.visibility = if (qrCode.error != null) View.VISIBLE else View.GONE
        // The text is set on every call, so a null error clears the earlier message.
        updateQrCode.error.text = qrCode.error
        updateQrCode.update.visibility = if (qrCode.showUpdateButton) View.VISIBLE else View.GONE
        // Cancelling first resets alpha to 1 through the end callback, so start then begins a
        // fresh pulse. In the else branch, cancelling an animator that is not running does
        // nothing, so renders that are not updating do no harm.
        if (qrCode.isUpdating) {
            updateQrCodeButtonAnimator.apply {
                cancel()
                start()
            }
        } else updateQrCodeButtonAnimator.cancel()
    }
}
