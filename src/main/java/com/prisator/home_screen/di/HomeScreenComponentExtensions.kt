/*
 * Lets contexts and fragments reach the home screen component held by the application object.
 */
package com.prisator.home_screen.di

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * The cast throws ClassCastException if the application does not implement
 * HomeScreenComponentHost.
 */
val Context.homeScreenComponent: HomeScreenComponent
    get() = (applicationContext as HomeScreenComponentHost).homeScreenComponent

fun Fragment.requireHomeScreenComponent(): HomeScreenComponent = requireContext().homeScreenComponent
