/*
 * Holds three fixed ShowQualifier sets for storage evergreen upsell segments, chained by which
 * banner tracker keys were shown in a prior month. Each set is built once per instance, so the
 * feature flag is read at construction.
 */
package co.prisator.marcopolo.monetization.ui.attentionSeeking

import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.ShowQualifier

class StorageEvergreenSegmentHelper {

    /**
     * Segment 1 needs the UNLIMITED_STORAGE_UPSELL banner not shown in a prior month and has no
     * flag check.
     */
    val evergreenSegment1ShowQualifiers: Set<ShowQualifier> =
        setOf(
            ShowQualifier.BasicPlan,
            ShowQualifier.TrashEligible,
            ShowQualifier.StorageEvergreenEligible,
            ShowQualifier.BannerNotShownInAPriorMonth(BannerTrackerKey.UNLIMITED_STORAGE_UPSELL),
        )

    /**
     * Segment 2 flips that: the first banner was shown in a prior month, while the segment-2
     * banner was not.
     */
    val evergreenSegment2ShowQualifiers: Set<ShowQualifier> =
        setOf(
            ShowQualifier.FeatureFlagNotEnabled(
                FeatureManager.storageEvergreenOneMonthAndroid.get(),
            ),
            ShowQualifier.BasicPlan,
            ShowQualifier.TrashEligible,
            ShowQualifier.StorageEvergreenEligible,
            ShowQualifier.BannerShownInAPriorMonth(BannerTrackerKey.UNLIMITED_STORAGE_UPSELL),
            ShowQualifier.BannerNotShownInAPriorMonth(BannerTrackerKey.UNLIMITED_STORAGE_UPSELL_SEGMENT_2),
        )

    /**
     * Segment 3 follows once the segment-2 banner was shown in a prior month.
     */
    val evergreenSegment3ShowQualifiers: Set<ShowQualifier> =
        setOf(
            ShowQualifier.FeatureFlagNotEnabled(
                FeatureManager.storageEvergreenOneMonthAndroid.get(),
            ),
            ShowQualifier.BasicPlan,
            ShowQualifier.TrashEligible,
            ShowQualifier.StorageEvergreenEligible,
            ShowQualifier.BannerShownInAPriorMonth(BannerTrackerKey.UNLIMITED_STORAGE_UPSELL_SEGMENT_2),
        )
}
