/*
 * Sends simulated purchase, cancel and clear requests through the purchase simulation client and
 * reports each outcome through a completion callback. Every method wraps its client call in a Task
 * whose access performs the call, then passes the response to onResult through completeOnMain. All
 * three apply one rule: a response with a non-empty body is success with a null value. Anything
 * else fails with a StatusException holding the response status. Only subscribe retries a failure,
 * by calling itself again.
 */
package co.prisator.marcopolo.services.subscriptions.simulation

import co.prisator.hbmx.StatusException
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.CancelSimulationParameters
import co.prisator.hbmx.mp.ClearPurchasesParameters
import co.prisator.hbmx.mp.GenericApiResponse
import co.prisator.hbmx.mp.PurchaseSimulationParameters
import co.prisator.hbmx.mp.PurchaseSimulationRestApiClientIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskResult

class PurchaseSimulationManager {
    companion object Parameters {
        /**
         * Created on first use and then shared by every caller.
         */
        val instance: PurchaseSimulationManager by lazy { PurchaseSimulationManager() }
    }

    /**
     * Null when ApplicationIntf supplies no client; access then returns null, which onResult
     * treats as a failure.
     */
    val purchaseSimulationRestApiClient: PurchaseSimulationRestApiClientIntf? = ApplicationIntf.purchaseSimulationRestApiClient()

    fun subscribe(parameters: PurchaseSimulationParameters, retries: Int, completion: (Result<Any?>) -> Unit) {
        object : Task<GenericApiResponse>() {
            override fun access(): GenericApiResponse? {
                return purchaseSimulationRestApiClient?.subscribe(parameters)
            }
        }.submit().completeOnMain (object: TaskResult<GenericApiResponse>{
            override fun onResult(obj: GenericApiResponse?) {
                val response = obj

                // The body's content is never read; any non-empty text counts as success, and
                // completion receives null rather than the response.
                if( response != null  &&
                    response.body != null && response.body?.length!! > 0)
                {
                    completion(Result.success(null))
                }
                else if (retries <= 0) {
                    // The status is null when no response came back at all.
                    completion(Result.failure(StatusException(response?.status)))
                }
                else{
                    // Retry with one attempt fewer left
                    subscribe(parameters, retries - 1, completion)
                }
            }
        })
    }

    fun clearPurchases(parameters: ClearPurchasesParameters, completion: (Result<Any?>) -> Unit) {
        object : Task<GenericApiResponse>() {
            override fun access(): GenericApiResponse? {
                return purchaseSimulationRestApiClient?.clearPurchases(parameters)
            }
        }.submit().completeOnMain (object: TaskResult<GenericApiResponse>{
            override fun onResult(obj: GenericApiResponse?) {
                val response = obj

                // Same success rule as subscribe, but a failure is reported at once with no retry.
                if(response != null  &&
                   response.body != null && response.body?.length!! > 0) {
                        completion(Result.success(null))
                }
                else {
                    completion(Result.failure(StatusException(response?.status)))
                }
            }
        })
    }

    fun cancelSubscription(parameters: CancelSimulationParameters, completion: (Result<Any?>) -> Unit) {
        object : Task<GenericApiResponse>() {
            override fun access(): GenericApiResponse? {
                return purchaseSimulationRestApiClient?.cancelSubscription(parameters)
            }
        }.submit().completeOnMain (object: TaskResult<GenericApiResponse>{

            override fun onResult(obj: GenericApiResponse?) {
                val response = obj

                // Same rule again: one attempt, and a missing or empty body fails with the
                // response's status, or null if there was no response.
                if(response != null  &&  response.body != null && response.body?.length!! > 0)
                    completion(Result.success(null))
                else
                    completion(Result.failure(StatusException(response?.status)))
            }
        })
    }
}
