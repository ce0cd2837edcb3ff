/*
 * Forwards a tap on the personal-data link to the screen as a LinkClick for
 * DocumentType.PERSONAL_DATA, dropped while onEvent is null.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.create

import ru.cyrodor.gasstations.new_design.features.user.profile.create.models.DocumentType

internal class PersonalDataLinkClick(private val screen: ScreenImpl) : () -> Unit {
    override fun invoke() {
        screen.onEvent?.invoke(Contract.Event.LinkClick(DocumentType.PERSONAL_DATA))
    }
}
