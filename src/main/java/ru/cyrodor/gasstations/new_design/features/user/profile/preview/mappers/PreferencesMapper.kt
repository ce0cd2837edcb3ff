/*
 * Converts domain user preferences into PreferencesUi, copying the four preference flags
 * unchanged.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.preview.mappers

import ru.cyrodor.gasstations.new_design.domain.user.profile.models.User
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.user.profile.preview.models.PreferencesUi

class PreferencesMapper : Mapper<User.Preferences, PreferencesUi> {

    /**
     * The arguments are positional, so their order must match the order of PreferencesUi's
     * constructor parameters, or the flags end up in the wrong fields.
     */
    override fun map(preferences: User.Preferences): PreferencesUi =
        PreferencesUi(
            preferences.isEmailNewsletterEnabled,
            preferences.isSmsMailingEnabled,
            preferences.isReceiveElectronicReceiptEnabled,
            preferences.isReceiveAdvertising
        )
}
