/*
 * Shop details sent to GoodsActivity as an intent extra; @Parcelize generates the parceling code.
 */
package ru.cyrodor.gasstations.features.goods.presentation.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.cyrodor.gasstations.models.Currency

@Parcelize
class Shop(
    val id: String,
    val number: Int,
    val address: String,
    val currency: Currency
) : Parcelable
