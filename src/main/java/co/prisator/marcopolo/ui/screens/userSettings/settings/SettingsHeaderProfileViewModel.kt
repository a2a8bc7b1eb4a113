/*
 * Holds the state behind the settings profile header: the current user's name, phone and image
 * key, a profile badge count, and whether a plus or pro badge is shown along with its text and
 * font resource ids. Construction looks up the current user with non-null assertions, so it throws
 * if there is none, and then calls refresh at once. refresh runs in viewModelScope and fills the
 * LiveData fields. The pro path suspends until the membership state flow first emits, so those
 * values can arrive after the others.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.datalayer.proMembership.domain.ProMembershipState
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.userSettings.badging.EmailBadgeCountProvider
import co.prisator.marcopolo.ui.screens.userSettings.badging.ProfileBadgeCheckType
import co.prisator.marcopolo.ui.screens.userSettings.badging.ProfileBadgeManager
import co.prisator.marcopolo.ui.screens.userSettings.badging.ProfilePhotoBirthdayBadgeCountProvider
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.monetization.subscriptionTier.domain.SubscriptionTierUseCasesIntf

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class SettingsHeaderProfileViewModel(
    val proMembershipRepository: ProMembershipRepositoryIntf,
    val subscriptionTierUseCases: SubscriptionTierUseCasesIntf
) : ViewModel() {
    private val _planFeatures = SubscriptionPlanFeatures()

    /**
     * Captured once. Later refresh calls read the fields of this same object and never look up a
     * new current user.
     */
    val user: User = ApplicationIntf.getUserManager()!!.getCurrentUser()!!
    val nameProperty = MutableLiveData<String>()
    val phoneProperty = MutableLiveData<String>()
    val userImageProperty = MutableLiveData<String>()
    /**
     * Both providers are tied to the PROFILE check type. The current user is looked up again for
     * each of them rather than reusing user.
     */
    private val _profileBadgeManager: ProfileBadgeManager =
        setOf(
            EmailBadgeCountProvider(
                ApplicationIntf.getUserManager()!!,
                ApplicationIntf.getUserManager()!!.getCurrentUser()!!,
                Preferences.getInstance(),
                ProfileBadgeCheckType.PROFILE
            ),
            ProfilePhotoBirthdayBadgeCountProvider(
                ApplicationIntf.getUserManager()!!.getCurrentUser()!!,
                Preferences.getInstance(),
                ProfileBadgeCheckType.PROFILE
            )
        ).let { badgeProviders ->
            ProfileBadgeManager(
                badgeProviders,
                MPApplication.getInstance().appComponent.proBetaActivationUseCases
            )
        }
    /**
     * Exposes the manager's own LiveData, so counts written by updateBadgeCount reach the view
     * without copying.
     */
    val badgeProperty: MutableLiveData<Int> by lazy { _profileBadgeManager.profileTabBadgeValue }
    val plusBadgeProperty = MutableLiveData<Boolean>()
    val proBadgeProperty = MutableLiveData<Boolean>()
    val proBadgeTextResourceProperty = MutableLiveData<Int>()
    val proBadgeFontResourceProperty = MutableLiveData<Int>()

    init {
        refresh()
    }

    /**
     * Returns the Job so a caller can wait for or cancel the update.
     */
    fun refresh(): Job = viewModelScope.launch {
        nameProperty.value = user.getFullName()
        phoneProperty.value = user.getFormattedPhone()
        userImageProperty.value = user.iconID

        _profileBadgeManager.updateBadgeCount()

        // Both badges are cleared first, so a badge from an earlier call does not survive if the
        // new state no longer warrants it.
        proBadgeProperty.value = false
        plusBadgeProperty.value = false

        // With the flag off, the plus badge follows the plan features alone and no pro badge text
        // is ever set.
        if (!FeatureManager.freeProBetaAndroid.get()) {
            plusBadgeProperty.value = _planFeatures.showPlusBadgeInSettings
            proBadgeFontResourceProperty.value = R.font.gotham_rounded_med
            return@launch
        }

        // first() takes a single emission and stops collecting, so later membership changes show
        // only after another refresh.
        val state = proMembershipRepository.proMembershipState.first()
        when (state) {
            // Admin and Member both show the pro badge; only the text differs. For example, Admin
            // selects the admin text and any Member selects the member text.
            ProMembershipState.Admin, is ProMembershipState.Member -> {
                proBadgeProperty.value = true
                proBadgeFontResourceProperty.value = R.font.gotham_rounded_medium
                proBadgeTextResourceProperty.value = if (state == ProMembershipState.Admin) {
                    R.string.settings_pro_badge_admin_text
                } else {
                    R.string.settings_pro_badge_member_text
                }
            }
            else -> {
                // Any state without a pro membership falls back to the plus badge
                if (_planFeatures.showPlusBadgeInSettings) {
                    // If the plan features say no, both badges stay false from the reset above.
                    plusBadgeProperty.value = true
                    proBadgeFontResourceProperty.value = R.font.gotham_rounded_med
                }
            }
        }
    }

    /**
     * The three badge kinds as a closed set, so a when over them needs no else branch.
     */
    sealed interface MembershipBadge {
        @StabilityInferred(parameters = 1)
        object None : MembershipBadge
        @StabilityInferred(parameters = 1)
        object Plus : MembershipBadge
        @StabilityInferred(parameters = 1)
        object Pro : MembershipBadge
    }
}
