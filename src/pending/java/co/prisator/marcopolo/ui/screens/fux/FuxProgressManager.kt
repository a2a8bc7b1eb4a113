/*
 * Decides which onboarding screen to resume at from a stage name saved in preferences, and saves
 * that stage as the user moves on. getCurrentActivity first returns null for users who are not
 * registered or who have a flag set showing onboarding is over. Otherwise it maps the saved
 * FuxProgress to an activity class, falling back to the onboarding player when a stage's feature
 * flag is off. setFuxProgress writes the enum name that getCurrentActivity later parses, so both
 * must agree on the key and on the constant names.
 */
package co.prisator.marcopolo.ui.screens.fux

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.onboardingPlayer.MechanicsOnboardingPlayerActivity
import co.prisator.marcopolo.utils.Preferences

object FuxProgressManager {

    /**
     * Stages are stored by name, not position, so reordering is harmless, but renaming a constant
     * makes saved values unparseable and resets those users to FIND_FRIENDS; adding one needs a
     * branch in the exhaustive when below.
     */
    enum class FuxProgress {
        ONBOARDING_VID,
        FIND_FRIENDS,
        SF_FAMILY_SPLASH,
        SF_FAMILY_GROUP,
        SF_FRIENDS_SPLASH,
        SF_FRIENDS_GROUP,
        SF_MULTI_SELECT,
        SF_MULTI_CARD,
        SF_SINGLE_CARD,
        SF_SEE_ALL_FRIENDS
    }

    /**
     * Get the appropriate FUX activity depending on saved progress data
     *
     * @return Class of the proper FUX activity to resume at, or null if FUX should not be shown
     */
    fun getCurrentActivity(): Class<out BaseActionBarActivity>? {
        val prefs = Preferences.getInstance()
        val userManager = ApplicationIntf.getUserManager()
        // User is not signed in
        if (userManager == null || !userManager.isRegistered ||
            // First home screen already shown
            prefs.getBoolean("FIRST_HOME_SHOWN_COMPLETED") ||
            // Existing user
            prefs.getBoolean("EXISTING_USER") ||
            // FUX completed
            prefs.getBoolean("FUX_COMPLETED")) {
            return null
        }

        val fuxProgress: FuxProgress
        try {
            // A missing value fails the !! and an unknown name fails valueOf; every caught case
            // saves FIND_FRIENDS and restarts there, so the next call parses cleanly.
            fuxProgress = FuxProgress.valueOf(Preferences.getInstance().getString("REENTRANT_FUX_PROGRESS")!!)
        } catch (e: IllegalArgumentException) {
            setFuxProgress(FuxProgress.FIND_FRIENDS)
            return FuxFindFriendsActivity::class.java
        } catch (e: IllegalStateException) {
            setFuxProgress(FuxProgress.FIND_FRIENDS)
            return FuxFindFriendsActivity::class.java
        } catch (e: NullPointerException) {
            setFuxProgress(FuxProgress.FIND_FRIENDS)
            return FuxFindFriendsActivity::class.java
        }

        // Four stages map directly; the other six depend on a feature flag and fall back to
        // MechanicsOnboardingPlayerActivity when it is off, for example a saved SF_MULTI_CARD with
        // tbsSelectFriendsMultiCardAndroid off resumes at the onboarding player.
        return when (fuxProgress) {
            FuxProgress.ONBOARDING_VID -> MechanicsOnboardingPlayerActivity::class.java
            FuxProgress.FIND_FRIENDS -> FuxFindFriendsActivity::class.java
            FuxProgress.SF_SINGLE_CARD -> FuxSingleCardActivity::class.java
            FuxProgress.SF_SEE_ALL_FRIENDS -> FuxAllFriendsActivity::class.java
            FuxProgress.SF_FAMILY_SPLASH -> {
                // The four family and friends stages share this one flag.
                if (FeatureManager.tbsAddFamilyAndFriendsMMSAndroid.get()) {
                    FuxFamilySplashActivity::class.java
                } else {
                    MechanicsOnboardingPlayerActivity::class.java
                }
            }
            FuxProgress.SF_FAMILY_GROUP -> {
                if (FeatureManager.tbsAddFamilyAndFriendsMMSAndroid.get()) {
                    FuxSelectFamilyGroupActivity::class.java
                } else {
                    MechanicsOnboardingPlayerActivity::class.java
                }
            }
            FuxProgress.SF_FRIENDS_SPLASH -> {
                if (FeatureManager.tbsAddFamilyAndFriendsMMSAndroid.get()) {
                    FuxFriendsSplashActivity::class.java
                } else {
                    MechanicsOnboardingPlayerActivity::class.java
                }
            }
            FuxProgress.SF_FRIENDS_GROUP -> {
                if (FeatureManager.tbsAddFamilyAndFriendsMMSAndroid.get()) {
                    FuxSelectFriendGroupActivity::class.java
                } else {
                    MechanicsOnboardingPlayerActivity::class.java
                }
            }
            FuxProgress.SF_MULTI_SELECT -> {
                if (FeatureManager.tbsSelectFriendsMultiAndroid.get()) {
                    FuxMultiSelectActivity::class.java
                } else {
                    MechanicsOnboardingPlayerActivity::class.java
                }
            }
            FuxProgress.SF_MULTI_CARD -> {
                if (FeatureManager.tbsSelectFriendsMultiCardAndroid.get()) {
                    FuxMultiCardActivity::class.java
                } else {
                    MechanicsOnboardingPlayerActivity::class.java
                }
            }
        }
    }

    /**
     * Save user progress through FUX for potential reentry
     *
     * @param progress progress indicator
     */
    fun setFuxProgress(progress: FuxProgress) {
        // Overwrites any earlier stage, so only the latest one is kept.
        Preferences.getInstance().setString("REENTRANT_FUX_PROGRESS", progress.name)
    }
}
