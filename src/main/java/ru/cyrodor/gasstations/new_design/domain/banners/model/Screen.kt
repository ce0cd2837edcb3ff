package ru.cyrodor.gasstations.new_design.domain.banners.model

/**
 * Values of Banner.screens; one banner may list several screens.
 */
enum class Screen {

	/**
	 * Ввод суммы заправки
	 */
	REFUEL_SUM,

	/**
	 * Успешная оплата заправки
	 */
	REFUEL_PAY_SUCCESS,

	/**
	 * Успешная оплата СБП
	 */
	REFUEL_PAY_SUCCESS_SBP,

	/**
	 * Выбор ТРК/колонки
	 */
	REFUEL_COLUMNS,

	/**
	 * Выбор заправляемого топлива
	 */
	REFUEL_FUEL_TYPES,

	/**
	 * Процесс заправки, транзакция и т.п.
	 */
	REFUEL_SUCCESS,

	UNKNOWN
}
