/*
 * Contract for one takeover source: it names an origin key, may list spacing events and show
 * qualifiers, and offers two suspend hooks whose defaults do nothing.
 */
package co.prisator.marcopolo.ui.screens.home.attentionSeeker

import android.app.Activity
import co.prisator.attentionSeeker.TakeoverTrackerKey

interface TakeoverProvider {

    val origin: TakeoverTrackerKey
    val spacingEvents: Set<SpacingEvent> get() = setOf()
    val showQualifiers: Set<ShowQualifier> get() = setOf()

    val isSubscriptionsInfoDependent: Boolean get() = false
    /**
     * Returns null by default, so a provider that overrides neither hook supplies no displayer and
     * reports false from the delegate path.
     */
    suspend fun createTakeoverDisplayer(localContext: AttentionSeekerContext, delegate: HomeTakeoverCoordinator.Delegate): ((Activity, Int) -> Unit)? = null
    suspend fun showTakeoverViaDelegate(localContext: AttentionSeekerContext, delegate: HomeTakeoverCoordinator.Delegate): Boolean = false
}
