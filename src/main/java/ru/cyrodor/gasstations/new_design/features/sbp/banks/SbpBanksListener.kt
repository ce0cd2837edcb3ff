/*
 * Callback that hands a chosen SBP bank to the code hosting the list.
 */
package ru.cyrodor.gasstations.new_design.features.sbp.banks

import ru.cyrodor.gasstations.new_design.domain.sbp.models.SbpBank

internal interface SbpBanksListener {
	fun onBankSelected(bank: SbpBank)
}
