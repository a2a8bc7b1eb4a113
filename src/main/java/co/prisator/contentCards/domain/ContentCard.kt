/*
 * Immutable value for one content card: identity, creation time, campaign, display text, links and
 * impression limit.
 */
package co.prisator.contentCards.domain

import java.time.Instant

data class ContentCard(
  val id: String,
  val createdAt: Instant,
  val campaignName: String,
  val imageUrl: String,
  val webUrl: String,
  val title: String,
  val message: String,
  val hyperlink: String?,
  val impressionLimit: Int,
)
