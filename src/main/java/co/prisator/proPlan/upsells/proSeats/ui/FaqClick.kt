/*
 * Wraps the view model's onFAQClick as a no-argument function reference named by name and JVM
 * signature, calling it on invoke.
 */
package co.prisator.proPlan.upsells.proSeats.ui

import kotlin.jvm.internal.FunctionReferenceImpl

private class FaqClick(receiver: ProSeatsUpsellViewModel) : FunctionReferenceImpl(0, receiver, ProSeatsUpsellViewModel::class.java, "onFAQClick", "onFAQClick()V", 0), Function0<Any?> {
    override fun invoke() {
        (this.receiver as ProSeatsUpsellViewModel).onFAQClick()
    }
}
