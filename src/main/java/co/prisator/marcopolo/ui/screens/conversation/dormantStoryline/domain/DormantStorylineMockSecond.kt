/*
 * Supplies a fixed green card second with a short text, empty xids, zero added time and no video
 * or digest, for the mock subscriptions, previews and thumbnails in this package.
 */
package co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.domain

import co.prisator.datalayer.seconds.data.Color
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.datalayer.seconds.data.Type

class DormantStorylineMockSecond : SecondIntf {
    override val type: Type = Type.Card
    override val secondXid: String = ""
    override val publisherXid: String = ""
    override val added: Long = 0
    override val text: String = "Robin was here!"
    override val color: Color = Color.Green
    override val videoXid: String? = null
    override val digest: String? = null

    // A mock second never equals another second.
    override fun equals(other: Any?): Boolean = false
}
