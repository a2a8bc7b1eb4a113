package co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain

import co.prisator.datalayer.seconds.data.Color
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.datalayer.seconds.data.Type

/**
 * A fixed card second for previews, with empty xids, zero added time, green colour, and no video
 * or digest.
 */
class DormantStorylineMockSecond : SecondIntf {
    override fun getType(): Type = Type.Card
    override fun getSecondXid(): String = ""
    override fun getPublisherXid(): String = ""
    override fun getAdded(): Long = 0
    override fun getText(): String = "Robin was here!"
    override fun getColor(): Color = Color.Green
    override fun getVideoXid(): String? = null
    override fun getDigest(): String? = null

    // A mock second never equals another second.
    override fun equals(other: Any?): Boolean = false
}
