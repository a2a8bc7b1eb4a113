/*
 * Wraps a NewChatViewModel as a no-argument function that calls onInviteFriendsTapped, for passing
 * as a click callback.
 */
package com.prisator.home_screen.newchat.ui

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class InviteFriendsTappedRef(
    viewModel: NewChatViewModel,
) : FunctionReferenceImpl(
    0,
    viewModel,
    NewChatViewModel::class.java,
    "onInviteFriendsTapped",
    "onInviteFriendsTapped()V",
    0,
),
    Function0<Any?> {
    /**
     * Arity 0 matches the empty descriptor, and each call is forwarded to the bound view model.
     */
    override fun invoke() {
        (receiver as NewChatViewModel).onInviteFriendsTapped()
    }
}
