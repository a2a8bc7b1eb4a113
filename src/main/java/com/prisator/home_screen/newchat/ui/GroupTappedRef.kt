/*
 * Returns this view model's onGroupTapped as a bound function value for callers.
 */
package com.prisator.home_screen.newchat.ui

import com.prisator.home_screen.newchat.domain.NewChatGroupItem

fun NewChatViewModel.groupTappedRef(): (NewChatGroupItem) -> Unit = this::onGroupTapped
