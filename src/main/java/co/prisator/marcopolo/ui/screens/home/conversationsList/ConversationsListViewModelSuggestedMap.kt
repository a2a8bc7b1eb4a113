/*
 * Turns a flow of suggested-contact rows into a flow of view entities by collecting upstream
 * through MapCollector, which converts each emitted list.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList

import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.data.SuggestedContactRoom
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.SuggestedContactViewEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class MapFlow(
    private final val upstream: Flow<List<SuggestedContactRoom>>,
) : Flow<List<SuggestedContactViewEntity>> {
    /**
     * Nothing runs until this flow is collected, and each collect starts a new upstream
     * collection.
     */
    override suspend fun collect(collector: FlowCollector<List<SuggestedContactViewEntity>>) {
        upstream.collect(MapCollector(collector))
    }
}
