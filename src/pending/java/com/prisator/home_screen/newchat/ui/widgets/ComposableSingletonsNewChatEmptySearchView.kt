/*
 * Wraps newChatEmptySearchViewPreview in a composable lambda with key -1892924289 once, on first
 * use of the object, and returns that same instance from its one getter.
 */
package com.prisator.home_screen.newchat.ui.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$NewChatEmptySearchViewKt` {
    private var `lambda_-1892924289`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1892924289, false, newChatEmptySearchViewPreview) as Function2<Composer, Int, Unit>
    fun `getLambda$_1892924289$home_screen_release`(): Function2<Composer, Int, Unit> {
        return `lambda_-1892924289`
    }
}
