/*
 * Shows the fix-seats takeover as its own activity: it reads which screen launched it from an
 * intent extra, logs a show event with that referrer, and renders FixSeatsScreen. Callers build
 * the launch intent with newIntent, which stores the referrer's ordinal, and the referrer getter
 * maps that number back to an enum constant. Dismissing closes the activity, while reviewing
 * members opens ProPlanManagementActivity and then closes this one.
 */
package co.prisator.proPlan.takeovers.fixSeats

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import co.prisator.analyticschema.AnalyticComponent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.navigation.ProPlanAddMembersTrackingData
import co.prisator.designsystem.extensions.designKitContent
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.FixSeatsReferrer
import co.prisator.proPlan.memberManagement.ui.ProPlanManagementActivity

class ProFixSeatsTakeoverActivity : ComponentActivity() {

    /**
     * Resolved on first use, which is the show event in onCreate.
     */
    private val analyticTracker: AnalyticTracker by lazy { AnalyticComponent.analyticTracker }

    // Falls back to the home screen when no referrer was passed in the intent
    val referrer: AnalyticSchema.Properties.FixSeatsReferrer
        get() {
            // getIntExtra returns -1 when the extra is absent, and ordinals start at 0, so -1
            // cannot match a real referrer.
            val index = intent.getIntExtra(REFERRER, -1)

            return if (index == -1) {
                AnalyticSchema.Properties.FixSeatsReferrer.HOMESCREEN
            } else {
                // enumConstants come back in declaration order, the same order as ordinal, so a
                // referrer written as ordinal 2 by newIntent reads back as the third constant.
                FixSeatsReferrer::class.java.enumConstants?.get(index)
                    ?: FixSeatsReferrer.HOMESCREEN
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logged on every onCreate, before the content is set.
        analyticTracker.track(AnalyticSchema.ProAdmin.FixSeatsShow(referrer))

        designKitContent {
            FixSeatsScreen(
                onDismissRequest = { finish() },
                onReviewMembersClick = {
                    startActivity(
                        ProPlanManagementActivity.newIntent(
                            context = this,
                            trackingData = ProPlanAddMembersTrackingData.proFixSeatsTakeover
                        )
                    )
                    finish()
                }
            )
        }
    }

    companion object {

        private const val REFERRER = "REFERRER"

        fun newIntent(context: Context, referrer: FixSeatsReferrer): Intent {
            return Intent(context, ProFixSeatsTakeoverActivity::class.java)
                .putExtra(REFERRER, referrer.ordinal)
        }
    }
}
