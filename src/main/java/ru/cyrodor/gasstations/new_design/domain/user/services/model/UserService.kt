package ru.cyrodor.gasstations.new_design.domain.user.services.model

/**
 * User services
 *
 * @property name might be any
 * @property title might be Tank or Repair etc.
 * @property subtitle might be Check balance or Order
 * @property imageUrl image url of the service
 * @property ordinal order in the array
 */
class UserService(
    val name: String,
    val title: String,
    val subtitle: String?,
    val imageUrl: String?,
    val ordinal: Int?
)
