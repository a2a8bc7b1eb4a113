/*
 * Holds the company name and the users added during setup.
 */
package co.prisator.proPlan.adminOnboarding.ui.destinations

import co.prisator.proPlan.common.SelectUsersUser

data class SetupCompleteData(
  val companyName: String,
  val addedUsers: List<SelectUsersUser>,
)
