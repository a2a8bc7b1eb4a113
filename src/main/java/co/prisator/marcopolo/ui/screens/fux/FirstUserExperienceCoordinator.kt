/*
 * Decides which screen the app opens on and which screen follows each step of the first-run flow.
 * The initialActivityClass getter reads registration state and stored flags, and resumes an
 * unfinished flow from the step name saved by persistProgress. Each didFinish overload is called
 * when its screen completes and starts the next one. New users go on to the onboarding video, and
 * then every path ends in a possible takeover or upsell before home. The takeover choice runs a
 * CMS trigger first and falls back to feature flags and a picked offer variant.
 */
package co.prisator.marcopolo.ui.screens.fux

import co.prisator.marcopolo.MPStatic
import android.app.Activity

import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.logging.LogProducer
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.home.TakeoverDidAppearTracker
import co.prisator.marcopolo.ui.screens.home.TakeoverTrackerKey
import co.prisator.marcopolo.ui.screens.home.takeovers.PlusFeatureListTakeoverActivity
import co.prisator.marcopolo.ui.screens.home.takeovers.PlusTestimonialsTakeoverActivity
import co.prisator.marcopolo.ui.screens.home.takeovers.PlusUpsellTakeoverActivity
import co.prisator.marcopolo.ui.screens.home.takeovers.TriggeredTakeoverActivity
import co.prisator.marcopolo.ui.screens.onboardingPlayer.OnboardingPlayerActivity
import co.prisator.marcopolo.ui.screens.signup.SignupVerifyPhoneActivity
import co.prisator.marcopolo.ui.screens.signup.StayInTouchWelcomeActivity
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionCongratsActivity
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.subscriptionTier.domain.UpdateSubscriptionTierSource
import co.prisator.marcopolo.ui.screens.triggers.TriggerTemplates
import co.prisator.marcopolo.ui.screens.triggers.Triggers
import co.prisator.marcopolo.ui.screens.triggers.TriggersAnalytics
import co.prisator.marcopolo.utils.log

/**
 * Holds no mutable state of its own: progress and the user flags live in _preferences, and
 * registration and new-user status come from _userManager.
 */
class FirstUserExperienceCoordinator(private val _preferences: KeyValueStore, private val _userManager: UserManagerIntf) : LogProducer {

    /**
     * Built on first use, which is the first call to showHomeOrUpsellFrom, and then reused by this
     * coordinator.
     */
    private val _planFeatures: SubscriptionPlanFeatures by lazy { SubscriptionPlanFeatures() }

    /**
     * Recomputed on every read, so it reflects whatever _preferences holds at that moment.
     */
    val initialActivityClass: Class<out BaseActionBarActivity>
        get() {
            // Registration is checked before any stored flag, so an unregistered user never
            // reaches the flow screens or home.
            return if (!_userManager.isRegistered) {
                StayInTouchWelcomeActivity::class.java
            } else if (!_preferences.getBoolean("FIRST_HOME_SHOWN_COMPLETED") &&
                    !_preferences.getBoolean("EXISTING_USER") &&
                    !_preferences.getBoolean("FUX_COMPLETED")) {

                // Default step, used whenever the stored value is missing or unreadable.
                var progress = Progress.FIND_FRIENDS
                try {
                    // valueOf needs the exact constant name and throws IllegalArgumentException
                    // otherwise; a missing value makes the !! throw NullPointerException.
                    progress = Progress.valueOf(_preferences.getString("REENTRANT_FUX_PROGRESS")!!)
                } catch (e: IllegalArgumentException) {
                    // Each catch writes the default back, so the next launch reads a valid name
                    // instead of failing again.
                    persistProgress(progress)
                } catch (e: IllegalStateException) {
                    persistProgress(progress)
                } catch (e: NullPointerException) {
                    persistProgress(progress)
                }

                // The when covers every Progress constant and has no else, so adding a constant
                // needs a new branch here.
                when (progress) {
                    Progress.FIND_FRIENDS -> FuxFindFriendsActivity::class.java
                    Progress.SF_SINGLE_CARD -> FuxSingleCardActivity::class.java
                    Progress.SF_SEE_ALL_FRIENDS -> FuxAllFriendsActivity::class.java
                    Progress.ONBOARDING_VID -> OnboardingPlayerActivity::class.java
                    Progress.SF_ALL_CONTACTS -> FuxAllContactsActivity::class.java
                }
            } else {
                // Reached when any one of the three flags is true.
                RootNavigationActivity::class.java
            }
        }

    // ----------------------------------------------------------------------------------------------------
    // Progress management
    // ----------------------------------------------------------------------------------------------------

    /*
      Only the stored progress step is resumed on relaunch; the upsell is not reentrant and its rules
      apply in didFinish of each traversed path.

      Until registration is done, the app reopens at StayInTouch.
     */

    fun persistProgress(progress: Progress) {
        // Stores the constant's name, which the getter turns back with valueOf; renaming a
        // constant makes saved progress fall back to FIND_FRIENDS.
        _preferences.setString("REENTRANT_FUX_PROGRESS", progress.name)
    }

    /**
     * After phone verification the same video, upsell or home choice is made as after the
     * find-friends screens.
     */
    fun didFinish(activity: SignupVerifyPhoneActivity) {
        showIntroVideoOrUpsellOrFinish(activity)
    }

    fun didFinish(activity: FuxFindFriendsActivity) {
        didFinishFindFriends(activity)
    }

    fun didFinish(activity: FuxSingleCardActivity) {
        didFinishFindFriends(activity)
    }

    fun didFinish(activity: FuxAllContactsActivity) {
        didFinishFindFriends(activity)
    }

    /**
     * Shared by the three find-friends screens so they always take the same next step.
     */
    private fun didFinishFindFriends(activity: Activity) {
        showIntroVideoOrUpsellOrFinish(activity)
    }

    /**
     * True unless the EXISTING_USER flag is set, so a user with no flag stored counts as new.
     */
    private val _showNewUserOnboarding: Boolean
        get() = !_preferences.getBoolean("EXISTING_USER")

    private fun showIntroVideoOrUpsellOrFinish(activity: Activity) {
        when {
            // New users see the video first; its didFinish then calls showHomeOrUpsellFrom, so the
            // upsell comes after the video.
            _showNewUserOnboarding -> {
                activity.startActivity(
                        OnboardingPlayerActivity.buildStartIntent(
                            activity,
                            OnboardingPlayerActivity.Location.LOGIN
                    )
                )
            }
            else -> {
                // Existing users skip the video and go straight to the takeover or upsell choice.
                showHomeOrUpsellFrom(activity)
            }
        }
    }

    fun didFinish(activity: OnboardingPlayerActivity) {
        showHomeOrUpsellFrom(activity)
    }

    // ----------------------------------------------------------------------------------------------------
    // Upsell
    // ----------------------------------------------------------------------------------------------------

    private val _upsellReferrer: SubPlusOfferReferrer
        get() = if (_preferences.getBoolean("EXISTING_USER")) SubPlusOfferReferrer.LOGIN else SubPlusOfferReferrer.SIGNUP

    // ----------------------------------------------------------------------------------------------------

    private fun showHomeOrUpsellFrom(activity: Activity) {
        // Runs before any _planFeatures check below, and the caller waits for it to return.
        MPStatic.appComponent.subscriptionTierUseCases
            .updateCurrentTierSynchronously(UpdateSubscriptionTierSource.Login)
        // CMS trigger path first; if it does not start a screen, control falls through to the
        // flag-based upsell below.
        if (_planFeatures.canShowCMSLoginTakeover || _planFeatures.canShowCMSSignupTakeover) {
            // The key follows EXISTING_USER: true picks LOGIN_TAKEOVER, otherwise SIGNUP_TAKEOVER.
            val trigger = Triggers.getTriggerDetails(
                if (_upsellReferrer == SubPlusOfferReferrer.LOGIN)
                    Triggers.LOGIN_TAKEOVER
                else
                    Triggers.SIGNUP_TAKEOVER
            )
            // With no trigger details, the flag-based upsell below decides.
            if (trigger != null) {
                // An invalid template is only logged, and the flow falls through to the flag-based
                // upsell.
                if (TriggerTemplates.validate(trigger.templateId)) {
                    // Recorded for control and treatment alike, before the branch.
                    TriggersAnalytics.instance.treated(trigger)
                    // A control trigger goes home with no takeover; both branches return so the
                    // fallback does not start a second screen.
                    if (trigger.isControl) {
                        showHomeFrom(activity)
                        return
                    } else {
                        // Marked as shown before the takeover starts.
                        TakeoverDidAppearTracker.instance.scoped(TakeoverTrackerKey.SCHEDULED_UPSELL).didAppear()
                        activity.startActivity(TriggeredTakeoverActivity.buildStartIntent(
                                activity,
                                trigger,
                                    _upsellReferrer
                        ))
                        return
                    }
                } else {
                    log.error("Invalid takeover template id: ${trigger.templateId}")
                }
            }
        }

        // New-user status here comes from didLoginAsNewUser, not from the EXISTING_USER preference
        // that sets the referrer. Example: a returning user with only showUpsellDuringLogin on
        // gets the upsell.
        if ((_planFeatures.showUpsellDuringLogin && !_userManager.didLoginAsNewUser())
                || (_planFeatures.showUpsellDuringSignup && _userManager.didLoginAsNewUser())) {

            // Picked once, because getUpsellVariant can return a random value and the same variant
            // must reach the intent and the analytics.
            val variant = getUpsellVariant()

            // Example: TESTIMONIALS_FAMILY opens the testimonials screen with the free-trial check
            // done for the family plan.
            val intent = when(variant) {
                SubPlusOfferVariant.TESTIMONIALS,
                SubPlusOfferVariant.TESTIMONIALS_NO_AVATAR,
                SubPlusOfferVariant.TESTIMONIALS_FAMILY,
                SubPlusOfferVariant.TESTIMONIALS_FAMILY_NO_AVATAR -> {
                    PlusTestimonialsTakeoverActivity.buildStartIntent(
                            activity,
                            _upsellReferrer,
                            variant,
                            hasFreeTrialAvailable(variant)
                    )
                }
                // The feature-list screen is built without a free-trial argument.
                SubPlusOfferVariant.FEATURE_LIST,
                SubPlusOfferVariant.FEATURE_LIST_FAMILY -> {
                    PlusFeatureListTakeoverActivity.buildStartIntent(
                            activity,
                            _upsellReferrer,
                            variant
                    )
                }
                else -> {
                    // Every other variant, including the randomly picked ones, uses the generic
                    // upsell screen.
                    PlusUpsellTakeoverActivity.buildStartIntent(
                            activity,
                            _upsellReferrer,
                            variant,
                            hasFreeTrialAvailable(variant)
                    )
                }
            }

            // Tracker, then analytics, then the screen start, all with the same variant.
            TakeoverDidAppearTracker.instance.scoped(TakeoverTrackerKey.SCHEDULED_UPSELL).didAppear()
            // hasFreeTrialAvailable is called again here, so paidProductManager is queried once
            // more.
            PlusSubscriptionAnalytics.instance.subPlusOfferShowXP(_upsellReferrer, variant, hasFreeTrialAvailable(variant))
            activity.startActivity(intent)
        } else {
            // Neither upsell flag applies for this user type, so home opens directly.
            showHomeFrom(activity)
        }
    }

    /**
     * The first matching branch wins, and each flag counts only for its own user type. Example: a
     * new user with only takeoversFeatureListSignupAndroid on gets FEATURE_LIST, and a new user
     * with no flag on gets one of three random variants.
     */
    private fun getUpsellVariant(): SubPlusOfferVariant {
        val newUser = _userManager.didLoginAsNewUser()
        return when {
            FeatureManager.takeoversTestimonialsSignupAndroid.get() && newUser -> SubPlusOfferVariant.TESTIMONIALS
            FeatureManager.takeoversTestimonialsLoginAndroid.get() && !newUser -> SubPlusOfferVariant.TESTIMONIALS
            FeatureManager.takeoversTestimonialsSignupNoPicAndroid.get() && newUser -> SubPlusOfferVariant.TESTIMONIALS_NO_AVATAR
            FeatureManager.takeoversTestimonialsLoginNoPicAndroid.get() && !newUser -> SubPlusOfferVariant.TESTIMONIALS_NO_AVATAR
            FeatureManager.takeoversFamilyTestimonialsSignupAndroid.get() && newUser -> SubPlusOfferVariant.TESTIMONIALS_FAMILY
            FeatureManager.takeoversFamilyTestimonialsLoginAndroid.get() && !newUser -> SubPlusOfferVariant.TESTIMONIALS_FAMILY
            FeatureManager.takeoversFamilyTestimonialsSignupNoPicAndroid.get() && newUser -> SubPlusOfferVariant.TESTIMONIALS_FAMILY_NO_AVATAR
            FeatureManager.takeoversFamilyTestimonialsLoginNoPicAndroid.get() && !newUser -> SubPlusOfferVariant.TESTIMONIALS_FAMILY_NO_AVATAR
            FeatureManager.takeoversFeatureListSignupAndroid.get() && newUser -> SubPlusOfferVariant.FEATURE_LIST
            FeatureManager.takeoversFeatureListLoginAndroid.get() && !newUser -> SubPlusOfferVariant.FEATURE_LIST
            FeatureManager.takeoversFamilyFeatureListSignupAndroid.get() && newUser -> SubPlusOfferVariant.FEATURE_LIST_FAMILY
            FeatureManager.takeoversFamilyFeatureListLoginAndroid.get() && !newUser -> SubPlusOfferVariant.FEATURE_LIST_FAMILY
            // The grey flag is read only when the family-only signup flag is on for a new user.
            FeatureManager.signupTakeoverPlusFamilyOnlyAndroid.get() && newUser ->
                if (FeatureManager.signupTakeoverPlusFamilyEnjoyGreyAndroid.get())
                    SubPlusOfferVariant.WHOLE_FAMILY_GREY_ENJOY
                else
                    SubPlusOfferVariant.WHOLE_FAMILY
            // Catches every new user not matched above, so the branches after it are reached only
            // for returning users.
            newUser -> {
                // random() picks one of the three entries again on every call.
                listOf(SubPlusOfferVariant.AD_FREE, SubPlusOfferVariant.DATA_PRIVACY, SubPlusOfferVariant.WHOLE_FAMILY).random()
            }
            // Only returning users can reach this line.
            FeatureManager.loginTakeoverPlusFamilyEnjoyGreyAndroid.get() && !newUser -> SubPlusOfferVariant.WHOLE_FAMILY_GREY_ENJOY
            else -> {
                // Returning users with no matching flag get one of five variants at random.
                listOf(SubPlusOfferVariant.AD_FREE, SubPlusOfferVariant.BEST_VERSION_EVER, SubPlusOfferVariant.DATA_PRIVACY, SubPlusOfferVariant.TWO_X_GRAPHIC, SubPlusOfferVariant.WHOLE_FAMILY).random()
            }
        }
    }

    /**
     * Maps the offer variant to a plan type and asks paidProductManager whether that plan has a
     * free trial.
     */
    private fun hasFreeTrialAvailable(variant: SubPlusOfferVariant): Boolean {
        val paidProductManager = MPStatic.appComponent.paidProductManager
        // Each variant that getUpsellVariant can pick is assigned an individual or family plan
        // type here.
        val planType = when(variant) {
            SubPlusOfferVariant.TESTIMONIALS,
            SubPlusOfferVariant.TESTIMONIALS_NO_AVATAR,
            SubPlusOfferVariant.FEATURE_LIST,
            SubPlusOfferVariant.FEATURE_LIST_FAMILY,
            SubPlusOfferVariant.TWO_X_GRAPHIC,
            SubPlusOfferVariant.AD_FREE,
            SubPlusOfferVariant.RELATIONSHIPS,
            SubPlusOfferVariant.BASELINE,
            SubPlusOfferVariant.BEST_VERSION_EVER,
            SubPlusOfferVariant.DATA_PRIVACY,
            SubPlusOfferVariant.TIME_SAVING_V1,
            SubPlusOfferVariant.TIME_SAVING_V2,
            SubPlusOfferVariant.TIME_SAVING_V3,
            SubPlusOfferVariant.TIME_SAVING_V4,
            SubPlusOfferVariant.TIME_SAVING_V5 -> SubscriptionPlanType.INDIVIDUAL
            SubPlusOfferVariant.TESTIMONIALS_FAMILY,
            SubPlusOfferVariant.TESTIMONIALS_FAMILY_NO_AVATAR,
            SubPlusOfferVariant.WHOLE_FAMILY,
            SubPlusOfferVariant.WHOLE_FAMILY_GREY_ENJOY -> SubscriptionPlanType.FAMILY
            // Variants that getUpsellVariant never picks are counted as individual plans.
            else -> SubscriptionPlanType.INDIVIDUAL
        }
        // The result is passed to the takeover intent and to the show analytics.
        return paidProductManager.hasFreeTrialAvailable(planType)
    }

    /**
     * This and each takeover's finish below go to home with no further step.
     */
    fun didFinish(activity: SubscriptionCongratsActivity) {
        showHomeFrom(activity)
    }

    fun didFinish(activity: PlusUpsellTakeoverActivity) {
        showHomeFrom(activity)
    }

    fun didFinish(activity: PlusTestimonialsTakeoverActivity) {
        showHomeFrom(activity)
    }

    fun didFinish(activity: PlusFeatureListTakeoverActivity) {
        showHomeFrom(activity)
    }

    fun didFinish(activity: TriggeredTakeoverActivity) {
        showHomeFrom(activity)
    }

    /**
     * Builds the intent with BaseActivityLoadIntent for RootNavigationActivity and starts it from
     * the finishing screen.
     */
    private fun showHomeFrom(activity: Activity) {
        activity.startActivity(BaseActivityLoadIntent(activity, RootNavigationActivity::class.java))
    }

    /**
     * Constant names are saved as strings by persistProgress, so renaming or removing one resets
     * stored progress to FIND_FRIENDS.
     */
    enum class Progress {
        ONBOARDING_VID,
        FIND_FRIENDS,
        SF_SINGLE_CARD,
        SF_SEE_ALL_FRIENDS,
        SF_ALL_CONTACTS
    }
}
