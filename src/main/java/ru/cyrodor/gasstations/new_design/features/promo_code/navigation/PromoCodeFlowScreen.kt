/*
 * Models each promo-code flow destination as a value that builds its own fragment, so a navigator
 * can show a screen from one of these values without creating fragments itself.
 */
package ru.cyrodor.gasstations.new_design.features.promo_code.navigation

import androidx.fragment.app.Fragment

import ru.cyrodor.gasstations.new_design.features.promo_code.enter.PromoCodeEnterFragment
import ru.cyrodor.gasstations.new_design.features.promo_code.success.PromoCodeSuccessFragment

sealed interface PromoCodeFlowScreen {

    fun create(): Fragment

    data object Enter : PromoCodeFlowScreen {

        override fun create(): Fragment = PromoCodeEnterFragment()
    }

    data class Success(
        val code: String,
        val title: String
    ) : PromoCodeFlowScreen {

        /**
         * Code and title go through the factory so they end up in the new fragment's arguments
         * bundle.
         */
        override fun create(): Fragment = PromoCodeSuccessFragment.create(
            code, title
        )
    }

}
