/*
 * Implemented by the application class so the Context extension can reach the home screen
 * component.
 */
package com.prisator.home_screen.di

interface HomeScreenComponentHost {
    val homeScreenComponent: HomeScreenComponent
}
