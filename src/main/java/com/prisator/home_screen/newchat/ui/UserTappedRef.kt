/*
 * Routes taps on a user row to NewChatViewModel.onUserTapped, either through the UserTappedRef
 * class or through a plain bound method reference.
 */
package com.prisator.home_screen.newchat.ui

import com.prisator.home_screen.newchat.domain.NewChatUser
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class UserTappedRef(
    viewModel: NewChatViewModel,
) : FunctionReferenceImpl(
    1,
    viewModel,
    NewChatViewModel::class.java,
    "onUserTapped",
    "onUserTapped(Lcom/prisator/home_screen/newchat/domain/NewChatUser;)V",
    0,
),
    Function1<NewChatUser, Any?> {
    /**
     * The tapped user is passed unchanged to the view model held as the receiver.
     */
    override fun invoke(p1: NewChatUser) {
        (receiver as NewChatViewModel).onUserTapped(p1)
    }
}

/**
 * Gives the same forwarding as UserTappedRef through a bound reference, without constructing that
 * class.
 */
fun NewChatViewModel.userTappedRef(): (NewChatUser) -> Unit = this::onUserTapped
