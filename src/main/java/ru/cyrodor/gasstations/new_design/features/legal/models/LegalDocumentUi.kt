/*
 * Display model of one legal document: a shown title and an unused-here link.
 */
package ru.cyrodor.gasstations.new_design.features.legal.models

data class LegalDocumentUi(
    val title: String,
    val link: String
)
