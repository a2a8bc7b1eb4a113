package com.prisator.home_screen.newchat.ui

import com.prisator.home_screen.newchat.domain.NewChatUser

/**
 * Bound to this receiver; a fresh reference is built per call.
 */
fun NewChatViewModel.userTappedRef(): (NewChatUser) -> Unit = this::onUserTapped
