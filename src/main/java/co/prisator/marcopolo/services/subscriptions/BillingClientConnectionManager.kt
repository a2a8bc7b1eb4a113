/*
 * Queues billing work and runs it against a BillingClient from the factory, connecting only when
 * the first action is queued and no ready client exists. execute adds each action to
 * waitingActions. startConnection reports back through onBillingSetupFinished, which drains the
 * queue on success and retries on failure. After MAX_RETRY_COUNT retries it hands each waiting
 * action a null client. Each action must call its complete callback, and once the executing and
 * waiting lists are both empty the connection is ended and the client dropped. The two lists are
 * guarded by synchronized blocks, but billingClient and connectRetryCount are not.
 */
package co.prisator.marcopolo.services.subscriptions

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.utils.log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

@StabilityInferred(parameters = 0)
class BillingClientConnectionManager(
    private val _billingClientFactory: () -> BillingClient,
    private val _logBillingIssues: Boolean
) : BillingClientStateListener {
    private var billingClient: BillingClient? = null
    /**
     * Counts retries for the current connect attempt; it is reset to 0 by each fresh connect from
     * execute or executeWaitingActions.
     */
    private var connectRetryCount = 0
    /**
     * Holds actions not yet started; each list is also used as its own lock.
     */
    private val waitingActions = mutableListOf<PendingAction>()
    /**
     * Holds actions given a ready client whose complete callback has not fired yet.
     */
    private val executingActions = mutableListOf<PendingAction>()

    /**
     * The action receives the client, or null if connecting failed, plus a callback to call when
     * done; only completion with a non-null client counts toward closing the connection.
     */
    fun execute(action: (client: BillingClient?, complete: () -> Unit) -> Unit) {
        val pendingAction = PendingAction(action)
        val waitingCount: Int
        synchronized(waitingActions) {
            waitingActions += pendingAction
            waitingCount = waitingActions.count()
        }

        val client = billingClient
        when {
            client?.isReady == true -> {
                // A ready client drains the whole queue, including actions queued earlier by other
                // calls.
                executeWaitingActions()
            }

            // A count of 1 means no earlier action is waiting, so no connect is in flight; with
            // more, an earlier call already started connecting and this action waits for
            // onBillingSetupFinished.
            waitingCount == 1 -> {
                // Let's try to connect.
                connectRetryCount = 0
                createConnection()
                return
            }

            else -> return
        }
    }

    /**
     * Only logs; the next execute or a non-ready client found while draining starts the next
     * connection.
     */
    override fun onBillingServiceDisconnected() {
        if (_logBillingIssues) {
            log.info("onBillingServiceDisconnected()")
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        handleBillingSetupFinished(billingResult)
    }

    private fun handleBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // OK with a client that is not ready falls through to the retry path like any
                // other response code.
                if (billingClient?.isReady == true) {
                    if (_logBillingIssues) {
                        log.info("handleBillingSetupFinished() connection success")
                    }
                    executeWaitingActions()
                    return
                }
            }
        }

        // With MAX_RETRY_COUNT 1, the first failure sees count 0 and retries (count becomes 1),
        // and the second failure fails all waiting actions: two connect attempts in total.
        if (connectRetryCount < MAX_RETRY_COUNT) {
            log.warn(
                "Failed to make a connection; retrying (retryCount:{})",
                connectRetryCount
            )
            connectRetryCount += 1
            createConnection()
        } else {
            log.warn(
                "Failed to make a connection - waitingActions:{}, billingResponseCode:{} debugMessage:{}",
                waitingActions.count(),
                billingResult.responseCode,
                billingResult.debugMessage
            )
            // Failed actions get null, and their complete calls are ignored, so the client is not
            // ended here.
            failWaitingActions()
        }
    }

    private fun createConnection() {
        if (_logBillingIssues) {
            log.info(
                "Creating a new billing client connection...existingBillingClient:{}",
                billingClient != null
            )
        }

        // Replaces any previous client without ending it; this manager is registered as its
        // listener.
        billingClient = _billingClientFactory()
        billingClient?.startConnection(this)
    }

    private fun executeWaitingActions() {
        var action: PendingAction?
        do {
            synchronized(waitingActions) {
                // Actions are taken one at a time under the lock, so actions queued meanwhile are
                // picked up by this same loop; it returns when the queue is empty.
                action = if (waitingActions.any()) waitingActions.removeAt(0) else null
            }
            val nextAction = action ?: return
            when {
                billingClient?.isReady == true -> {
                    // Added before running so an action that completes synchronously is found and
                    // removed by onActionComplete.
                    synchronized(executingActions) {
                        executingActions += nextAction
                    }
                    nextAction.execute(billingClient)
                }

                else -> {
                    synchronized(waitingActions) {
                        // The client stopped being ready mid-drain, so the action goes back to the
                        // end of the queue and a fresh connection starts.
                        waitingActions += nextAction
                    }
                    connectRetryCount = 0
                    createConnection()
                    return
                }
            }
        } while (action != null)
    }

    private fun onActionComplete(pendingAction: PendingAction) {
        var executingCount: Int
        synchronized(executingActions) {
            executingActions.remove(pendingAction)
            executingCount = executingActions.count()
        }

        var waitingCount: Int
        synchronized(waitingActions) {
            waitingCount = waitingActions.count()
        }

        // For example, with two actions executing, the first completion leaves a count of 1 and
        // the connection stays open.
        if (executingCount == 0 && waitingCount == 0) {
            // All done.  Close the connection.
            if (_logBillingIssues) {
                log.info("In onActionComplete(), ending the billing client connection")
            }

            billingClient?.endConnection()
            billingClient = null
        }
    }

    private fun failWaitingActions() {
        var pendingAction: PendingAction?
        do {
            synchronized(waitingActions) {
                pendingAction = if (waitingActions.any()) waitingActions.removeAt(0) else null
            }
            pendingAction?.execute(null)
        } while (pendingAction != null)
    }

    /**
     * Inner so its completion can reach onActionComplete of the owning manager.
     */
    inner class PendingAction(private val action: (client: BillingClient?, complete: () -> Unit) -> Unit) {
        fun execute(billingClient: BillingClient?) {
            action(billingClient) {
                // Null-client runs were never added to executingActions, so their completion is
                // skipped.
                if (billingClient != null) {
                    onComplete()
                }
            }
        }

        private fun onComplete() {
            onActionComplete(this)
        }
    }

    companion object {
        /**
         * Retries allowed after the first failed connect attempt.
         */
        const val MAX_RETRY_COUNT = 1
    }
}
