/*
 * Marks the promotional-consent text from resources as a link in the green_base color through the
 * supplied LinkBuilder. A tap on it reaches the screen as a LinkClick for
 * DocumentType.PROMOTIONAL.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.create

import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.LinkBuilder
import ru.cyrodor.gasstations.new_design.features.user.profile.create.models.DocumentType
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getString

internal class PromoConsentLinkBuilder(
    private val view: MaterialTextView,
    private val screen: ScreenImpl,
) : (LinkBuilder) -> Unit {
    override fun invoke(makeLinks: LinkBuilder) {
        makeLinks.link(
            view.getString(R.string.registration_agreement_promo_consent),
            view.getColor(ru.cyrodor.ui.R.color.green_base),
        ) {
            // onEvent is read at tap time, so a callback set after the link is built still gets
            // the click; a null callback drops it.
            screen.onEvent?.invoke(Contract.Event.LinkClick(DocumentType.PROMOTIONAL))
        }
    }
}
