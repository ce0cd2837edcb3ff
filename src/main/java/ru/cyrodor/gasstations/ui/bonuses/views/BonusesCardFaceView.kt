/*
 * Renders the front of a bonus card: the level badge, discount percent, bonus balance and a QR
 * code image. setCard styles the badge from the card level. setQRCode stores a code whose setter
 * asks the owner, through onRegenerateQRCode, for an image sized to the image view. Because the
 * view has no size until it is laid out, init postpones that request to the first layout pass. The
 * bitmap is shown through setQRCodeImage, which hides the image when given null.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import kotlin.math.min

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.toStringAsPercent
import ru.cyrodor.gasstations.extensions.toStringAsSum
import ru.cyrodor.gasstations.models.card.Card
import ru.cyrodor.gasstations.models.card.CardLevel
import ru.cyrodor.gasstations.models.card.CardQRCode
import ru.cyrodor.gasstations.ui.bonuses.BonusesFactory

class BonusesCardFaceView constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs) {

    private lateinit var cardTypeCardView: CardView
    private lateinit var cardTypeTitleTextView: TextView
    private lateinit var cardTypeVipImageView: ImageView
    private lateinit var cardTypePercentTextView: TextView
    private lateinit var bonusesAmountTextView: TextView
    private lateinit var qrCodeImageView: ImageView

    /**
     * Assigning a code immediately tries to regenerate the image. Before the first layout this
     * does nothing, and the layout listener in init repeats the attempt with the latest stored
     * value.
     */
    private var cardQRCode: CardQRCode? = null
        set(value) {
            field = value
            updateQRCodeImage(value)
        }

    /**
     * Invoked when QRCode image should be generated
     */
    var onRegenerateQRCode: ((text: String, size: Int) -> Unit)? = null

    init {
        inflate(context, R.layout.bonuses_card_face, this)

        cardTypeCardView = findViewById(R.id.bonuses_card_face_type_card_view)
        cardTypeTitleTextView = findViewById(R.id.bonuses_card_face_card_type_textView)
        cardTypeVipImageView = findViewById(R.id.bonuses_card_face_vip_imageView)
        cardTypePercentTextView = findViewById(R.id.bonuses_card_face_card_type_percent_textView)
        bonusesAmountTextView = findViewById(R.id.bonuses_card_face_bonuses_amount_textView)
        qrCodeImageView = findViewById(R.id.bonuses_card_face_qrcode_imageView)

        // A freshly inflated view is normally not laid out yet, so the else branch usually runs.
        // The listener removes itself on its first call, so later size changes do not trigger
        // regeneration.
        if (qrCodeImageView.isLaidOut && !qrCodeImageView.isLayoutRequested)
            updateQRCodeImage(cardQRCode)
        else {
            qrCodeImageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    view.removeOnLayoutChangeListener(this)
                    updateQRCodeImage(cardQRCode)
                }
            })
        }
    }

    fun setCard(card: Card) {
        // The pair is (title text colour, badge background). For example, VIP gives black title
        // text on bonuses_vip, and any level not listed falls back to bonuses_card_bg on n0.
        val (bgColor, cardViewBgColor) = when (card.level) {
            CardLevel.SILVER -> Pair(R.color.bonuses_card_bg, R.color.bonuses_silver)
            CardLevel.GOLD -> Pair(R.color.bonuses_card_bg, R.color.bonuses_gold)
            CardLevel.PLATINUM -> Pair(R.color.n0, R.color.black)
            CardLevel.VIP -> Pair(R.color.black, R.color.bonuses_vip)
            else -> Pair(R.color.bonuses_card_bg, R.color.n0)
        }

        cardTypeCardView.setCardBackgroundColor(ContextCompat.getColor(context, cardViewBgColor))
        cardTypeVipImageView.visibility = if (card.level == CardLevel.VIP) View.VISIBLE else View.GONE
        cardTypeTitleTextView.text = resources.getString(BonusesFactory.getCardLevelTitle(card.level))
        cardTypeTitleTextView.setTextColor(ContextCompat.getColor(context, bgColor))
        cardTypePercentTextView.text = card.discountPercent.toStringAsPercent()
        bonusesAmountTextView.text = card.bonusCount.toStringAsSum()
    }

    fun setQRCode(cardQRCode: CardQRCode?) {
        this.cardQRCode = cardQRCode
    }

    fun setQRCodeImage(qrCodeImage: Bitmap?) {
        qrCodeImageView.setImageBitmap(qrCodeImage)
        // INVISIBLE rather than GONE keeps the image's space, so the card does not shift while a
        // code is absent or pending.
        qrCodeImageView.visibility = if (qrCodeImage == null) View.INVISIBLE else View.VISIBLE
    }

    private fun updateQRCodeImage(cardQRCode: CardQRCode?) {
        // A zero dimension means the view is not measured yet, so the call returns without
        // clearing or requesting anything.
        if (qrCodeImageView.width == 0 || qrCodeImageView.height == 0)
            return

        val code = cardQRCode?.code
        if (code == null) {
            setQRCodeImage(null)
            return
        }

        // Uses the shorter side so a square code fits: a 300x240 view yields 240.
        val qrCodeSize = min(qrCodeImageView.width, qrCodeImageView.height)
        onRegenerateQRCode?.invoke(code, qrCodeSize)
    }
}
