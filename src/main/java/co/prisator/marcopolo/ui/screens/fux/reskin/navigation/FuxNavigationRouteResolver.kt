/*
 * Turns each navigation request raised by a Fux onboarding screen into the next FuxNavDestination.
 * resolveRoute picks a per-screen resolver by the request's runtime type, and that resolver picks
 * a destination from the request's subtype and payload. Many success paths meet in
 * tryGoToFindFriendsFlow, which either opens the Find Friends graph or ends onboarding through
 * showUpsellOrGoHome. When the upsell finishes, the resolver chooses Polo Waiting, Who Brought You
 * or Finish. The shared state is read from collaborators: the subscription tier (refreshed before
 * it is compared), the user manager's new-user and invited flags, unread polo data and feature
 * flags.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.navigation

import co.prisator.common.logging.LogProducer
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.fux.FuxCirclesUserRepository
import co.prisator.marcopolo.ui.screens.fux.reskin.FuxWhoBroughtYouNavigationRequest
import co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision.CollisionVerificationFlow
import co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision.FuxAccountCollisionViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.accountCollisionEmail.FuxAccountCollisionEmailViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.accountCollisionEmailKnowledge.FuxAccountCollisionEmailKnowledgeViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.contactsPrimer.FuxContactsPrimerNavRequest
import co.prisator.marcopolo.ui.screens.fux.reskin.domain.VerifyPhoneCodeUseCase
import co.prisator.marcopolo.ui.screens.fux.reskin.enterPhone.FuxEnterPhoneNumberViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.enterProfile.FuxEnterProfileViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.FuxFindFriendsIntroViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.allContacts.FuxFindFriendsAllContactsViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.singleCard.FuxFindFriendsSingleCardViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.upsell.FuxUpsellNavRequest
import co.prisator.marcopolo.ui.screens.fux.reskin.verifyPhone.FuxVerifyPhoneNumberViewModel
import co.prisator.marcopolo.ui.screens.fux.reskin.welcome.FuxWelcomeScreenViewModel
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.monetization.subscriptionTier.domain.SubscriptionTierUseCases
import co.prisator.monetization.subscriptionTier.domain.UpdateSubscriptionTierSource
import co.prisator.utilityScreens.poloWaiting.PoloWaitingUseCases
import kotlinx.coroutines.flow.first

/**
 * Holds only the injected collaborators and no mutable state of its own, so every decision is
 * recomputed from them on each call. Resolvers are suspend because refreshing the tier and reading
 * polo data suspend.
 */
public class FuxNavigationRouteResolver(
    private val permissionUtils: PermissionsUtils,
    private val preferences: KeyValueStore,
    private val subscriptionTierUseCases: SubscriptionTierUseCases,
    private val userManager: UserManagerIntf,
    private val subscriptionPlanFeatures: SubscriptionPlanFeatures,
    private val poloWaitingUseCases: PoloWaitingUseCases,
    private val fuxCirclesUserRepository: FuxCirclesUserRepository,
) : LogProducer {
    /**
     * Dispatches on the request's concrete type, and the first matching branch wins. Any request
     * type not listed here resolves to UnknownDestination rather than throwing, so the caller must
     * handle that value.
     */
    public suspend fun resolveRoute(event: FuxNavigationRequest): FuxNavDestination {
        return when (event) {
            is DeeplinkNavigationRequest.OnEmailVerifySuccess -> {
                // The deeplink branch passes the narrowed event to a resolver that takes the
                // broader DeeplinkNavigationRequest type.
                resolveDeeplinkEvent(event)
            }

            is FuxWelcomeScreenViewModel.NavigationRequest -> {
                resolveFuxWelcomeScreenNavEvent(event)
            }

            is FuxContactsPrimerNavRequest -> {
                resolveFuxContactsPrimerScreenNavEvent(event)
            }

            is FuxEnterPhoneNumberViewModel.NavigationRequest -> {
                resolveFuxEnterPhoneNumberScreenNavEvent(event)
            }

            is FuxVerifyPhoneNumberViewModel.NavigationRequest -> {
                resolveFuxVerifyPhoneNumberScreenNavEvent(event)
            }

            is FuxEnterProfileViewModel.NavigationRequest -> {
                resolveFuxEnterProfileScreenNavEvent(event)
            }

            is FuxAccountCollisionViewModel.NavigationRequest -> {
                resolveFuxAccountCollisionScreenNavEvent(event)
            }

            is FuxAccountCollisionEmailViewModel.NavigationRequest -> {
                resolveFuxAccountCollisionEmailScreenNavEvent(event)
            }

            is FuxAccountCollisionEmailKnowledgeViewModel.NavigationRequest -> {
                resolveFuxAccountCollisionEmailKnowledgeScreenNavEvent(event)
            }

            is FuxFindFriendsIntroViewModel.NavigationRequest -> {
                resolveFuxFindFriendsIntroScreenNavEvent(event)
            }

            is FuxFindFriendsSingleCardViewModel.NavigationRequest -> {
                resolveSingleCardNavRequest(event)
            }

            is FuxFindFriendsAllContactsViewModel.NavigationRequest -> {
                resolveAllContactsNavRequest(event)
            }

            is FuxUpsellNavRequest -> {
                resolveFuxUpsellScreenNavEvent(event)
            }

            is FuxWhoBroughtYouNavigationRequest -> {
                resolveFuxWhoBroughtYouScreenNavEvent(event)
            }

            else -> FuxNavDestination.UnknownDestination
        }
    }

    /**
     * Decides whether a signed-in user enters Find Friends. A Circles user always skips it. With
     * the free Pro beta flag on, a Pro user skips it and other tiers enter it. With the flag off,
     * every non-Circles user enters it whatever their tier. Skipping goes through
     * showUpsellOrGoHome, so its preference write and upsell check still happen.
     */
    private suspend fun tryGoToFindFriendsFlow(): FuxNavDestination {
        val isUserCirclesUser = fuxCirclesUserRepository.getCurrentUserLoggedInAsCirclesUser()
        return if (isUserCirclesUser) {
            log.info("Current user is a Circles user; skipping Find Friends flow\u2026")
            showUpsellOrGoHome()
        } else if (FeatureManager.freeProBetaAndroid.get()) {
            // The tier must be refreshed before currentTierValue is compared, or the check below
            // could see a tier from before login. On the Pro path, showUpsellOrGoHome refreshes it
            // a second time.
            subscriptionTierUseCases.updateCurrentTier(UpdateSubscriptionTierSource.Login)
            if (subscriptionTierUseCases.currentTierValue == SubscriptionTier.Pro) {
                showUpsellOrGoHome()
            } else {
                FuxNavDestination.FuxFindFriendsGraph
            }
        } else {
            FuxNavDestination.FuxFindFriendsGraph
        }
    }

    /**
     * Registered users continue as signed-in users, and unregistered ones must first fill in a
     * profile. The same isRegistered split recurs after auto-verify, code verify, account creation
     * and both email confirmations.
     */
    private suspend fun resolveDeeplinkEvent(event: DeeplinkNavigationRequest): FuxNavDestination {
        return when (event) {
            is DeeplinkNavigationRequest.OnEmailVerifySuccess -> {
                if (event.response.isRegistered) {
                    tryGoToFindFriendsFlow()
                } else {
                    FuxNavDestination.FuxEnterProfileDestination
                }
            }
        }
    }

    /**
     * The request carries no grant or deny result, so phone verification follows either way.
     */
    private fun resolveFuxContactsPrimerScreenNavEvent(event: FuxContactsPrimerNavRequest): FuxNavDestination {
        return when (event) {
            FuxContactsPrimerNavRequest.OnPermissionHandled -> FuxNavDestination.FuxVerifyPhoneGraph
        }
    }

    /**
     * Skip and back are treated alike and simply leave the all-contacts list.
     */
    private fun resolveAllContactsNavRequest(event: FuxFindFriendsAllContactsViewModel.NavigationRequest): FuxNavDestination {
        return when (event) {
            FuxFindFriendsAllContactsViewModel.NavigationRequest.OnSkipClicked,
            FuxFindFriendsAllContactsViewModel.NavigationRequest.OnBackPressed,
            -> FuxNavDestination.PopBack
        }
    }

    /**
     * Next and a confirmed skip both end the Find Friends flow, while back and see-all stay inside
     * it.
     */
    private suspend fun resolveSingleCardNavRequest(event: FuxFindFriendsSingleCardViewModel.NavigationRequest): FuxNavDestination {
        return when (event) {
            FuxFindFriendsSingleCardViewModel.NavigationRequest.OnBackPressed -> FuxNavDestination.PopBack
            FuxFindFriendsSingleCardViewModel.NavigationRequest.OnSeeAllContactsClicked -> FuxNavDestination.FuxFindFriendsGraph.FuxFindFriendsAllContactsDestination
            FuxFindFriendsSingleCardViewModel.NavigationRequest.OnNextClicked,
            FuxFindFriendsSingleCardViewModel.NavigationRequest.OnSkipConfirmed,
            -> showUpsellOrGoHome()
        }
    }

    /**
     * The dev dialog path treats the user as already signed in and skips phone verification. Get
     * Started leads into it.
     */
    private suspend fun resolveFuxWelcomeScreenNavEvent(event: FuxWelcomeScreenViewModel.NavigationRequest): FuxNavDestination {
        return when (event) {
            FuxWelcomeScreenViewModel.NavigationRequest.OnDevCreatedUserDialogConfirmed -> {
                tryGoToFindFriendsFlow()
            }

            FuxWelcomeScreenViewModel.NavigationRequest.OnGetStartedClicked -> {
                // Reads the static PermissionsUtils.hasContactPermissions at the moment of the
                // click. Without permission the primer screen is shown first, and the primer then
                // routes to the same verify-phone graph.
                if (!PermissionsUtils.hasContactPermissions) {
                    FuxNavDestination.FuxContactsPrimerDestination
                } else {
                    FuxNavDestination.FuxVerifyPhoneGraph
                }
            }
        }
    }

    private suspend fun resolveFuxEnterPhoneNumberScreenNavEvent(event: FuxEnterPhoneNumberViewModel.NavigationRequest): FuxNavDestination {
        return when (event) {
            is FuxEnterPhoneNumberViewModel.NavigationRequest.OnSendVerificationCodeSuccess -> {
                // deliveryMethod is passed by its enum name as sendTypeName, so renaming an enum
                // constant changes the value the Verify Phone destination receives. codeLength comes from the
                // send-code response.
                FuxNavDestination.FuxVerifyPhoneGraph.FuxVerifyPhoneNumberDestination(
                    countryCode = event.countryCode,
                    phoneNumber = event.phoneNumber,
                    codeLength = event.response.codeLength,
                    sendTypeName = event.deliveryMethod.name,
                )
            }

            is FuxEnterPhoneNumberViewModel.NavigationRequest.OnAutoVerifySuccess -> {
                // Auto-verify skips manual code entry, so the outcome goes straight to the
                // registered or unregistered split.
                if (event.isRegistered) {
                    tryGoToFindFriendsFlow()
                } else {
                    FuxNavDestination.FuxEnterProfileDestination
                }
            }

            is FuxEnterPhoneNumberViewModel.NavigationRequest.OnAutoVerifyCollision -> {
                // A plain collision is resolved by emailing a link. Compare the next branch, which
                // asks the user to confirm knowledge of the email instead. The code-verify
                // resolver uses the same mapping.
                FuxNavDestination.FuxAccountCollisionDestination(
                    maskedEmail = event.maskedEmail,
                    verificationFlow = CollisionVerificationFlow.EmailLink,
                )
            }

            is FuxEnterPhoneNumberViewModel.NavigationRequest.OnAutoVerifyEmailConfirmationRequired -> {
                FuxNavDestination.FuxAccountCollisionDestination(
                    maskedEmail = event.maskedEmail,
                    verificationFlow = CollisionVerificationFlow.EmailKnowledge,
                )
            }

            // Users keeping an existing account with a new number are sent out to a web page
            // instead of a Fux screen.
            FuxEnterPhoneNumberViewModel.NavigationRequest.OnExistingAccountNewNumberClicked -> {
                FuxNavDestination.WebLinkDestination.ChangeNumberByEmail
            }

            FuxEnterPhoneNumberViewModel.NavigationRequest.OnPrivacyPolicyClicked -> FuxNavDestination.WebLinkDestination.PrivacyPolicy
            FuxEnterPhoneNumberViewModel.NavigationRequest.OnTermsClicked -> FuxNavDestination.WebLinkDestination.TermsOfService
        }
    }

    private suspend fun resolveFuxVerifyPhoneNumberScreenNavEvent(event: FuxVerifyPhoneNumberViewModel.NavigationRequest): FuxNavDestination {
        return when (event) {
            // Both requests land on the enter-phone destination explicitly rather than popping the
            // back stack, so the result does not depend on what the stack holds.
            FuxVerifyPhoneNumberViewModel.NavigationRequest.OnChangePhoneNumberClicked,
            FuxVerifyPhoneNumberViewModel.NavigationRequest.OnCodeNotFoundDialogConfirmed,
            -> {
                FuxNavDestination.FuxVerifyPhoneGraph.FuxEnterPhoneNumberDestination
            }

            FuxVerifyPhoneNumberViewModel.NavigationRequest.PopBack -> {
                FuxNavDestination.PopBack
            }

            is FuxVerifyPhoneNumberViewModel.NavigationRequest.OnVerifyPhoneCodeSuccess -> {
                // The inner when is exhaustive over the response subtypes, so adding a subtype to
                // VerifyPhoneCodeUseCase.Response will stop this from compiling until it is mapped
                // here.
                when (event.response) {
                    is VerifyPhoneCodeUseCase.Response.AccountCollision -> {
                        FuxNavDestination.FuxAccountCollisionDestination(
                            maskedEmail = event.response.collisionMaskedEmail,
                            verificationFlow = CollisionVerificationFlow.EmailLink,
                        )
                    }

                    is VerifyPhoneCodeUseCase.Response.EmailConfirmationRequired -> {
                        FuxNavDestination.FuxAccountCollisionDestination(
                            maskedEmail = event.response.collisionMaskedEmail,
                            verificationFlow = CollisionVerificationFlow.EmailKnowledge,
                        )
                    }

                    is VerifyPhoneCodeUseCase.Response.NoError -> {
                        if (event.response.isRegistered) {
                            tryGoToFindFriendsFlow()
                        } else {
                            FuxNavDestination.FuxEnterProfileDestination
                        }
                    }
                }
            }
        }
    }

    /**
     * Completing a profile is treated as fully signed in, so no registered check is made here.
     */
    private suspend fun resolveFuxEnterProfileScreenNavEvent(event: FuxEnterProfileViewModel.NavigationRequest): FuxNavDestination {
        return when (event) {
            FuxEnterProfileViewModel.NavigationRequest.OnCompleteProfileSuccess -> {
                tryGoToFindFriendsFlow()
            }

            FuxEnterProfileViewModel.NavigationRequest.OnPrivacyPolicyClicked -> {
                FuxNavDestination.WebLinkDestination.PrivacyPolicy
            }

            FuxEnterProfileViewModel.NavigationRequest.OnTermsOfServiceClicked -> {
                FuxNavDestination.WebLinkDestination.TermsOfService
            }

            FuxEnterProfileViewModel.NavigationRequest.PopBack -> {
                FuxNavDestination.PopBack
            }
        }
    }

    private suspend fun resolveFuxAccountCollisionScreenNavEvent(event: FuxAccountCollisionViewModel.NavigationRequest): FuxNavDestination {
        return when (event) {
            is FuxAccountCollisionViewModel.NavigationRequest.OnCreateNewAccountSuccess -> {
                // A null userRecord counts as unregistered. For example, a response with no
                // userRecord goes to EnterProfile, just as isRegistered = false does.
                if (event.response.userRecord?.isRegistered == true) {
                    tryGoToFindFriendsFlow()
                } else {
                    FuxNavDestination.FuxEnterProfileDestination
                }
            }

            is FuxAccountCollisionViewModel.NavigationRequest.OnSendEmailSuccess -> {
                // The masked email is passed on unchanged so the sent screen can display it.
                FuxNavDestination.FuxAccountCollisionEmailSentDestination(maskedEmail = event.maskedEmail)
            }

            is FuxAccountCollisionViewModel.NavigationRequest.OnNeedHelpClicked -> {
                // The contact-us source from the request is forwarded to the activity destination.
                FuxNavDestination.ActivityDestination.ContactUsDestination(event.contactUsSource)
            }

            is FuxAccountCollisionViewModel.NavigationRequest.OnConfirmEmailRequired -> {
                // The Email Knowledge screen receives the masked form of the email, not the full
                // address.
                FuxNavDestination.FuxAccountCollisionEmailKnowledgeDestination(
                    maskedEmail = event.maskedEmail,
                    phoneNumber = event.phoneNumber,
                )
            }
        }
    }

    /**
     * Mirrors the collision screen's outcomes after the emailed link is verified: the registered
     * split, back, and help with its source.
     */
    private suspend fun resolveFuxAccountCollisionEmailScreenNavEvent(event: FuxAccountCollisionEmailViewModel.NavigationRequest): FuxNavDestination {
        return when (event) {
            is FuxAccountCollisionEmailViewModel.NavigationRequest.OnVerifyEmailSuccess -> {
                if (event.isRegistered) {
                    tryGoToFindFriendsFlow()
                } else {
                    FuxNavDestination.FuxEnterProfileDestination
                }
            }

            FuxAccountCollisionEmailViewModel.NavigationRequest.PopBack -> {
                FuxNavDestination.PopBack
            }

            is FuxAccountCollisionEmailViewModel.NavigationRequest.OnNeedHelpClicked -> {
                FuxNavDestination.ActivityDestination.ContactUsDestination(event.source)
            }
        }
    }

    /**
     * Same three outcomes as the email-link resolver, reached after the user confirms knowledge of
     * the email.
     */
    private suspend fun resolveFuxAccountCollisionEmailKnowledgeScreenNavEvent(event: FuxAccountCollisionEmailKnowledgeViewModel.NavigationRequest): FuxNavDestination {
        return when (event) {
            is FuxAccountCollisionEmailKnowledgeViewModel.NavigationRequest.OnConfirmEmailSuccess -> {
                if (event.isRegistered) {
                    tryGoToFindFriendsFlow()
                } else {
                    FuxNavDestination.FuxEnterProfileDestination
                }
            }

            FuxAccountCollisionEmailKnowledgeViewModel.NavigationRequest.PopBack -> FuxNavDestination.PopBack
            is FuxAccountCollisionEmailKnowledgeViewModel.NavigationRequest.OnNeedHelpClicked -> {
                FuxNavDestination.ActivityDestination.ContactUsDestination(event.source)
            }
        }
    }

    private suspend fun resolveFuxFindFriendsIntroScreenNavEvent(event: FuxFindFriendsIntroViewModel.NavigationRequest): FuxNavDestination {
        return when (event) {
            // Denied permission, a failed load and an empty address book all end Find Friends the
            // same way. Only loaded contacts open the single-card screen.
            FuxFindFriendsIntroViewModel.NavigationRequest.OnContactPermissionsDenied,
            FuxFindFriendsIntroViewModel.NavigationRequest.OnLoadContactsFailed,
            FuxFindFriendsIntroViewModel.NavigationRequest.OnNoContacts,
            -> {
                showUpsellOrGoHome()
            }

            FuxFindFriendsIntroViewModel.NavigationRequest.OnContactsLoaded -> {
                FuxNavDestination.FuxFindFriendsGraph.FuxFindFriendsSingleCardDestination
            }
        }
    }

    private suspend fun resolveFuxUpsellScreenNavEvent(event: FuxUpsellNavRequest): FuxNavDestination {
        return when (event) {
            FuxUpsellNavRequest.OnFinishUpsell -> {
                // Order matters because the first true check wins. For example, a non-Pro new user
                // with 3 unread polos gets Polo Waiting. An invited, non-Pro new user with a
                // conversation and 0 unread also gets Polo Waiting, through the second check. An
                // uninvited new user with contacts permission and the flag on gets Who Brought
                // You. Everyone else finishes.
                if (shouldShowPoloWaiting()) {
                    FuxNavDestination.FuxPoloWaitingDestination
                } else if (shouldShowNoPoloWaiting()) {
                    FuxNavDestination.FuxPoloWaitingDestination
                } else if (shouldShowWhoBroughtYou()) {
                    FuxNavDestination.FuxWhoBroughtYouDestination
                } else {
                    FuxNavDestination.Finish
                }
            }
        }
    }

    private fun resolveFuxWhoBroughtYouScreenNavEvent(event: FuxWhoBroughtYouNavigationRequest): FuxNavDestination {
        return when (event) {
            // Skipping is the only exit, and it ends onboarding.
            FuxWhoBroughtYouNavigationRequest.OnSkip -> FuxNavDestination.Finish
        }
    }

    /**
     * Ends the sign-in part of onboarding, either with the upsell or with Finish.
     */
    private suspend fun showUpsellOrGoHome(): FuxNavDestination {
        // Written on every call before the decision, so it is set whether the upsell is shown or
        // not.
        preferences.setBoolean("IS_FIRST_APP_SESSION_AFTER_FUX_SIGNUP", true)

        // The refreshed tier is not read in this method. It is the value that
        // shouldShowPoloWaiting and shouldShowNoPoloWaiting compare later, after the upsell
        // finishes.
        subscriptionTierUseCases.updateCurrentTier(UpdateSubscriptionTierSource.Login)
        // Returning users are governed by showUpsellDuringLogin and new users by
        // showUpsellDuringSignup. For example, with login = true and signup = false, a new user
        // gets Finish and a returning user gets the upsell.
        val showUpsell = (
            subscriptionPlanFeatures.showUpsellDuringLogin &&
                !userManager.didLoginAsNewUser()
            ) || (
            subscriptionPlanFeatures.showUpsellDuringSignup &&
                userManager.didLoginAsNewUser()
            )

        return if (showUpsell) {
            FuxNavDestination.FuxUpsellDestination
        } else {
            FuxNavDestination.Finish
        }
    }

    private suspend fun shouldShowPoloWaiting(): Boolean {
        return when {
            // Pro users never see Polo Waiting, and returning users never see it either.
            subscriptionTierUseCases.currentTierValue == SubscriptionTier.Pro -> false
            !userManager.didLoginAsNewUser() -> false
            (poloWaitingUseCases.getUnreadPoloCount() ?: 0) > 0 -> true
            else -> false
        }
    }

    // Invited new users with a conversation to show but no unread polos
    private suspend fun shouldShowNoPoloWaiting(): Boolean {
        // Every guard must pass. The conversation check waits for the first value the returned
        // flow emits, and a null flow or a null first value gives false. The last check compares
        // the raw count, so a null count is not equal to 0 and falls through to false.
        return when {
            subscriptionTierUseCases.currentTierValue == SubscriptionTier.Pro -> false
            !userManager.isInvited -> false
            !userManager.didLoginAsNewUser() -> false
            poloWaitingUseCases.getDisplayConversation()?.first() == null -> false
            poloWaitingUseCases.getUnreadPoloCount() == 0 -> true
            else -> false
        }
    }

    private fun shouldShowWhoBroughtYou(): Boolean {
        return when {
            // This check is not suspend and reads only flags. Invited users are excluded here, so
            // only uninvited new users with contacts permission can see Who Brought You. Invited
            // users are instead candidates for the no-polo waiting screen.
            !FeatureManager.whoBroughtYouAndroid.get() -> false
            !userManager.didLoginAsNewUser() -> false
            userManager.isInvited -> false
            !PermissionsUtils.hasContactPermissions -> false
            else -> true
        }
    }
}
