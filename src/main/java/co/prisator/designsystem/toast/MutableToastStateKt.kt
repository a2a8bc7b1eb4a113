/*
 * Exposes a MutableToastState's current toast to Compose, collecting its flow only while the
 * lifecycle is at least started.
 */
@file:JvmName("MutableToastStateKt")

package co.prisator.designsystem.toast

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * Reading value here recomposes the caller whenever the toast state changes.
 */
@Composable
fun MutableToastState.collectAsState(): ToastState = asStateFlow().collectAsStateWithLifecycle().value
