/*
 * Converts each emitted list of suggested-contact rows into view entities with
 * fromSuggestedContact and passes it downstream in the same order and size.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList

import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.data.SuggestedContactRoom
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.SuggestedContactViewEntity
import kotlinx.coroutines.flow.FlowCollector

public class MapCollector(
    private final val collector: FlowCollector<List<SuggestedContactViewEntity>>,
) : FlowCollector<List<SuggestedContactRoom>> {
    override suspend fun emit(value: List<SuggestedContactRoom>) {
        // An empty list is sent on as an empty list, not skipped.
        collector.emit(value.map { it -> SuggestedContactViewEntity.fromSuggestedContact(it) })
    }
}
