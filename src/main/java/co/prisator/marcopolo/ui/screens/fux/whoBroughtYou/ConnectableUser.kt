/*
 * Pairs a user id with an optional image URL and a title.
 */
package co.prisator.marcopolo.ui.screens.fux.whoBroughtYou

import co.prisator.contracts.datalayer.data.UserId

data class ConnectableUser(
  val userId: UserId,
  val imageUrl: String?,
  val title: String,
)
