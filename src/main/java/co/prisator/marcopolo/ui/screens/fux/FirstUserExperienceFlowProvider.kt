package co.prisator.marcopolo.ui.screens.fux

/**
 * Interface to find the Activity that owns the [FirstUserExperienceFlow]
 */
interface FirstUserExperienceFlowProvider {
  /**
   * FirstUserExperienceFragment casts its host Context to this interface in onAttach.
   */
  val fuxFlow: FirstUserExperienceFlow
}
