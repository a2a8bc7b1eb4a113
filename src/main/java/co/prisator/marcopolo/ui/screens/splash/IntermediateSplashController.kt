/*
 * Callback that IntermediateSplashView invokes when its button is tapped.
 */
package co.prisator.marcopolo.ui.screens.splash

interface IntermediateSplashController {
    fun onButtonClick()
}
