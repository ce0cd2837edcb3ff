/*
 * Converts a domain Spring into the SpringUi display model. Its photos become a cover URL and a
 * count, and its impurities become one feature category whose children are water-feature rows for
 * the expandable list.
 */
package ru.cyrodor.gasstations.new_design.features.spring.mappers

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.domain.geo_objects.springs.models.Spring
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue
import ru.cyrodor.gasstations.new_design.features.spring.models.FeatureCategoryUi
import ru.cyrodor.gasstations.new_design.features.spring.models.SpringUi
import ru.cyrodor.gasstations.new_design.features.spring.models.WaterFeatureUi

class SpringMapper : Mapper<Spring, SpringUi> {
    override fun map(spring: Spring): SpringUi {
        // For three photos, imageUrl is the first and imageQuantity is 3. Null photos give a null
        // URL and 0. Null impurities leave the category's children null, but features still holds
        // exactly one category.
        return SpringUi(
            imageUrl = spring.photos?.firstOrNull(),
            imageQuantity = spring.photos?.size ?: 0,
            title = spring.title,
            address = spring.address,
            features = listOf(
                FeatureCategoryUi(
                    title = StringValue.StringResource(R.string.spring_water_feature),
                    children = spring.impurities?.map { imp ->
                        WaterFeatureUi(
                            concentration = imp.concentration.toString(), id = "0",
                            title = StringValue.DynamicString(imp.title)
                        )
                    }
                )
            )
        )
    }
}
