/*
 * Wraps newChatSectionHeaderPreview in a composable lambda with key -378313857 once, on first use
 * of the object, and returns that same instance from its one getter.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$NewChatSectionHeaderKt` {
    private var `lambda_-378313857`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-378313857, false, newChatSectionHeaderPreview) as Function2<Composer, Int, Unit>
    fun `getLambda$_378313857$home_screen_release`(): Function2<Composer, Int, Unit> {
        return `lambda_-378313857`
    }
}
