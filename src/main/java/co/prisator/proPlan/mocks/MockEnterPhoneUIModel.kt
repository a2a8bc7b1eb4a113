/*
 * Supplies an EnterPhoneTrackingUIModel built with a mock analytic tracker and one fixed referrer,
 * so the phone-entry model can be created without real analytics.
 */
package co.prisator.proPlan.mocks

import android.annotation.SuppressLint
import co.prisator.analyticschema.mocks.MockAnalyticTracker
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.phone.EnterPhoneTrackingUIModel

@SuppressLint("VisibleForTests")
class MockEnterPhoneUIModel : EnterPhoneTrackingUIModel(
    analyticTracker = MockAnalyticTracker(),
    referrer = AnalyticSchema.Properties.AddByPhoneDialogReferrer.PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS
)
