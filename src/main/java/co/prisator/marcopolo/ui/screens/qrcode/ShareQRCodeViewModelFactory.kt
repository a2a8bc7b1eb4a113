/*
 * Supplies ShareQRCodeViewModel from the app component reached through the activity. Any other
 * requested class throws IllegalArgumentException.
 */
package co.prisator.marcopolo.ui.screens.qrcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.di.getAppComponent

internal class ShareQRCodeViewModelFactory(
    private val activity: ShareQRCodeActivity,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ShareQRCodeViewModel::class.java)) {
            // The unchecked cast holds because the check above confirms T is assignable from
            // ShareQRCodeViewModel.
            return activity.getAppComponent().shareQRCodeViewModel() as T
        }
        throw IllegalArgumentException("cannot create $modelClass")
    }
}
