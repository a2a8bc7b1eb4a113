/*
 * Pop-up emoji timing: 200 ms grow to 1.2× scale, 1.5 s hold, 100 ms shrink.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

import java.time.Duration

internal const val REACTION_ANIM_SCALE_TO = 1.2f
internal val REACTION_ANIM_DURATION_SHOW = Duration.ofMillis(200)
internal val REACTION_ANIM_DURATION_VISIBLE = Duration.ofMillis(1500)
internal val REACTION_ANIM_DURATION_HIDE = Duration.ofMillis(100)
