/*
 * A mention identified only by id; equal ids mean equal mentions.
 */
package co.prisator.aiActivityCenter.domain

data class Mention(
    val id: String,
)
