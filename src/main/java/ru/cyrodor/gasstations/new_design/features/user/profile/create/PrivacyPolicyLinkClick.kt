/*
 * Forwards a tap on the privacy-policy link to the screen as a LinkClick for
 * DocumentType.PRIVACY_POLICY, dropped while onEvent is null.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.create

import ru.cyrodor.gasstations.new_design.features.user.profile.create.models.DocumentType

internal class PrivacyPolicyLinkClick(private val screen: ScreenImpl) : () -> Unit {
    override fun invoke() {
        screen.onEvent?.invoke(Contract.Event.LinkClick(DocumentType.PRIVACY_POLICY))
    }
}
