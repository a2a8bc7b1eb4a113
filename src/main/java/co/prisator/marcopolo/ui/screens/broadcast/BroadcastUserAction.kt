/*
 * Actions offered for a broadcast user, each with a fixed id and a title color that defaults to
 * slate, which no entry overrides.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import androidx.annotation.ColorRes

import co.prisator.marcopolo.R

enum class BroadcastUserAction(
    val id: Long,
    @ColorRes val titleColor: Int = R.color.slate
) {
    TALK(0),
    SPEAKER(1),
    COOWNER(2),
    RESEND_INVITE(3),
    REVOKE_INVITE(4),
    DELETE_REMOVE(5),
    SUGGEST_IDEA(6)
}
