/*
 * A vertical RecyclerView lists SecondsSubscription rows loaded from the database through a
 * prepared query. config builds a single adapter section backed by the subscription DAO, attaches
 * it to a SectionedRecyclerAdapter and installs that adapter. setQuery then loads rows
 * synchronously into that section. Each bound cell gets a fresh SecondsAlbumSettingsViewModel that
 * shares the caller's RequestStatusListener, and row taps go to whichever
 * SubscriptionClickListener is set at the moment of the tap.
 */
package co.prisator.marcopolo.ui.screens.seconds.settings

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.screens.seconds.RequestStatusListener

import com.j256.ormlite.stmt.PreparedQuery

import org.lucasr.twowayview.ItemClickSupport

class SecondsShowHideAlbumList @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private lateinit var _subscriptionSection: PreparedQueryRecyclerAdapterSection<SecondsSubscription, SecondsShowHideAlbumListCell>
    /**
     * Casts the view's context at construction, so the list must be inflated inside an
     * AppCompatActivity or it throws ClassCastException.
     */
    private val _adapter = SectionedRecyclerAdapter(context as AppCompatActivity)
    private var _clickListener: SubscriptionClickListener? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Nested scrolling is turned off, so this list does not pass its scroll gestures to an
        // enclosing scrolling parent.
        isNestedScrollingEnabled = false
    }

    fun config(requestStatusListener: RequestStatusListener) {
        val activity = context as AppCompatActivity
        val secondsSubscriptionDao = CommonDaoManager.getInstance().secondsSubscriptionDao

        _subscriptionSection = object : PreparedQueryRecyclerAdapterSection<SecondsSubscription, SecondsShowHideAlbumListCell>(_adapter, secondsSubscriptionDao) {
            override fun onCreateView(): SecondsShowHideAlbumListCell {
                return SecondsShowHideAlbumListCell(activity)
            }

            override fun onBindView(view: SecondsShowHideAlbumListCell?, obj: SecondsSubscription) {
                // Each bind wraps the row's subscription in a new view model. Every row shares the
                // one requestStatusListener, so the progress and failure toast come from the host.
                view?.setSecondsSubscription(SecondsAlbumSettingsViewModel(obj, requestStatusListener))
                view?.setOnClickListener {
                    // Reads _clickListener when the tap happens, so a listener set after config
                    // still takes effect.
                    _clickListener?.onSubscriptionClicked(obj, view)
                }
            }

            override fun onCursorLoaded() {
                super.onCursorLoaded()
                // Posts onDataLoaded to the main thread, so the hook can touch views even when the
                // cursor finishes loading on another thread.
                PlatformUtils.runOnMain { onDataLoaded?.invoke() }
            }
        }
        // Passes item taps to the adapter, which delivers them to the section that owns that
        // position. Returning true marks the tap as handled.
        ItemClickSupport.addTo(this).setOnItemClickListener { _, view, position, _ ->
            _adapter.deliverClickEvent(view, position)
            true
        }

        _adapter.addSection(_subscriptionSection)

        adapter = _adapter

    }

    fun setQuery(query: PreparedQuery<SecondsSubscription>?) {
        _subscriptionSection.setQuerySynchronous(query)
    }

    @MainThread
    internal fun setSubscriptionClickListener(listener: SubscriptionClickListener) {
        // Fails at once when called off the main thread, which matches the @MainThread contract.
        PlatformUtils.AssertMainThread()

        _clickListener = listener
    }

    /**
     * Invoked on the main thread after each cursor load. It stays null, and does nothing, until
     * the host sets it.
     */
    var onDataLoaded: (() -> Unit)? = null

    internal interface SubscriptionClickListener {
        fun onSubscriptionClicked(secondsSubscription: SecondsSubscription,
                                  view: SecondsShowHideAlbumListCell)
    }
}
