/*
 * Holds one spring's display data, including its photo count and feature categories.
 */
package ru.cyrodor.gasstations.new_design.features.spring.models

data class SpringUi(
    val imageUrl: String?,
    val imageQuantity: Int,
    val title: String,
    val address: String,
    val features: List<FeatureCategoryUi>
)
