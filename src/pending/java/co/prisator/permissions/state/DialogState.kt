package co.prisator.permissions.state

/**
 * Private at file level, so only code in this file can use these states.
 */
private enum class DialogState {
  None,
  Rationale,
  Settings,
}
