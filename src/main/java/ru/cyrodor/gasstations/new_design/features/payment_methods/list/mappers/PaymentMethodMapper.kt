/*
 * Turns domain payment methods into PaymentMethodUi rows. A bank card is keyed by its token,
 * titled with the tail of its number and given a brand icon, while SBP is keyed by its bank id and
 * gets a fixed string title and icon. Both branches copy the current and deletable flags, start
 * outside edit mode and keep the domain object. The application context is used only to resolve
 * the SBP title string.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.list.mappers

import android.content.Context
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.payment_methods.list.models.PaymentMethodUi
import ru.cyrodor.gasstations.presentation.R

class PaymentMethodMapper(private val appContext: Context) :
    Mapper<PaymentMethod, PaymentMethodUi> {

    override fun map(paymentMethod: PaymentMethod): PaymentMethodUi {
        return when (paymentMethod) {
            is PaymentMethod.BankCard -> PaymentMethodUi(
                id = paymentMethod.token,
                title = getDisplayableCardNumber(paymentMethod.number),
                icon = when (paymentMethod.type) {
                    PaymentMethod.BankCard.Type.MASTERCARD -> R.drawable.ic_payment_type_mastercard
                    PaymentMethod.BankCard.Type.VISA -> R.drawable.ic_payment_type_visa
                    PaymentMethod.BankCard.Type.MIR -> R.drawable.ic_payment_type_mir
                    // A card whose type is null gets the default icon.
                    null -> R.drawable.ic_payment_type_default
                },
                isCurrent = paymentMethod.isCurrent,
                isDeletable = paymentMethod.isDeletable,
                isInEditMode = false,
                domainPaymentMethod = paymentMethod
            )
            is PaymentMethod.Sbp -> PaymentMethodUi(
                id = paymentMethod.bankId,
                title = appContext.getString(R.string.common_sbp),
                icon = R.drawable.ic_payment_type_sbp,
                isCurrent = paymentMethod.isCurrent,
                isDeletable = paymentMethod.isDeletable,
                isInEditMode = false,
                domainPaymentMethod = paymentMethod
            )
        }
    }

    private fun getDisplayableCardNumber(number: String): String {
        // For example, "1234567890" gives "67890", and a number shorter than 5 characters gives an
        // empty title.
        return if (number.length >= 5) {
            number.takeLast(5)
        } else {
            ""
        }
    }
}
