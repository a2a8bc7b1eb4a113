/*
 * Returns this view model's onEnterAPhoneNumberClick as a bound function value.
 */
package com.prisator.home_screen.newchat.ui

import co.prisator.phone.NormalizedPhone

fun NewChatViewModel.enterPhoneNumberRef(): (NormalizedPhone) -> Unit = this::onEnterAPhoneNumberClick
