/*
 * Finds the component through the application context, which must implement
 * ContentCardsComponentHost or the cast throws.
 */
package co.prisator.contentCards.di

import android.content.Context

import androidx.fragment.app.Fragment

fun Fragment.requireContentCardsComponent(): ContentCardsComponent =
  requireContext().contentCardsComponent

val Context.contentCardsComponent: ContentCardsComponent
  get() = (applicationContext as ContentCardsComponentHost).contentCardsComponent
