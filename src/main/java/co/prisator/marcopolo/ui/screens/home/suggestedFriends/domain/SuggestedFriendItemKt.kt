/*
 * Null-safe emptiness check for Suggestions, covering null and all-empty lists.
 */
@file:JvmName("SuggestedFriendItemKt")

package co.prisator.marcopolo.ui.screens.home.suggestedFriends.domain

fun Suggestions?.isNullOrEmpty(): Boolean = this == null || count == 0
