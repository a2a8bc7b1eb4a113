/*
 * Implements the phone-entry UI model by toggling a dialog-visibility flow and tracking show,
 * cancel and confirm analytics tagged with the constructor's referrer.
 */
package co.prisator.phone

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.marcopolo.analytics.AnalyticSchema
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * onConfirm starts as a no-op, and setOnConfirmListener replaces it, so only the latest listener
 * receives confirmed numbers.
 */
open class EnterPhoneTrackingUIModel(
    private val analyticTracker: AnalyticTracker,
    private val referrer: AnalyticSchema.Properties.AddByPhoneDialogReferrer,
    private var onConfirm: (phone: NormalizedPhone) -> Unit = { },
): EnterPhoneUIModel {
    private val _showEnterPhoneDialog = MutableStateFlow(false)
    override val showEnterPhoneDialog: StateFlow<Boolean> = _showEnterPhoneDialog

    override fun onEnterPhoneButtonClick() {
        _showEnterPhoneDialog.value = true
    }

    override fun onEnterPhoneAppear() {
        analyticTracker.track(AnalyticSchema.AddByPhoneDialog.Show(referrer))
    }

    override fun onEnterPhoneCancel() {
        analyticTracker.track(AnalyticSchema.AddByPhoneDialog.Cancel(referrer))
        _showEnterPhoneDialog.value = false
    }

    override fun onEnterPhoneConfirm(phone: NormalizedPhone) {
        // Hides the dialog before tracking and before the listener runs, so the listener already
        // sees the flow as false.
        _showEnterPhoneDialog.value = false
        analyticTracker.track(AnalyticSchema.AddByPhoneDialog.Ok(referrer))
        onConfirm.invoke(phone)
    }

    override fun setOnConfirmListener(onConfirm: (phone: NormalizedPhone) -> Unit) {
        this.onConfirm = onConfirm
    }
}
