/*
 * Declares the dialog's UI contract with no-op defaults; the default showEnterPhoneDialog getter
 * returns a new MutableStateFlow(false) on each read.
 */
package co.prisator.phone

import androidx.compose.runtime.Stable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Stable
interface EnterPhoneUIModel {
    val showEnterPhoneDialog: StateFlow<Boolean> get() = MutableStateFlow(false)
    fun onEnterPhoneButtonClick() {}
    fun onEnterPhoneAppear() {}
    fun onEnterPhoneCancel() {}
    fun onEnterPhoneConfirm(phone: NormalizedPhone) {}
    fun setOnConfirmListener(onConfirm: (phone: NormalizedPhone) -> Unit) {}
}
