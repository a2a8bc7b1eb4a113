/*
 * Lists the four voice effects offered in the palette. Each is paired with its selected (onRes)
 * and unselected (offRes) drawable, a title string resource and the AudioEffect it applies.
 */
package co.prisator.marcopolo.ui.screens.conversation.palette.voice

import co.prisator.hbmx.AudioEffect
import co.prisator.marcopolo.R

enum class VoiceItem(val onRes: Int, val offRes: Int, val title: Int, val audioEffect: AudioEffect) {
    /**
     * NORMAL uses palette_wand rather than a voice-specific drawable as its selected icon, and
     * maps to AudioEffect.NONE.
     */
    NORMAL(
        R.drawable.palette_wand,
        R.drawable.voice_normal,
        R.string.palette_voice_normal,
        AudioEffect.NONE
    ),
    HELIUM(R.drawable.voice_helium_on, R.drawable.voice_helium, R.string.voice_helium, AudioEffect.HELIUM), MACHO(
        R.drawable.voice_macho_on,
        R.drawable.voice_macho,
        R.string.voice_macho,
        AudioEffect.MACHO
    ),
    ROBOT(R.drawable.voice_robot_on, R.drawable.voice_robot, R.string.voice_robot, AudioEffect.ROBOT);
}
