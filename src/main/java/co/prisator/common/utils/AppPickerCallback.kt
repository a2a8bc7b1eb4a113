package co.prisator.common.utils

/**
 * A [AppPickerCallback] notifies the listener that an App has been picked by an App picker
 */
interface AppPickerCallback {
    /**
     * Called with the picked app's name; onCancel is called instead on cancellation.
     */
    fun onSuccess(appName: String, sendToSupported: Boolean)
    fun onCancel()
}
