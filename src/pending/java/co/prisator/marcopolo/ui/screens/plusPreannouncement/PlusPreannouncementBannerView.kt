/*
 * Home-screen banner that renders the current preannouncement from its view model and opens the
 * preannouncement screen when the call-to-action is tapped. Content is refreshed by updateUI,
 * which runs forced once during construction and otherwise does nothing until an app-backgrounding
 * event has arrived on the event bus. The bus subscription is made in init and then kept in step
 * with window attach and detach through registeredOnBus. Each show or hide outcome is passed to
 * the optional listener, and a show is also passed to the preannouncement manager.
 */
package co.prisator.marcopolo.ui.screens.plusPreannouncement

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import co.prisator.hbmx.EventBus
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.PlusPreannouncementBannerState
import co.prisator.marcopolo.repository.ContextRepository

import com.squareup.otto.Subscribe

class PlusPreannouncementBannerView(context: Context, private val activity: Activity) : ConstraintLayout(context), PlusAnnouncementViewIntf {

    private val viewModel: PlusPreannouncementBannerViewModel

    private val imageView: ImageView by lazy {
        findViewById<ImageView>(R.id.plus_preannouncement_banner_image_view)
    }

    private val headlineTextView: TextView by lazy {
        findViewById<TextView>(R.id.plus_preannouncement_headline_text_view)
    }

    private val callToActionButton: Button by lazy { findViewById<Button>(R.id.plus_preannouncement_call_to_action_button) }

    /**
     * Set by the bus subscriber and cleared only after a successful render, so it stays true when
     * updateUI takes the hide path.
     */
    private var appHasBeenBackgroundedSinceLastUpdate = false
    private var visibleState = false
    /**
     * Records whether appEnteringBackgroundListener is on the bus, so an attach after init does
     * not register it twice and only one detach unregisters it.
     */
    private var registeredOnBus = false

    var listener: PlusPreannouncementBannerViewListener? = null

    // Event bus subscriber that marks the banner for a refresh once the app has gone to the background
    private val appEnteringBackgroundListener: Any = object {
        @Subscribe
        fun appEnteringBackground(event: MPApplication.AppEnteringBackgroundEvent) {
            appHasBeenBackgroundedSinceLastUpdate = true
        }
    }

    /**
     * Before layout the height is zero, so it is estimated: the image height is screen width times
     * MONTAGE_RATIO (a 1000 px wide screen gives 640 px), plus the top tabs height.
     */
    override val scrollHeight: Int
        get() {
            if (height != 0) return height
            val res = resources
            val imageHeight = (res.displayMetrics.widthPixels * MONTAGE_RATIO).toInt()
            return imageHeight + res.getDimensionPixelOffset(R.dimen.top_tabs_height)
        }

    override var isVisible: Boolean
        get() = visibleState
        set(value) {
            visibleState = value
        }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        viewModel = PlusPreannouncementBannerViewModel(
                ContextRepository(context))
        inflater.inflate(R.layout.plus_preannouncement_banner_view, this, true)
        layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        callToActionButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Analytics is logged with the current banner before the manager hears of the tap,
                // and then the preannouncement activity opens with the mini-carousel flag false.
                PlusPreannouncementAnalytics.instance.homePreannounceTap(viewModel.preannouncementManager.currentBanner)
                viewModel.preannouncementManager.didTapBannerCallToAction()
                val intent = PlusPreannouncementActivity.buildStartIntent(context, false)
                activity.startActivity(intent)
            }
        })
        EventBus.getInstance().register(appEnteringBackgroundListener)
        registeredOnBus = true
        // Forced, so the first render happens even though no backgrounding has occurred yet.
        updateUI(true)
        PlusPreannouncementAnalytics.instance.homePreannounceShow(viewModel.preannouncementManager.currentBanner)
        visibleState = true
    }

    /**
     * Unforced, so this returns without changes unless the app was backgrounded since the last
     * render.
     */
    override fun willShow() = updateUI(false)

    override fun didHide() {
        // no-op
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!registeredOnBus) {
            EventBus.getInstance().register(appEnteringBackgroundListener)
            registeredOnBus = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (registeredOnBus) {
            EventBus.getInstance().unregister(appEnteringBackgroundListener)
            registeredOnBus = false
        }
    }

    fun updateUI(forceUpdate: Boolean) {
        // don't update if the app hasn't been backgrounded since the last update unless forced
        if (!appHasBeenBackgroundedSinceLastUpdate && !forceUpdate) {
            return
        }

        // hide if needed
        val shouldHide = viewModel.preannouncementManager.bannerNeedsDismissed && appHasBeenBackgroundedSinceLastUpdate
                || viewModel.preannouncementManager.currentBanner === PlusPreannouncementBannerState.NONE
                && !appHasBeenBackgroundedSinceLastUpdate
        if (shouldHide) {
            isVisible = false
            listener?.plusPreannouncementBannerViewDidHide()
            return
        }

        // update the UI
        imageView.setImageResource(viewModel.getImageResource())
        headlineTextView.text = viewModel.getHeadlineText()
        callToActionButton.text = viewModel.getCallToActionText()
        callToActionButton.setTextColor(viewModel.getPrimaryColorResource())

        // update state
        appHasBeenBackgroundedSinceLastUpdate = false
        isVisible = true
        listener?.plusPreannouncementBannerViewDidShow()
        viewModel.preannouncementManager.didShowBanner()
    }

    companion object {
        private const val MONTAGE_RATIO = 0.64
    }

}
