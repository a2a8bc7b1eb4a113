/*
 * Shows a channel list and a channel subscription list as two titled sections of one vertical
 * RecyclerView. The init block installs a linear layout manager and one SectionedRecyclerAdapter.
 * Then configure must be called with the view model. It builds each section from the view model's
 * repository request, a header factory and a cell factory, and adds both sections to the adapter.
 * Tapping a cell passes its item to the matching public click listener, which the owner must
 * assign.
 */
package co.prisator.marcopolo.ui.screens.debug.expertService

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Channel
import co.prisator.marcopolo.models.ChannelSubscription
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RepositoryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.recyclerAdapter.TypedRecyclerAdapterSection
import co.prisator.marcopolo.utils.pass

class ExpertServiceDebugActivityView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * Created in init and shared by both sections, each of which receives it when it is
     * constructed.
     */
    private val _adapter: SectionedRecyclerAdapter

    /**
     * Assigned only in configure, so reading it before configure runs throws
     * UninitializedPropertyAccessException.
     */
    @Suppress("LateinitUsage")
    private lateinit var _expertServiceDebugViewModel: ExpertServiceDebugViewModel

    /**
     * This section and the subscription section exist only after configure has run.
     */
    @Suppress("LateinitUsage")
    private lateinit var _channelSection: TypedRecyclerAdapterSection<Channel, DebugExpertServiceChannelCell>

    @Suppress("LateinitUsage")
    private lateinit var _channelSubscriptionSection: TypedRecyclerAdapterSection<ChannelSubscription, DebugExpertServiceChannelSubscriptionCell>

    /**
     * Called with the bound channel when its cell is clicked. It must be assigned before the first
     * click, because reading an unset lateinit throws.
     */
    @Suppress("LateinitUsage")
    lateinit var channelClickListener: ((Channel) -> Unit)

    @Suppress("LateinitUsage")
    lateinit var channelSubscriptionClickListener: ((ChannelSubscription) -> Unit)

    init {
        layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        _adapter = SectionedRecyclerAdapter()
        adapter = _adapter
    }

    /**
     * No section is created or registered on the adapter until this method runs.
     */
    fun configure(expertServiceDebugViewModel: ExpertServiceDebugViewModel) {
        _expertServiceDebugViewModel = expertServiceDebugViewModel

        val channelsHeaderFactory = object : RecyclerAdapterSection.HeaderFactory() {
            override fun onCreateHeaderView(): View {
                val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // The view is inflated with a null parent, so layout parameters declared on the
                // layout's root element are not applied.
                val view = layoutInflater.inflate(R.layout.debug_expert_service_header, null, false)
                val nameView = view.findViewById<TextView>(R.id.debug_expert_service_header_name)
                nameView.text = "Channels"
                return view
            }
        }
        _channelSection = object : RepositoryRecyclerAdapterSection<Channel, DebugExpertServiceChannelCell>(
            _adapter,
            _expertServiceDebugViewModel.allChannelsRequest,
            channelsHeaderFactory
        ) {

            override fun onCreateView(): DebugExpertServiceChannelCell {
                return DebugExpertServiceChannelCell(context)
            }

            // The click handler captures this call's channel, so a cell reports the item it was
            // most recently bound with. When cell is null, the elvis branch runs and nothing is
            // bound.
            override fun onBindView(cell: DebugExpertServiceChannelCell?, channel: Channel) {

                cell?.setChannel(
                    object : OnClickListener {
                        override fun onClick(view: View) {
                            channelClickListener.invoke(channel)
                        }
                    },
                    channel
                ) ?: pass
            }
        }

        // Uses the same header layout as the channels header; only the title text differs.
        val channelSubscriptionsHeaderFactory = object : RecyclerAdapterSection.HeaderFactory() {
            override fun onCreateHeaderView(): View {
                val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = layoutInflater.inflate(R.layout.debug_expert_service_header, null, false)
                val nameView = view.findViewById<TextView>(R.id.debug_expert_service_header_name)
                nameView.text = "Channel Subscriptions"
                return view
            }
        }
        _channelSubscriptionSection = object :
            RepositoryRecyclerAdapterSection<ChannelSubscription, DebugExpertServiceChannelSubscriptionCell>(
                _adapter,
                _expertServiceDebugViewModel.allChannelSubscriptionsRequest,
                channelSubscriptionsHeaderFactory
            ) {

            override fun onCreateView(): DebugExpertServiceChannelSubscriptionCell {
                return DebugExpertServiceChannelSubscriptionCell(context)
            }

            // Works like the channel binding: a null cell is skipped, and a click reports the
            // captured subscription.
            override fun onBindView(cell: DebugExpertServiceChannelSubscriptionCell?, channelSubscription: ChannelSubscription) {

                cell?.setChannelSubscription(
                    object : OnClickListener {
                        override fun onClick(view: View) {
                            channelSubscriptionClickListener.invoke(channelSubscription)
                        }
                    },
                    channelSubscription
                ) ?: pass
            }
        }

        // Both sections are fully built before either one is added, channels first.
        _adapter.addSection(_channelSection)
        _adapter.addSection(_channelSubscriptionSection)
    }
}
