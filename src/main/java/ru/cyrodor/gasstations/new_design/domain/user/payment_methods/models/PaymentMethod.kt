/*
 * Models two payment method kinds, Sbp and BankCard, as a sealed hierarchy so that when
 * expressions over them stay exhaustive. Both kinds carry isCurrent, and only BankCard reports
 * itself as deletable.
 */
package ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models

sealed class PaymentMethod private constructor(open val isCurrent: Boolean) {

    /**
     * This when has no else branch, so adding a subclass fails compilation until its deletability
     * is set here.
     */
    val isDeletable: Boolean
        get() = when (this) {
            is Sbp -> false
            is BankCard -> true
        }

    override fun toString(): String {
        return "PaymentMethod(isCurrent=$isCurrent, isDeletable=$isDeletable)"
    }

    data class Sbp(
        val bankId: String,
        override val isCurrent: Boolean,
    ) : PaymentMethod(isCurrent)

    data class BankCard(
        val token: String,
        val number: String,
        val expirationDate: String,
        val type: Type?,
        override val isCurrent: Boolean,
    ) : PaymentMethod(isCurrent) {

        /**
         * Replaces the data class default so the card's string leaves out isCurrent.
         */
        override fun toString(): String {
            return "BankCard(token='$token', number='$number', expirationDate='$expirationDate', type=$type)"
        }

        enum class Type {
            MASTERCARD, VISA, MIR
        }
    }
}
