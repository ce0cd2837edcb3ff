/*
 * Lists four document types as constants in a fixed declaration order.
 */
package ru.cyrodor.gasstations.new_design.features.user.profile.create.models

enum class DocumentType {
    LICENSE,
    PRIVACY_POLICY,
    PERSONAL_DATA,
    PROMOTIONAL
}
