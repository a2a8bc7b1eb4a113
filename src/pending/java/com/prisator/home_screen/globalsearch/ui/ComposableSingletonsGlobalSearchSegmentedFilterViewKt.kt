/*
 * Holds one composable lambda, created once and kept in a singleton field, that renders
 * GlobalSearchSegmentedFilterView. It passes the sections from MockGlobalSearch.fakeSections(2),
 * no focused section type, and a section-change handler that ignores its input.
 */
package com.prisator.home_screen.globalsearch.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import com.prisator.home_screen.globalsearch.mocks.MockGlobalSearch

@Suppress("UNCHECKED_CAST", "ObjectPropertyName", "ClassName")
object `ComposableSingletons$GlobalSearchSegmentedFilterViewKt` {
    internal val `lambda$1989695337`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1989695337, false, @Composable {
            GlobalSearchSegmentedFilterView(
                sections = MockGlobalSearch.fakeSections(2),
                focusedSectionType = null,
                onChangeSectionType = {}
            )
        }) as Function2<Composer, Int, Unit>
}
