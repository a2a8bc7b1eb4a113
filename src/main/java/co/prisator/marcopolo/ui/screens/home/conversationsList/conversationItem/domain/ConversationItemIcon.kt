/*
 * Maps each conversation row icon kind to its drawable resource id.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain

import androidx.annotation.DrawableRes

import co.prisator.marcopolo.R

enum class ConversationItemIcon(@DrawableRes val drawable: Int) {
    Plus(R.drawable.ic_plus_badge),
    Sharecast(R.drawable.ic_broadcast)
}
