/*
 * Describes a service tile whose caption comes from a string resource or a plain title, with two
 * presets built by companion factories.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.models

import android.content.Context

import ru.cyrodor.gasstations.presentation.R

data class ServiceUi(
    val name : String,
    val title: String?  = null,
    val imageUrl: String? = null,
    val img: Int? = null,
    val titleRes: Int? = null
){
    /**
     * Prefers the resource when a context exists, so the coffee preset with a null context yields
     * an empty string.
     */
    fun getTitle(context: Context?): String {
        return if (context != null && titleRes != null) context.getString(titleRes)
        else title ?: ""
    }


    companion object {
        internal const val BUY_COFFEE_SERVICE_NAME = "buy_coffee_service_name"
        internal const val CHARITY_SERVICE_NAME = "charity_preset"
        internal const val BUY_COFFEE_SERVICE_ID = -100

        internal fun getBuyCoffeeService() = ServiceUi(
            name = BUY_COFFEE_SERVICE_NAME,
            img = R.drawable.buy_coffee_service,
            titleRes = R.string.goods_buy_coffee
        )

        /**
         * Sets a fixed title and no titleRes, so getTitle returns it even without a context.
         */
        internal fun getCharityService() = ServiceUi(
            name = CHARITY_SERVICE_NAME,
            //TODO Перевод
            title = "Добрые дела",
            img = R.drawable.charity
        )
    }
}
