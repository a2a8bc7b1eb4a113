/*
 * Holds the topics screen's fixed two-section layout for one audience and exposes it as LiveData
 * to the diffable list. The cell factory then turns each section type into rows. Both section
 * types carry the audience, so the factory can pick header text and topics without calling back
 * here. The view model also joins the demo broadcast and reports the outcome through callbacks.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create.topics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.utils.log
import co.prisator.hbmx.mp.RedeemGroupShareLinkResponseStatus
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.diffable.DiffableViewModel
import co.prisator.marcopolo.ui.diffable.ItemPadding
import co.prisator.marcopolo.ui.diffable.Orientation
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCreateAudience

class BroadcastTopicsViewModel(
    val audience: BroadcastCreateAudience,
    private val contextRepository: ResourceProviderIntf
) :
    DiffableViewModel<BroadcastTopicsViewModel.Sections, BroadcastTopicsViewModel.Type>() {

    /**
     * Built on first read of sections, so dimension lookups go through the resource provider only
     * then. Nothing in this class posts a new value afterwards.
     */
    private val sectionsData: MutableLiveData<Sections> by lazy {
        MutableLiveData<Sections>(
            Sections(
                header = Type.Header(
                    audience = audience,
                    itemPadding = ItemPadding(
                        top = contextRepository.dimenResource(R.dimen.activity_horizontal_margin),
                        bottom = contextRepository.dimenResource(R.dimen.activity_horizontal_margin),
                        end = contextRepository.dimenResource(R.dimen.activity_horizontal_margin)
                    )
                ),
                topics = Type.Topics(
                    audience = audience,
                    itemPadding = ItemPadding(
                        bottom = contextRepository.dimenResource(R.dimen.broadcast_list_margin_bottom),
                        start = contextRepository.dimenResource(R.dimen.activity_horizontal_margin)
                    )
                )
            )
        )
    }

    /**
     * Only NO_ERROR counts as success; any other status is logged and handed to onFailure, and
     * exactly one of the two callbacks runs per completion.
     */
    fun joinDemoSharecast(onSuccess: () -> Unit, onFailure: (RedeemGroupShareLinkResponseStatus) -> Unit) {
        Conversation.joinBroadcastDemo()
            .completeOnMain {
                if (it.status != RedeemGroupShareLinkResponseStatus.NO_ERROR) {
                    log.error("Error joining the demo sharecast ${it.status.name}")
                    onFailure(it.status)
                } else {
                    onSuccess()
                }
            }
    }

    /**
     * The header comes before topics in sections, and that list is what DiffableSections exposes.
     */
    class Sections(
        val header: Type.Header,
        val topics: Type.Topics
    ) : DiffableSections<Type> {

        override val sections = listOf<Type>(header, topics)
    }

    /**
     * Header defaults to a horizontal layout and Topics to a vertical one, and each keeps the
     * padding given by the view model.
     */
    sealed class Type : DiffableSections.Type {
        class Header(
            val audience: BroadcastCreateAudience,
            override val itemPadding: ItemPadding,
            override val orientation: Orientation = Orientation.HORIZONTAL
        ) : Type()

        class Topics(
            val audience: BroadcastCreateAudience,
            override val itemPadding: ItemPadding,
            override val orientation: Orientation = Orientation.VERTICAL
        ) : Type()
    }

    override val sections: LiveData<Sections>
        get() = sectionsData
}
