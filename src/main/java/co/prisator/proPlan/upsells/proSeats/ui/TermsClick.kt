/*
 * Wraps the view model's onTermsClick as a no-argument function reference with JVM signature
 * "()V", forwarding each invoke to that method.
 */
package co.prisator.proPlan.upsells.proSeats.ui

import kotlin.jvm.internal.FunctionReferenceImpl

private class TermsClick(receiver: ProSeatsUpsellViewModel) : FunctionReferenceImpl(0, receiver, ProSeatsUpsellViewModel::class.java, "onTermsClick", "onTermsClick()V", 0), Function0<Any?> {
    override fun invoke() {
        (this.receiver as ProSeatsUpsellViewModel).onTermsClick()
    }
}
