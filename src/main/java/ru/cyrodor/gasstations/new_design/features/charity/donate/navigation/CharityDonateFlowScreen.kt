/*
 * Describes each step of the donate flow as a value that builds its own Fragment through create().
 * A navigator can take a step value and get a fresh fragment instance from it on every call.
 */
package ru.cyrodor.gasstations.new_design.features.charity.donate.navigation

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import ru.cyrodor.gasstations.new_design.features.bonuses.spend.BonusSpendingFragment
import ru.cyrodor.gasstations.new_design.features.charity.donate.success.CharityDonateSuccessFragment

sealed interface CharityDonateFlowScreen {

    data class BonusSpending(
        @StringRes val buttonTextRes: Int,
        @StringRes val errorTextRes: Int
    ) : CharityDonateFlowScreen {

        override fun create(): Fragment = BonusSpendingFragment.create(
            buttonText = buttonTextRes,
            errorText = errorTextRes
        )

    }

    data class DonateSuccess(
        val bonuses: Int
    ) : CharityDonateFlowScreen {

        /**
         * Passes the count to CharityDonateSuccessFragment.create, which stores it in the
         * fragment's arguments bundle.
         */
        override fun create(): Fragment = CharityDonateSuccessFragment.create(bonuses)

    }

    fun create(): Fragment
}
