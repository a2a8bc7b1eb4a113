package co.prisator.hbmx

import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import java.util.Locale

/**
 * The strings the invite events carry for an invite source and for where a conversation was
 * created: the constant's name in lower case, e.g. ADD_FRIENDS -> "add_friends".
 */
fun InviteSource.getAnalyticValue(): String = name.lowercase(Locale.ROOT)

fun ConversationCreationLocation.getAnalyticValue(): String = name.lowercase(Locale.ROOT)
