/*
 * Renders a loyalty card that can flip between a face side and a reverse side, show an inactive
 * notice instead, or show a plain level-coloured placeholder. Callers fill it through setCard and
 * setCardLevel, which switch which of these layers is visible. changeCardState toggles the private
 * state, and its setter runs the flip animation and logs an analytics event. The shared
 * animationInProgress flag blocks new flips, and clicks on the reverse side's block, until the
 * running flip ends.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.card.MaterialCardView

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticBonusCardTurnBy
import ru.cyrodor.gasstations.analytics.AnalyticBonusCardTurnTo
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.models.card.Card
import ru.cyrodor.gasstations.models.card.CardLevel
import ru.cyrodor.gasstations.models.card.CardQRCode
import ru.cyrodor.gasstations.ui.bonuses.BonusesFactory

class BonusesCardView constructor(
	context: Context,
	attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

	/**
	 * Both animator sets are reused for every flip: faceAnimation is aimed at the side being
	 * hidden and reverseAnimation at the side being shown.
	 */
	val faceAnimation: AnimatorSet = AnimatorInflater.loadAnimator(context, R.animator.face_animator) as AnimatorSet
	val reverseAnimation: AnimatorSet = AnimatorInflater.loadAnimator(context, R.animator.reverse_animator) as AnimatorSet

	private val defaultLayout: ConstraintLayout
	private val defaultCardView: CardView
	private val inactiveCardView: MaterialCardView
	private val inactiveCardTextView: TextView
	val faceCardView: BonusesCardFaceView
	private val reverseCardView: BonusesCardReverseView
	private val progressBar: ProgressBar

	/**
	 * True from the start of a flip until reverseAnimation ends; only this view can change it.
	 */
	var animationInProgress = false
		private set

	/**
	 * Every assignment runs updateState and starts a flip, so set it only through changeCardState,
	 * which refuses while a flip is running.
	 */
	private var state = State.FACE
		set(value) {
			field = value
			updateState()
		}

	init {
		inflate(context, R.layout.bonuses_card, this)
		defaultLayout = findViewById(R.id.bonuses_card_default_layout)
		defaultCardView = findViewById(R.id.bonuses_card_default_cardView)
		inactiveCardView = findViewById(R.id.bonuses_card_inactive_cardView)
		inactiveCardTextView = findViewById(R.id.bonuses_card_inactive_textView)
		faceCardView = findViewById(R.id.bonuses_card_face_view)
		reverseCardView = findViewById(R.id.bonuses_card_reverse_view)
		progressBar = findViewById(R.id.bonuses_card_progressBar)

		// Moves the camera five times farther away, which flattens the perspective of X/Y
		// rotations applied to these views.
		faceCardView.cameraDistance = faceCardView.cameraDistance * 5f
		reverseCardView.cameraDistance = reverseCardView.cameraDistance * 5f

		// Forwards the face view's QR regeneration request to this view's onRegenerateQRCode,
		// which is read at call time, so it may be assigned after construction.
		faceCardView.onRegenerateQRCode = { qrCode, delay ->
			onRegenerateQRCode?.invoke(qrCode, delay)
		}

		// Clicks on the reverse side's block are dropped while a flip is running.
		reverseCardView.onBlockClicked = {
			if (!animationInProgress) {
				onBlockClicked?.invoke()
			}
		}
	}

	/**
	 * For an active card, both sides get the data, but only the side matching the current state is
	 * shown, so a refresh keeps the side the user flipped to. An inactive card shows only the
	 * status text. In both cases the level placeholder is hidden.
	 */
	fun setCard(card: Card) {
		if (card.isActive()) {
			faceCardView.setCard(card)
			reverseCardView.setCard(card)

			when (state) {
				State.FACE -> {
					faceCardView.visibility = View.VISIBLE
					reverseCardView.visibility = View.INVISIBLE
				}
				State.REVERSE -> {
					faceCardView.visibility = View.INVISIBLE
					reverseCardView.visibility = View.VISIBLE
				}
			}
			inactiveCardView.visibility = View.GONE
		} else {
			inactiveCardTextView.text = context.resources.getString(R.string.bonuses_card_status, card.statusTitle)
			faceCardView.visibility = View.INVISIBLE
			reverseCardView.visibility = View.INVISIBLE
			inactiveCardView.visibility = View.VISIBLE
		}
		defaultLayout.visibility = View.GONE
	}

	/**
	 * Shows the placeholder in the colour BonusesFactory maps the level to (the level may be null)
	 * and hides both card sides; the inactive view is left as it is.
	 */
	fun setCardLevel(cardLevel: CardLevel?) {
		val colorRes: Int = BonusesFactory.getCardLevelColor(cardLevel)
		val color: Int = ContextCompat.getColor(context, colorRes)
		defaultCardView.setCardBackgroundColor(color)
		defaultLayout.visibility = View.VISIBLE
		faceCardView.visibility = View.INVISIBLE
		reverseCardView.visibility = View.INVISIBLE
	}

	fun setQRCode(newQRCode: CardQRCode?) {
		faceCardView.setQRCode(newQRCode)
	}

	fun setQRCodeImage(qrCodeImage: Bitmap?) {
		faceCardView.setQRCodeImage(qrCodeImage)
	}

	/**
	 * Example: in FACE with no flip running, this sets REVERSE and the setter starts the flip. A
	 * second call during that flip is ignored, so the state cannot run ahead of the visible side.
	 */
	fun changeCardState() {
		if (animationInProgress) return
		state = when (state) {
			State.FACE -> State.REVERSE
			State.REVERSE -> State.FACE
		}
	}

	fun startLoading() {
		progressBar.visibility = View.VISIBLE
	}

	fun stopLoading() {
		progressBar.let {
			if (it.visibility != View.GONE) {
				it.visibility = View.GONE
			}
		}
	}

	/**
	 * Makes the target side visible before the flip so that both sides are drawn during the
	 * rotation, then logs each change as a turn made by button.
	 */
	private fun updateState() {
		when (state) {
			State.FACE -> {
				faceCardView.visibility = View.VISIBLE
				flipAnimation(reverseCardView, faceCardView, onStateChanged)
				AnalyticsManager.logEvent(
					AnalyticEvent.BonusCardTurn(
						by = AnalyticBonusCardTurnBy.BUTTON,
						to = AnalyticBonusCardTurnTo.FRONT
					)
				)
			}
			State.REVERSE -> {
				reverseCardView.visibility = View.VISIBLE
				flipAnimation(faceCardView, reverseCardView, onStateChanged)
				AnalyticsManager.logEvent(
					AnalyticEvent.BonusCardTurn(
						by = AnalyticBonusCardTurnBy.BUTTON,
						to = AnalyticBonusCardTurnTo.BACK
					)
				)
			}
		}
	}

	/**
	 * The listener on reverseAnimation finishes the flip: it hides the old side, reports the new
	 * state, clears the flag and removes all listeners, so this flip's listener does not fire
	 * again on the next one.
	 */
	private fun flipAnimation(fromView: View, toView: View, onAnimationEnd: ((State) -> Unit)?) {
		if (animationInProgress) return
		animationInProgress = true
		toView.visibility = View.VISIBLE
		faceAnimation.setTarget(fromView)
		reverseAnimation.setTarget(toView)
		faceAnimation.start()
		reverseAnimation.start()
		reverseAnimation.addListener(object : Animator.AnimatorListener {
			override fun onAnimationStart(animation: Animator) {}
			override fun onAnimationEnd(animation: Animator) {
				fromView.visibility = View.INVISIBLE
				// Passes the state that was set before the flip started, which is the side now
				// showing.
				onAnimationEnd?.invoke(state)
				animationInProgress = false
				reverseAnimation.removeAllListeners()
			}

			override fun onAnimationCancel(animation: Animator) {}
			override fun onAnimationRepeat(animation: Animator) {}
		})
	}

	/**
	 * Callbacks set by the owner; each is optional and is invoked only when non-null.
	 */
	var onRegenerateQRCode: ((qrCode: String, delay: Int) -> Unit)? = null
	var onStateChanged: ((State) -> Unit)? = null
	var onBlockClicked: (() -> Unit)? = null

	enum class State {
		FACE,
		REVERSE
	}
}
