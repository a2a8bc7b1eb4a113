/*
 * Lists the five states the fullscreen controls can be in.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

enum class FullscreenControlsState {
	Progress,
	Pause,
	Play,
	Fading,
	Hidden;
}
