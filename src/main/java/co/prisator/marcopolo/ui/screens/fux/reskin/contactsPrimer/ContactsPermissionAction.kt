package co.prisator.marcopolo.ui.screens.fux.reskin.contactsPrimer

/**
 * One-shot trigger for the contacts permission effect.
 */
enum class ContactsPermissionAction {
    /** No permission action is pending. */
    NONE,

    /**
     * Check the current contacts permission state and either report it as handled, launch
     * the runtime permission flow, or offer the Settings dialog.
     */
    REQUEST_PERMISSION,

    /**
     * Report the permission outcome as handled without prompting.
     */
    PERMISSION_DENIED,
}
