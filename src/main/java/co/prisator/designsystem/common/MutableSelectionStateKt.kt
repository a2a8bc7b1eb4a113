/*
 * Reads the selection's StateFlow as Compose state, collected while the lifecycle is at least
 * STARTED, and returns its current value.
 */
@file:JvmName("MutableSelectionStateKt")

package co.prisator.designsystem.common

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun <T> MutableSelectionState<T>.collectAsState(): StableSet<T> =
    asStateFlow().collectAsStateWithLifecycle().value
