/*
 * Sends subscriber additions and bulk upserts to the Seconds data layer through Task and turns
 * each returned status into an event on one of two PublishSubjects. Success and limit-exceeded go
 * to observable, which both operations share, so listeners cannot tell which call produced a
 * value. The four unknown and network errors send the affected users' short names to
 * unknownServerErrorObservable. A PublishSubject only reaches current subscribers, so listeners
 * must subscribe before these methods are called or they miss the results.
 */
package co.prisator.marcopolo.ui.screens.seconds

import co.prisator.hbmx.mp.SecondsDataLayerIntf
import co.prisator.hbmx.mp.SecondsSubscriberAddStatus
import co.prisator.hbmx.mp.SecondsSubscriberUpsertStatus
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.utils.pass
import rx.subjects.PublishSubject

/**
 * A null data layer makes each task produce null, which matches no status and emits nothing.
 */
open class SecondsSubscriberController(val _secondsDataLayer: SecondsDataLayerIntf?) {
    enum class AddOrUpsertSubscriberResult {
        NO_ERROR, SUBSCRIBER_LIMIT_EXCEEDED
    }

    val observable: PublishSubject<AddOrUpsertSubscriberResult> = PublishSubject.create()
    val unknownServerErrorObservable: PublishSubject<String> = PublishSubject.create()

    fun updateSubscribers(users: List<User>) {
        Task.submit {
            // The list is handed over as a new java.util.ArrayList built from it.
            _secondsDataLayer?.getSecondsSubscriberOps()?.upsertSubscribers(java.util.ArrayList(users))
        }.completeInBackground { result ->
            handleUpsertSubscriberOnComplete(users, result)
        }
    }

    private fun handleUpsertSubscriberOnComplete(users: List<User>?, result: SecondsSubscriberUpsertStatus?) {
        when (result) {
            SecondsSubscriberUpsertStatus.NO_ERROR -> {
                log.info("$result - adding second user xid")
                observable.onNext(AddOrUpsertSubscriberResult.NO_ERROR)
            }

            SecondsSubscriberUpsertStatus.SUBSCRIBER_LIMIT_EXCEEDED -> {
                log.error("$result")
                observable.onNext(AddOrUpsertSubscriberResult.SUBSCRIBER_LIMIT_EXCEEDED)
            }

            SecondsSubscriberUpsertStatus.UNKNOWN_SERVER_ERROR,
            SecondsSubscriberUpsertStatus.UNKNOWN_CLIENT_ERROR,
            SecondsSubscriberUpsertStatus.UNKNOWN_ERROR,
            SecondsSubscriberUpsertStatus.NETWORK_ERROR -> {
                log.error("$result")
                // At most four names are shown. Six users A to F give "A, B, C, D, ...", and a
                // null list gives an empty string.
                unknownServerErrorObservable.onNext(users?.joinToString(", ", limit = 4, truncated = "...") { it.shortName } ?: "")
            }

            else -> {
                // Null results and any other status emit nothing, so observers get no event for
                // them.
                pass
            }
        }
    }

    fun addSubscriber(user: User) {
        Task.submit {
            _secondsDataLayer?.getSecondsSubscriberOps()?.addSubscriber(user)
        }.completeInBackground { result ->
            handleAddSubscriberOnComplete(user, result)
        }
    }

    private fun handleAddSubscriberOnComplete(user: User, result: SecondsSubscriberAddStatus?) {
        when (result) {
            SecondsSubscriberAddStatus.NO_ERROR -> {
                log.info("$result - adding second user xid")
                observable.onNext(AddOrUpsertSubscriberResult.NO_ERROR)
            }

            SecondsSubscriberAddStatus.SUBSCRIBER_LIMIT_EXCEEDED -> {
                log.error("$result")
                observable.onNext(AddOrUpsertSubscriberResult.SUBSCRIBER_LIMIT_EXCEEDED)
            }

            SecondsSubscriberAddStatus.UNKNOWN_SERVER_ERROR,
            SecondsSubscriberAddStatus.UNKNOWN_CLIENT_ERROR,
            SecondsSubscriberAddStatus.UNKNOWN_ERROR,
            SecondsSubscriberAddStatus.NETWORK_ERROR -> {
                log.error("$result")
                // Unlike the upsert path, only this one user's short name is sent.
                unknownServerErrorObservable.onNext(user.shortName)
            }

            else -> {
                // As in the upsert handler, a null result or any other status emits nothing.
                pass
            }
        }
    }
}
