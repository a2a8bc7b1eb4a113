/*
 * Adds invite eligibility and display-name helpers to User; the name helpers block the calling
 * thread on the application's user title builder.
 */
package co.prisator.marcopolo.models

import co.prisator.marcopolo.MPApplication
import kotlinx.coroutines.runBlocking

/**
 * A user qualifies if unregistered or lacking recent auth, and is also not deleted and has a
 * non-empty phone.
 */
val User.eligibleForInvite: Boolean
    get() = (!isRegistered || noRecentAuth) && !isDeleted && !phone.isNullOrEmpty()

/**
 * runBlocking holds the caller's thread until build returns, and the full and short names differ
 * only in the shortVersion flag.
 */
fun User.fullName() = runBlocking {
    MPApplication.getInstance().appComponent.userTitleBuilder.build(userId = id.toLong(), shortVersion = false)
}

fun User.shortName() = runBlocking {
    MPApplication.getInstance().appComponent.userTitleBuilder.build(userId = id.toLong(), shortVersion = true)
}
