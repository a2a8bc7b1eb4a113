package co.prisator.aiActivityCenter.ui.widgets

import co.prisator.contracts.datalayer.data.MessageXid

// No-op handler taking a message id.
internal object AiRecapCardNoOpItemClick : (MessageXid) -> Unit {
    /**
     * As an object, every caller shares this one instance.
     */
    override fun invoke(it: MessageXid) {
    }
}
