/*
 * Pairs a user avatar with a normalized phone number for a search hit found by phone.
 */
package com.prisator.home_screen.newchat.domain

import co.prisator.contracts.conversation.AvatarType
import co.prisator.phone.NormalizedPhone

data class PhoneSearchResult(
    val avatarType: AvatarType.User,
    val normalizedPhone: NormalizedPhone,
)
