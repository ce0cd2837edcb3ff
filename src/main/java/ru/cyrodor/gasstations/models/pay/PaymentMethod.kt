/*
 * Payment methods as a closed set of two kinds, a saved bank card or SBP, each with its own title,
 * subtitle and icon. Cards can be deleted and SBP cannot. Cards are matched by card token, while
 * SBP values match one another whatever their bankId.
 */
package ru.cyrodor.gasstations.models.pay

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import ru.cyrodor.gasstations.R

sealed class PaymentMethod {

    data class Card(
        val bankCard: BankCard,
    ) : PaymentMethod()

    data class SBP(
        val bankId: String,
    ) : PaymentMethod()

    /** Можно ли удалить способ оплаты */
    val canBeDeleted: Boolean get() = when (this) {
        is Card -> true
        is SBP -> false
    }

    /**
     * A Card other matches only when this is also a Card with the same bankCard token; an SBP
     * other matches any SBP, even with a different bankId.
     */
    override fun equals(other: Any?): Boolean {
        return other is PaymentMethod && when (other) {
            is Card -> (this as? Card)?.bankCard?.token == other.bankCard.token
            is SBP -> this is SBP
        }
    }

    /**
     * Cards show their number; SBP shows a localized string resource.
     */
    fun getTitle(context: Context): String {
        return when (this) {
            is Card -> bankCard.number
            is SBP -> context.getString(R.string.fuel_payment_sbp)
        }
    }

    val subtitle: String? get() = when (this) {
        is Card -> bankCard.expirationDate
        is SBP -> null
    }

    /**
     * A card's icon comes from its card type and is null when the card has no type; SBP uses a
     * fixed drawable.
     */
    fun getIcon(context: Context): Drawable? {
        return when (this) {
            is Card -> bankCard.cardType?.getIcon(context)
            is SBP -> ContextCompat.getDrawable(context, R.drawable.fuel_payment_method_sbp_icon)
        }
    }

    override fun hashCode(): Int {
        return when (this) {
            is Card -> bankCard.token.hashCode()
            is SBP -> bankId.hashCode()
        }
    }
}
