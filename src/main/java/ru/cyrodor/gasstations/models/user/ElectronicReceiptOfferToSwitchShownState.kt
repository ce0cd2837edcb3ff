package ru.cyrodor.gasstations.models.user

/**
 * Состояние отображения предложения о переходе на безбумажные чеки.
 */
enum class ElectronicReceiptOfferToSwitchShownState {
	NOT_SHOWN,
	SHOWN,
	REMIND_LATER
}
