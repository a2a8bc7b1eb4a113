/*
 * Builds three composable lambdas once, when the object is first initialized, so every caller
 * shares the same instance. Two take a LazyItemScope receiver, for lazy list item content, and one
 * takes a RowScope receiver.
 */
package com.prisator.whattowatch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances for the summary composable, keyed by their group ids.
object `ComposableSingletons$WhatToWatchSummaryComposableKt` {

    /**
     * The false argument makes the lambda untracked. The cast fixes its call shape to receiver,
     * Composer and Int.
     */
    internal val lambda_1: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            -1392744338,
            false,
            `ComposableSingletons$WhatToWatchSummaryComposableKt$1`
        ) as (LazyItemScope, Composer, Int) -> Unit

    /**
     * This has the same item-scope shape as lambda_1 but a distinct key, so Compose keeps it as a
     * separate group.
     */
    internal val lambda_2: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            489151987,
            false,
            `ComposableSingletons$WhatToWatchSummaryComposableKt$2`
        ) as (LazyItemScope, Composer, Int) -> Unit

    /**
     * Its RowScope receiver means it can only be invoked as content inside a Row scope.
     */
    internal val lambda_3: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            -856578349,
            false,
            `ComposableSingletons$WhatToWatchSummaryComposableKt$3`
        ) as (RowScope, Composer, Int) -> Unit

}
