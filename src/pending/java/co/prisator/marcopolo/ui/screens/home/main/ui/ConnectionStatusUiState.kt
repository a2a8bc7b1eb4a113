/*
 * Wraps one string resource id and is private, so it is usable only within this file.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui

import androidx.annotation.StringRes

@Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
private data class ConnectionStatusUiState(
    @StringRes val stringResource: Int
)
