/*
 * Adapts a NewChatViewModel into a one-argument function that hands the ChatItemSection whose
 * expand state was toggled to onSectionExpandToggled.
 */
package com.prisator.home_screen.newchat.ui

import com.prisator.home_screen.newchat.domain.ChatItemSection
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SectionExpandToggledRef(
    viewModel: NewChatViewModel,
) : FunctionReferenceImpl(
    1,
    viewModel,
    NewChatViewModel::class.java,
    "onSectionExpandToggled",
    "onSectionExpandToggled(Lcom/prisator/home_screen/newchat/domain/ChatItemSection;)V",
    0,
),
    Function1<ChatItemSection, Any?> {
    /**
     * The section is forwarded as given, so the view model decides whether it becomes expanded or
     * collapsed.
     */
    override fun invoke(p1: ChatItemSection) {
        (receiver as NewChatViewModel).onSectionExpandToggled(p1)
    }
}
