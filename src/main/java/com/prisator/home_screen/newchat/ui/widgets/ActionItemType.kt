/*
 * Lists the new-chat action entries, pairing each with a drawable icon and a string title resource
 * so a widget can draw an entry from its type alone.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.prisator.home_screen.R

enum class ActionItemType(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int
) {
    NEW_GROUP(
        R.drawable.ic_create_group,
        R.string.add_friends_create_group
    ),
    SHARECAST(
        R.drawable.ic_sharecast,
        R.string.add_friends_create_broadcast
    ),
    PHONE_NUMBER(
        R.drawable.ic_add_phone,
        R.string.add_friends_create_enter_a_phone
    ),
    SHARE(
        R.drawable.ic_link,
        R.string.new_chat_share_invite_link
    )
}
