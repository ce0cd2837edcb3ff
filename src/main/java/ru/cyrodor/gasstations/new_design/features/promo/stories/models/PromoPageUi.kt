/*
 * Holds one story page, built either from a remote promo (text fields and imageUrl) or from local
 * resources through fromLocal (a drawable, a string-resource button title and a click action). The
 * local-only fields default to null.
 */
package ru.cyrodor.gasstations.new_design.features.promo.stories.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PromoPageUi(
    val id: Int,
    val title: String,
    val description: String,
    val conditions: String,
    val duration: Int,
    val imageUrl: String?,
    val shouldShowContentButton: Boolean = false,

    val imageRes: Int? = null,
    @StringRes val contentButtonTitleRes: Int? = null,
    val contentButtonAction: (() -> Unit)? = null,
) {
    companion object {
        fun fromLocal(
            id: Int,
            duration: Int,
            @DrawableRes imageRes: Int?,
            @StringRes buttonTitleRes: Int?,
            contentButtonAction: (() -> Unit)?
        ): PromoPageUi {
            // Text fields are blank and imageUrl is null. The content button shows only when a
            // title resource is given, so a null buttonTitleRes gives false even if an action is
            // set.
            return PromoPageUi(
                id = id,
                title = "",
                description = "",
                conditions = "",
                duration = duration,
                imageUrl = null,
                shouldShowContentButton = buttonTitleRes != null,

                imageRes = imageRes,
                contentButtonTitleRes = buttonTitleRes,
                contentButtonAction = contentButtonAction
            )
        }
    }
}
