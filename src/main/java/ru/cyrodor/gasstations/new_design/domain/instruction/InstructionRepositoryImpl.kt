/*
 * Builds instruction content for each scenario. getInstructionContent dispatches on the scenario
 * to a private builder that returns a title plus a list of sections. The three main scenarios wrap
 * hints read from RemoteConfig in a single section with only items supplied, so their text is
 * whatever RemoteConfig holds at call time. The connect and disconnect charging scenarios use
 * hard-coded Russian strings instead. Every call builds a new InstructionContentData, so nothing
 * is cached or shared between calls.
 */
package ru.cyrodor.gasstations.new_design.domain.instruction

import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.new_design.domain.instruction.models.InstructionContentData
import ru.cyrodor.gasstations.new_design.domain.instruction.models.InstructionScenario
import ru.cyrodor.gasstations.new_design.domain.instruction.models.InstructionSectionData

class InstructionRepositoryImpl : InstructionRepository {

    override fun getInstructionContent(scenario: InstructionScenario): InstructionContentData {
        // Because this when is used as an expression without an else branch, it must cover every
        // InstructionScenario value, so a new value fails compilation until a builder is mapped
        // here.
        return when (scenario) {
            InstructionScenario.MAIN_REFUELING -> createMainRefuelingContent()
            InstructionScenario.MAIN_CHARGING -> createMainChargingContent()
            InstructionScenario.MAIN_GOODS -> createMainGoodsContent()
            InstructionScenario.CONNECT_CHARGING -> createConnectChargingContent()
            InstructionScenario.DISCONNECT_CHARGING -> createDisconnectChargingContent()
        }
    }

    // Спрощене створення для MAIN категорій - тільки заголовок та content
    private fun createMainRefuelingContent(): InstructionContentData {
        // Refueling hints are read from RemoteConfig on each call; if that list is empty, the
        // single section simply has no items.
        return InstructionContentData(
            title = "Подсказки по заправке",
            sections = listOf(
                InstructionSectionData(
                    items = getRefuelingHints()
                )
            )
        )
    }

    /**
     * Same single-section shape as refueling, but with its own title and the charging hint list.
     */
    private fun createMainChargingContent(): InstructionContentData {
        return InstructionContentData(
            title = "Подсказки по зарядке",
            sections = listOf(
                InstructionSectionData(
                    items = getChargingHints()
                )
            )
        )
    }

    /**
     * Goods uses the generic "Инструкция" title, the same one as the connect-charging screen; only
     * the item source differs.
     */
    private fun createMainGoodsContent(): InstructionContentData {
        return InstructionContentData(
            title = "Инструкция",
            sections = listOf(
                InstructionSectionData(
                    items = getGoodsHints()
                )
            )
        )
    }

    /**
     * Six fixed steps kept in execution order; the last one is a warning rather than an action,
     * but it is stored as an ordinary item, so nothing structurally marks it apart from the steps.
     */
    private fun createConnectChargingContent(): InstructionContentData {
        return InstructionContentData(
            title = "Инструкция",
            sections = listOf(
                InstructionSectionData(
                    items = listOf(
                        "Припаркуйтесь так, чтобы коннектор доставал до разъёма авто. Заглушите машину.",
                        "Выберите коннектор, укажите объём и оплатите заказ.",
                        "Подключите кабель (до щелчка).",
                        "Ждите завершения зарядки (следите в приложении).",
                        "Отключите кабель (разблокируйте разъём → верните на станцию).",
                        "Важно: после зарядки не блокируйте станцию с подключённым кабелем."
                    )
                )
            )
        )
    }

    private fun createDisconnectChargingContent(): InstructionContentData {
        // Each connector type gets its own section, with the type as its title. The third
        // CHAdeMO step packs three sub-steps into one string separated by newlines.
        return InstructionContentData(
            title = "Как извлечь коннектор?",
            sections = listOf(
                InstructionSectionData(
                    title = "CHAdeMO",
                    items = listOf(
                        "Нажмите и удерживайте кнопку в верхней части разъёма",
                        "Проверьте индикатор — если горит, зарядка ещё не завершена",
                        "Если индикатор погас:\n— Плотно прижмите разъём к порту\n— Отведите фиксатор вперёд\n— Плавно извлеките разъём"
                    )
                ),
                InstructionSectionData(
                    title = "GBT",
                    items = listOf(
                        "Нажмите и удерживайте кнопку в верхней части разъёма",
                        "Покачивая из стороны в сторону, извлеките разъём",
                        "Используйте обе руки для удобства"
                    )
                ),
                InstructionSectionData(
                    title = "Type 2",
                    items = listOf(
                        "Нажмите кнопку разблокировки на корпусе разъёма",
                        "Удерживая кнопку, плавно потяните разъём на себя",
                        "Верните кабель в держатель станции"
                    )
                ),
                InstructionSectionData(
                    title = "CCS Combo",
                    items = listOf(
                        "Нажмите кнопку разблокировки на корпусе разъёма",
                        "Удерживайте 2-3 секунды до щелчка",
                        "Плавно извлеките разъём без перекоса. Для CCS2 дополнительно проверьте отщёлкивание фиксатора"
                    )
                )
            )
        )
    }

    /**
     * Each hint getter copies the RemoteConfig value with toList(), so callers get a new list
     * whose contents do not follow later mutations of the source collection.
     */
    private fun getRefuelingHints(): List<String> {
        return RemoteConfig.refuelingHints.toList()
    }

    /**
     * Goods hints are copied the same way as refueling hints.
     */
    private fun getGoodsHints(): List<String> {
        return RemoteConfig.goodsHints.toList()
    }

    /**
     * Charging hints are copied the same way, one new list per call.
     */
    private fun getChargingHints(): List<String> {
        return RemoteConfig.chargingHints.toList()
    }
}
