package co.prisator.datalayer.messageActionItem

import co.prisator.contracts.datalayer.data.MessageXid
import kotlin.jvm.JvmInline

/**
 * Ids may be negative, because String.hashCode can be.
 */
@JvmInline
value class MessageActionItemId(val raw: Int) {
  // Derived from the message and the item text, so the same item always gets the same id.
  constructor(mxid: MessageXid, text: String) : this((mxid.value + text).hashCode())
}
