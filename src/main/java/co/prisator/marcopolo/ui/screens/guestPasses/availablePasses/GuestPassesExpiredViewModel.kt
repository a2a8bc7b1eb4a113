/*
 * Supplies the fixed texts for the guest-pass-expired screen and clears the stored flag that the
 * activity's `shouldShow` reads. Each text is a lazily created state flow holding a single value.
 */
package co.prisator.marcopolo.ui.screens.guestPasses.availablePasses

import androidx.lifecycle.ViewModel
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.datalayer.common.Preferences
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class GuestPassesExpiredViewModel(
    private val _repository: ResourceProviderIntf,
    private val _preferences: KeyValueStore = Preferences.getInstance(),
) : ViewModel() {
    /**
     * Passes resource ids, not resolved strings: the title string with one part emphasized in the
     * pumpkin_plus colour, which the activity's setEmphasizedString turns into text.
     */
    val emphasizedTitleText: Flow<EmphasizedString> by lazy {
        MutableStateFlow(
            EmphasizedString(
                R.string.guest_pass_expired_title,
                parts = listOf(
                    EmphasizedString.EmphasizedPart(
                        res = R.string.guest_pass_expired_takeover_emphasized_title_text,
                        colorRes = R.color.pumpkin_plus
                    )
                )
            )
        )
    }
    /**
     * Because of `by lazy`, the string is looked up through the resource provider on first access,
     * not at construction.
     */
    val descriptionText: Flow<String> by lazy {
        MutableStateFlow(_repository.stringResource(R.string.guest_pass_expired_description))
    }
    val buttonText: Flow<String> by lazy {
        MutableStateFlow(_repository.stringResource(R.string.guest_pass_expired_button))
    }

    /**
     * Writes false under the same key that `shouldShow` reads, so later `shouldShow` calls return
     * false until something sets the key to true again.
     */
    fun viewDidBecomeActive() {
        _preferences.setBoolean("SHOULD_SHOW_GUEST_PASS_EXPIRED", false)
    }
}
