/*
 * Wraps a NewChatViewModel as a no-argument function that calls onShareInviteLinkClicked, for
 * passing as a click callback.
 */
package com.prisator.home_screen.newchat.ui

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ShareInviteLinkClickedRef(
    viewModel: NewChatViewModel,
) : FunctionReferenceImpl(
    0,
    viewModel,
    NewChatViewModel::class.java,
    "onShareInviteLinkClicked",
    "onShareInviteLinkClicked()V",
    0,
),
    Function0<Any?> {
    /**
     * Takes no input and forwards each call to the bound view model.
     */
    override fun invoke() {
        (receiver as NewChatViewModel).onShareInviteLinkClicked()
    }
}
