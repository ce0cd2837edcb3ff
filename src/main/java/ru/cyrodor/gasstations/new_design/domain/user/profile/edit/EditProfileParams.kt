/*
 * Holds the edited profile fields; middleName is the only one allowed to be null.
 */
package ru.cyrodor.gasstations.new_design.domain.user.profile.edit

import ru.cyrodor.gasstations.new_design.domain.user.profile.models.User

class EditProfileParams(
  val firstname: String,
  val lastname: String,
  val middleName: String?,
  val email: String,
  val gender: User.Gender,
  val birthday: Long,
)
