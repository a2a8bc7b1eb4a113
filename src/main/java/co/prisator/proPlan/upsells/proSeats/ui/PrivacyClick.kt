/*
 * Wraps the view model's onPrivacyClick as a no-argument function reference with JVM signature
 * "()V", forwarding each invoke to that method.
 */
package co.prisator.proPlan.upsells.proSeats.ui

import kotlin.jvm.internal.FunctionReferenceImpl

private class PrivacyClick(receiver: ProSeatsUpsellViewModel) : FunctionReferenceImpl(0, receiver, ProSeatsUpsellViewModel::class.java, "onPrivacyClick", "onPrivacyClick()V", 0), Function0<Any?> {
    override fun invoke() {
        (this.receiver as ProSeatsUpsellViewModel).onPrivacyClick()
    }
}
