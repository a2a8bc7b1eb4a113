/*
 * Room entity for the Seconds growth state: one row with id defaulting to 1 that records the
 * user's UserState, how they arrived (ViralSource and Referrer) and the referring user's xid. Each
 * nested enum turns itself into an analytics schema value through an exhaustive when, and
 * UserState derives boolean checks from the stored state.
 */
package co.prisator.marcopolo.datalayer.room.entities.seconds

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * autoGenerate is false and id defaults to 1, so rows built without an explicit id all share key
 * 1.
 */
@Entity(tableName = "SecondsGrowthRoom")
data class SecondsGrowthRoom(
    @PrimaryKey(autoGenerate = false)
    val id: Long = 1,
    @ColumnInfo(defaultValue = "NONE")
    val userState: UserState = UserState.NONE,
    val viralSource: ViralSource? = null,
    val referrer: Referrer? = null,
    val referringUserXid: String? = null
) {
    enum class ViralSource {
        COLD,
        SUBSCRIPTION,
        SHARE_LINK,
        ALBUM_REQUEST,
        OTHER;

        /**
         * Maps each constant to the analytics property of the same name; the when has no else
         * branch, so a new constant will not compile until it is given a mapping here.
         */
        val analyticValue: AnalyticSchema.Properties.SecondsViralSource
            get() {
                return when (this) {
                    COLD -> AnalyticSchema.Properties.SecondsViralSource.COLD
                    SUBSCRIPTION -> AnalyticSchema.Properties.SecondsViralSource.SUBSCRIPTION
                    SHARE_LINK -> AnalyticSchema.Properties.SecondsViralSource.SHARE_LINK
                    ALBUM_REQUEST -> AnalyticSchema.Properties.SecondsViralSource.ALBUM_REQUEST
                    OTHER -> AnalyticSchema.Properties.SecondsViralSource.OTHER
                }
            }
    }

    enum class Referrer {
        TAB_BAR,
        ALBUM_REQUEST,
        SHARE_LINK,
        PHOTO_POLO_OPT_IN,
        BACK_CAMERA_OPT_IN,
        LEARN_MORE,
        PUSH,
        CONVERSATION,
        FEATURE_FLAG,
        OTHER,
        UPGRADE;

        /**
         * Same one-to-one mapping as ViralSource.analyticValue, but onto the tab-referrer
         * analytics values.
         */
        val analyticValue: AnalyticSchema.Properties.SecondsTabReferrer
            get() {
                return when (this) {
                    TAB_BAR -> AnalyticSchema.Properties.SecondsTabReferrer.TAB_BAR
                    ALBUM_REQUEST -> AnalyticSchema.Properties.SecondsTabReferrer.ALBUM_REQUEST
                    SHARE_LINK -> AnalyticSchema.Properties.SecondsTabReferrer.SHARE_LINK
                    PHOTO_POLO_OPT_IN -> AnalyticSchema.Properties.SecondsTabReferrer.PHOTO_POLO_OPT_IN
                    BACK_CAMERA_OPT_IN -> AnalyticSchema.Properties.SecondsTabReferrer.BACK_CAMERA_OPT_IN
                    LEARN_MORE -> AnalyticSchema.Properties.SecondsTabReferrer.LEARN_MORE
                    PUSH -> AnalyticSchema.Properties.SecondsTabReferrer.PUSH
                    CONVERSATION -> AnalyticSchema.Properties.SecondsTabReferrer.CONVERSATION
                    FEATURE_FLAG -> AnalyticSchema.Properties.SecondsTabReferrer.FEATURE_FLAG
                    OTHER -> AnalyticSchema.Properties.SecondsTabReferrer.OTHER
                    UPGRADE -> AnalyticSchema.Properties.SecondsTabReferrer.UPGRADE
                }
            }
    }

    enum class UserState {
        NONE,
        EXCLUDED,
        CANDIDATE,
        CURRENT;

        /**
         * True for CANDIDATE and CURRENT; NONE and EXCLUDED fall outside the growth model.
         */
        val validForGrowthModel: Boolean
            get() = this == CURRENT || this == CANDIDATE

        /**
         * True for CURRENT and EXCLUDED, so EXCLUDED counts as having Seconds while CANDIDATE and
         * NONE do not.
         */
        val shouldHaveSeconds: Boolean
            get() = this == CURRENT || this == EXCLUDED

        /**
         * Narrower than both properties above: only CURRENT qualifies.
         */
        fun isNewSecondsUser(): Boolean = this == CURRENT
    }
}
