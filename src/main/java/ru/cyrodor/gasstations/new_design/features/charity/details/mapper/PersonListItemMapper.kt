/*
 * Converts a PersonListItem from the persons list into the CharityPersonDetails model of the
 * details feature through the shared Mapper contract. All fourteen fields are copied by name
 * without calculation, so sums and days left keep the exact text the list item holds.
 */
package ru.cyrodor.gasstations.new_design.features.charity.details.mapper

import ru.cyrodor.gasstations.new_design.features.charity.details.models.CharityPersonDetails
import ru.cyrodor.gasstations.new_design.features.charity.persons.models.PersonListItem
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper

class PersonListItemMapper : Mapper<PersonListItem, CharityPersonDetails> {

    override fun map(i: PersonListItem): CharityPersonDetails {
        // Named arguments keep this mapping order-independent; a new CharityPersonDetails property
        // without a default value makes this call fail to compile until it is filled here.
        return CharityPersonDetails(
            id = i.id,
            fullName = i.fullName,
            ageAndCity = i.ageAndCity,
            requiredSum = i.requiredSum,
            collectedSum = i.collectedSum,
            progress = i.progress,
            daysLeft = i.daysLeft,
            diagnosis = i.diagnosis,
            goal = i.goal,
            story = i.story,
            mainPhoto = i.mainPhoto,
            photos = i.photos,
            isCollectionCompleted = i.isCollectionCompleted,
            isActive = i.isActive
        )
    }
}
