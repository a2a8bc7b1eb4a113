package co.prisator.permissions.state

/**
 * Internal, so rememberPermissionState in this module can switch between these states.
 */
internal enum class DialogState {
  None,
  Rationale,
  Settings,
}
