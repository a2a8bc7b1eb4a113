/*
 * Picks the minimal banner's primary text: while the phase-three retirement flag is on it returns
 * the phase-three string, otherwise the shared phase-one-and-two string, both resolved through the
 * injected repository.
 */
package co.prisator.marcopolo.ui.screens.legacyRemoval

import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.repository.ContextRepositoryIntf

class LegacyRemovalMinimalBannerViewModel(
    private val _repository: ContextRepositoryIntf
) {
    fun getPrimaryTextViewText(): String {
        return when {
            FeatureManager.legacyRetirePhase3Android.get() -> {
                _repository.stringResource(R.string.legacy_remove_phase_three_minimal_banner_text)
            }

            else -> {
                _repository.stringResource(R.string.legacy_remove_phase_one_and_two_minimal_banner_text)
            }
        }
    }
}
