/*
 * Defines a navigation request sent after email verification succeeds, carrying the verification
 * response and its token.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.navigation

import co.prisator.marcopolo.ui.screens.fux.reskin.domain.CheckIfEmailVerifiedUseCase

sealed interface DeeplinkNavigationRequest : FuxNavigationRequest {
  data class OnEmailVerifySuccess(val response: CheckIfEmailVerifiedUseCase.Response, val token: String) :
      DeeplinkNavigationRequest
}
