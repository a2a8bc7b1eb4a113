package co.prisator.marcopolo.datalayer.repository.storageHub

/** Determine if a Catchup sync is needed for Storage Hub data. */
fun StorageHubRepository.isCatchupNeeded(
    newestMessageCreatedAt: Long,
    payloadOldestMessageCreatedAt: Long?,
    payloadPrevious: Long?,
): Boolean {
    val outsideLatestNewestRange = payloadPrevious != null
    val notFullyCaughtUp = payloadOldestMessageCreatedAt != null &&
            payloadOldestMessageCreatedAt > newestMessageCreatedAt

    // Both needed: local newest 100, payload oldest 150 and previous set gives true; oldest 100
    // gives false.
    return outsideLatestNewestRange && notFullyCaughtUp
}
