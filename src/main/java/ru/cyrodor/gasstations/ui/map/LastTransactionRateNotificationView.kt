/*
 * Fills the banner that offers to rate a transaction and tells whether a point falls on it.
 * setData formats the transaction's date and time in the default locale and its total in rubles.
 * contains lets a touch handler on the parent test a point in the parent's coordinates.
 */
package ru.cyrodor.gasstations.ui.map

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import java.text.SimpleDateFormat
import java.util.Locale
import ru.cyrodor.gasstations.databinding.LastTransactionRateNotificationBinding
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.card.CardTransactionToRate

/**
 * Banner on the map that offers to rate the last transaction.
 */
class LastTransactionRateNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToRoot true, so the inflated layout becomes this frame's child.
     */
    private val binding = LastTransactionRateNotificationBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(transactionToRate: CardTransactionToRate) {
        val transaction = transactionToRate.transaction
        binding.lastTransactionRateNotificationInfoView.setData(
            date = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(transaction.date),
            time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(transaction.date),
            totalSum = Currency.RUB.formatted(context, transaction.totalSum)
        )
    }

    /**
     * Whether the point (x, y), in the parent's coordinates, lies on the banner.
     */
    fun contains(x: Float, y: Float): Boolean {
        val rect = Rect()
        // getHitRect gives the bounds in the parent's coordinates with the view's transform
        // applied; the float coordinates are truncated to ints before the test.
        getHitRect(rect)
        return rect.contains(x.toInt(), y.toInt())
    }
}
