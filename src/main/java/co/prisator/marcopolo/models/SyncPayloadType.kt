/*
 * Names the kinds of sync payload and groups SYNC and SYNC_INITIAL apart from REQUEST and PUSH.
 */
package co.prisator.marcopolo.models

enum class SyncPayloadType {
    REQUEST,
    PUSH,
    SYNC,
    SYNC_INITIAL;

    val isOfSyncVariety: Boolean
        get() {
            // The when is exhaustive, so adding a constant fails to compile until it is classified
            // here.
            return when (this) {
                REQUEST, PUSH -> false
                SYNC, SYNC_INITIAL -> true
            }
        }
}
