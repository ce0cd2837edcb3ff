/*
 * Row state for one payment method: an id for diffing, a title, an icon resource, flags and its
 * source domain object.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.list.models

import androidx.annotation.DrawableRes
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod

data class PaymentMethodUi(
    val id: String,
    val title: String,
    @DrawableRes val icon: Int,
    val isCurrent: Boolean,
    val isDeletable: Boolean,
    val isInEditMode: Boolean,
    val domainPaymentMethod: PaymentMethod
)
