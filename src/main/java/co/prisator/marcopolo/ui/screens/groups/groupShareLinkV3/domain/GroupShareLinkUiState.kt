/*
 * The state a screen observes: loading, an error carrying a string resource, or a loaded model.
 */
package co.prisator.marcopolo.ui.screens.groups.groupShareLinkV3.domain

import co.prisator.common.utils.StringResObject

sealed interface GroupShareLinkUiState {
    object Loading: GroupShareLinkUiState
    data class Error(val message: StringResObject): GroupShareLinkUiState
    data class Loaded(val model: GroupShareLinkModel): GroupShareLinkUiState
}
