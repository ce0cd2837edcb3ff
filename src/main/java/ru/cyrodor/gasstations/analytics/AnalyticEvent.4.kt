package ru.cyrodor.gasstations.analytics

/**
 * Each subtype fixes its event string here. The string is separate from the Kotlin class name, so
 * renaming a class leaves its string unchanged, and editing a string leaves the class name
 * unchanged.
 */
sealed class AnalyticEvent(
    private val name: String
): IAnalyticsEvent {

    // <editor-fold desc="locationDisable">
    data class LocationDisabledPrompt(
        val by: AnalyticLocationDisable,
    ): AnalyticEvent("locationDisabledPrompt")

    object LocationDisabledPromptSettings: AnalyticEvent("locationDisabledPromptSettings")
    object LocationDisabledPromptCancel: AnalyticEvent("locationDisabledPromptCancel")
    // </editor-fold>

    // <editor-fold desc="launch">
    object LaunchShow: AnalyticEvent("launchShow")

    object LaunchAnimationStart: AnalyticEvent("launchAnimationStart")

    object LaunchAnimationEnd: AnalyticEvent("launchAnimationEnd")

    object LaunchAnimationTimer: AnalyticEvent("launchAnimationTimer")

    object LaunchAnimationCancel: AnalyticEvent("launchAnimationCancel")

    object LaunchAnimationRepeat: AnalyticEvent("launchAnimationRepeat")
    // </editor-fold>

    // <editor-fold desc="main">
    object MainShow: AnalyticEvent("mainShow")
    // </editor-fold>

    // <editor-fold desc="map">
    object MapLocateMeBtn: AnalyticEvent("mapLocateMeBtn")
    object MapNearestGSBtn: AnalyticEvent("mapNearestGSBtn")
    object MapZoomInBtn: AnalyticEvent("mapZoomInBtn")
    object MapZoomOutBtn: AnalyticEvent("mapZoomOutBtn")
    object MapZoomGesture: AnalyticEvent("mapZoomGesture")

    /**
     * As a data class, two selections are equal only when both type and id match.
     */
    data class MapObjSelect(
        val type: AnalyticMapObjType, val id: String,
    ): AnalyticEvent("mapObjSelect")

    object MapDiscountInfoOpen: AnalyticEvent("mapDiscountInfoOpen")
    object MapDiscountInfoClose: AnalyticEvent("mapDiscountInfoClose")
    object MapDiscountBannerClick: AnalyticEvent("mapDiscountBannerClick")
    object MapDiscountBannerClose: AnalyticEvent("mapDiscountBannerClose")
    // </editor-fold>

    // <editor-fold desc="instruction">
    data class InstructionOpen(
        val type: AnalyticInstructionOpenType,
    ): AnalyticEvent("instructionOpen")

    data class InstructionTypeChange(
        val to: AnalyticInstructionType,
    ): AnalyticEvent("instructionTypeChange")

    object InstructionClose: AnalyticEvent("instructionClose")
    object InstructionGotoSms: AnalyticEvent("instructionGotoSms")
    object InstructionCopyPhone: AnalyticEvent("instructionCopyPhone")
    // </editor-fold>

    // <editor-fold desc="inputPromocode">
    object InputPromocodeOpen: AnalyticEvent("inputPromocodeOpen")

    data class InputPromocodeClose(
        val by: AnalyticInputPromocodeCloseBy,
    ): AnalyticEvent("inputPromocodeClose")

    object InputPromocodeSuccess: AnalyticEvent("inputPromocodeSuccess")
    object InputPromocodeError: AnalyticEvent("inputPromocodeError")
    object InputPromocodeSuccessBonusHistoryClick: AnalyticEvent("inputPromocodeSuccessBonusHistoryClick")
    // </editor-fold>

    // <editor-fold desc="refuelGoods">
    data object GoodsPayClick: AnalyticEvent("refuelGoodsPayClick")
    data object GoodsPaySuccess: AnalyticEvent("refuelGoodsPaySuccess")
    data object GoodsPayError: AnalyticEvent("refuelGoodsPayError")

    /**
     * In the string "Sbp" comes before "Goods", the reverse of the order in the class name.
     */
    data object GoodsSbpPayClick: AnalyticEvent("refuelSbpGoodsPayClick")
    data object GoodsSbpPaySuccess: AnalyticEvent("refuelSbpGoodsPaySuccess")
    data object GoodsSbpPayError: AnalyticEvent("refuelSbpGoodsPayError")
    // </editor-fold>

}
