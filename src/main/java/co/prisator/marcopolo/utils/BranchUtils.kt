package co.prisator.marcopolo.utils

import android.net.Uri
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.analytics.AnalyticSchema
import io.branch.referral.BranchError
import org.json.JSONObject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class BranchUtils : LogProducer {

    // These state variables are used to help avoid a race condition:
    // There are two cases:
    //  1. The initialization callback completes first, and the deferred callback result is set
    //       In this case, we'll immediately return the result from [resolveDeepLink] without waiting.
    //  2. [resolveDeepLink] is called ahead of the initialization callback;
    //       In this case, we will wait for the [branchCallbackLatch] countdown
    @Volatile
    private var deferredBranchCallbackResult: BranchCallbackResult? = null
    private var branchCallbackLatch = CountDownLatch(1)

    private fun extractDeepLink(referringParams: JSONObject): Uri? {
        return referringParams
            .optString("\$canonical_url")
            .takeUnless { it.isBlank() }
            ?.let { Uri.parse(it) }
    }

    fun branchCallbackWillBeCalled() {
        branchCallbackLatch = CountDownLatch(1)
    }

    fun handleInitCallback(referringParams: JSONObject?, error: BranchError?) {
        val result = if (error != null) {
            BranchCallbackResult.Error(error.message)
        } else if (referringParams != null) {
            val deepLink = extractDeepLink(referringParams)
            if (deepLink != null) {
                BranchCallbackResult.DeepLinkFound(deepLink)
            } else {
                BranchCallbackResult.NoDeepLinkFound
            }
        } else {
            BranchCallbackResult.Error("Unexpected path reached in Branch deep link handler")
        }
        deferredBranchCallbackResult = result
        branchCallbackLatch.countDown()
    }

    /**
     *  This method should be called to determine how to interpret the result of the Branch
     *  init callback:
     *     1. If the deep link handler was already called, will synchronously return immediately.
     *             a. Returns a uri if a deep link was found.
     *             b. Returns null if the callback was called and an error occurred.
     *     2. If the deep link handler hasn't yet been called, the method will await
     *        initialization of that flow, according to a preset timeout value. Note that this
     *        will not block the UI thread.
     *           a. Returns a uri if a deep link was found.
     *           b. Returns null if a Branch error occurred.
     *           c. Returns null if a timeout occurred.
     */
    fun resolveDeepLink(analyticTracker: AnalyticTracker): TaskObservable<Uri?> {
        return Task.submit {
            val callbackResult = deferredBranchCallbackResult
            if (callbackResult != null) {
                callbackResult.analyticEvent?.let { analyticTracker.track(it) }
                deferredBranchCallbackResult = null
                return@submit callbackResult.uri
            }

            // Wait for the Branch callback; with a timeout
            if (branchCallbackLatch.await(2, TimeUnit.SECONDS)) {
                val deferredResult = deferredBranchCallbackResult
                return@submit if (deferredResult != null) {
                    deferredResult.analyticEvent?.let { analyticTracker.track(it) }
                    deferredBranchCallbackResult = null
                    deferredResult.uri
                } else {
                    // no result is pending
                    null
                }
            } else {
                log.warn("Branch callback wait timed out; a deep link was potentially missed")
            }
            return@submit null
        }
    }

    sealed interface BranchCallbackResult {
        val uri: Uri?
        val analyticEvent: AnalyticEventV2?

        val debugDescription: String

        data class DeepLinkFound(override var uri: Uri) : BranchCallbackResult {
            override val analyticEvent: AnalyticEventV2?
                get() = AnalyticSchema.Branch.LinkFound
            override val debugDescription: String
                get() = "Deep Link Found: $uri"
        }

        data class Error(private val errorMessage: String) : BranchCallbackResult {
            override val uri: Uri? = null
            override val analyticEvent: AnalyticEventV2?
                get() = AnalyticSchema.Branch.DeepLinkHandlerError(errorMessage)
            override val debugDescription: String
                get() = "Error: $errorMessage"
        }

        data object NoDeepLinkFound : BranchCallbackResult {
            override val uri: Uri? = null
            override val analyticEvent: AnalyticEventV2?
                get() = null
            override val debugDescription: String
                get() = "No Deep Link Found"
        }
    }
}
