/*
 * Starts two background jobs on the IO dispatcher. Each job runs in a new coroutine scope, and the
 * Deferred it returns is the caller's only handle to it.
 */
package co.prisator.marcopolo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * completion runs only after the version check returns; if the check throws, completion is never
 * called.
 */
fun MPApplication.checkStorageHubVersionAsync(completion: (Unit) -> Unit): Deferred<Unit> {
    return CoroutineScope(Dispatchers.IO).async {
        MPApplication.getInstance().appComponent.storageHubUseCases.checkStorageHubVersion()
        completion(Unit)
    }
}

fun MPApplication.onProMembershipDetectedAfterLoginAsync(adminXid: String): Deferred<Unit> {
    return CoroutineScope(Dispatchers.IO).async {
        appComponent.proMembershipDataStore.setProMembershipAdminXid(adminXid)
    }
}
