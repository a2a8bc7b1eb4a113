/*
 * Chooses the legacy-retirement banner's visibility and text from the phase feature flags. The
 * phase 3 flag is checked first, then phase 2, and phase 1 is the fallback when neither is on.
 * Every getter recomputes on each read, so its value follows the current flags and preferences.
 * Whether the minimal banner shows depends on a boolean preference kept separately for each phase,
 * and the large container's visibility is always derived from that choice.
 */
package co.prisator.marcopolo.ui.screens.legacyRemoval

import android.view.View
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.utils.Preferences

class LegacyRemovalBannerViewModel(private val _repository: ContextRepositoryIntf, private val _preferences: KeyValueStore = Preferences.getInstance()) {
    // region Visibility
    val minimalBannerViewVisibility: Int
        get() {

            // phase 3?
            if (FeatureManager.legacyRetirePhase3Android.get()) {
                // Phase 3 wins even when the phase 2 flag is also on. Each phase has its own key,
                // so choosing the minimal banner in one phase does not carry into the next.
                return if (_preferences.getBoolean("USE_MINIMAL_LEGACY_SUNSET_BANNER_PHASE_THREE")) {
                    View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE, so the minimal banner keeps its layout space
                    // while hidden.
                    View.INVISIBLE
                }
            }

            // phase 2?
            if (FeatureManager.legacyRetirePhase2Android.get()) {
                return if (_preferences.getBoolean("USE_MINIMAL_LEGACY_SUNSET_BANNER_PHASE_TWO")) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }

            // phase 1 is default
            return if (_preferences.getBoolean("USE_MINIMAL_LEGACY_SUNSET_BANNER_PHASE_ONE")) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    /**
     * The large container is GONE exactly when the minimal banner is VISIBLE; otherwise it is
     * VISIBLE, so one of the two is always shown.
     */
    val largeBannerContainerViewVisibility: Int
        get() = if (minimalBannerViewVisibility == View.VISIBLE) {
            View.GONE
        } else {
            View.VISIBLE
        }

    // endregion
    // region Content
    val titleTextViewText: String
        get() = if (FeatureManager.legacyRetirePhase3Android.get()) {
            _repository.stringResource(R.string.legacy_remove_phase_three_title)
        } else if (FeatureManager.legacyRetirePhase2Android.get()) {
            _repository.stringResource(R.string.legacy_remove_phase_two_title)
        } else {
            _repository.stringResource(R.string.legacy_remove_phase_one_title)
        }
    val descriptionTextViewText: String
        get() = if (FeatureManager.legacyRetirePhase2Android.get() || FeatureManager.legacyRetirePhase3Android.get()) {
            _repository.stringResource(R.string.legacy_remove_phase_two_and_three_description)
        } else {
            _repository.stringResource(R.string.legacy_remove_phase_one_description)
        }

    // endregion
}
