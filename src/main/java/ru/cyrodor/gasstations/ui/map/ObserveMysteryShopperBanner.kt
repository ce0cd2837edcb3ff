package ru.cyrodor.gasstations.ui.map

/**
 * Shows or hides the mystery shopper banner.
 */
internal suspend fun MapActivity.observeMysteryShopperBanner() {
    // Each emitted flag sets the banner visibility; suspends while collecting.
    mysteryShopperTaskViewModel.showMysteryShopperBanner.collect(
        MysteryShopperBannerCollector(this)
    )
}
