/*
 * Finds the component by casting the application context to MonetizationUIComponentHost, and the
 * cast throws if the Application does not implement it. The Fragment form also throws while the
 * fragment is detached, through requireContext.
 */
@file:JvmName("MonetizationUIComponentKt")
@file:JvmMultifileClass

package co.prisator.monetization_ui.di

import android.app.Activity
import androidx.fragment.app.Fragment

fun Fragment.monetizationUiComponent(): MonetizationUIComponent =
    (requireContext().applicationContext as MonetizationUIComponentHost).monetizationUiComponent

fun Activity.monetizationUiComponent(): MonetizationUIComponent =
    (applicationContext as MonetizationUIComponentHost).monetizationUiComponent
