/*
 * Gives a takeover's spacing events; by default it builds no intent and is not shown through a
 * delegate.
 */
package co.prisator.marcopolo.ui.screens.home

import android.content.Intent

interface TakeoverProvider {
    fun getSpacingEvents(): Set<SpacingEvent>
    fun makeTakeoverIntent(localContext: LocalTakeoverContext): Intent? = null
    fun showTakeoverViaDelegate(localContext: LocalTakeoverContext): Boolean = false
}
