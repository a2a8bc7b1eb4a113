/*
 * View state for IntermediateSplashView; each null field makes the view hide the matching element.
 */
package co.prisator.marcopolo.ui.screens.splash

import androidx.annotation.RawRes
import androidx.lifecycle.ViewModel

open class IntermediateSplashViewModel(
    @RawRes val imageResourceId: Int?,
    val imageWidthDp: Int?,
    val titleText: String?,
    val descriptionText: String?,
    val buttonText: String?,
) : ViewModel()
