/*
 * Turns a NewChatViewModel into a one-argument function, so its onActionItemClicked can be handed
 * over wherever an ActionItemType callback is expected.
 */
package com.prisator.home_screen.newchat.ui

import com.prisator.home_screen.newchat.ui.widgets.ActionItemType
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The super call binds the view model as receiver and records onActionItemClicked's name and
 * descriptor.
 */
internal class ActionItemClickedRef2(
    viewModel: NewChatViewModel,
) : FunctionReferenceImpl(
    1,
    viewModel,
    NewChatViewModel::class.java,
    "onActionItemClicked",
    "onActionItemClicked(Lcom/prisator/home_screen/newchat/ui/widgets/ActionItemType;)V",
    0,
),
    Function1<ActionItemType, Any?> {
    /**
     * Each call forwards the item type unchanged to the bound view model.
     */
    override fun invoke(p1: ActionItemType) {
        (receiver as NewChatViewModel).onActionItemClicked(p1)
    }
}
