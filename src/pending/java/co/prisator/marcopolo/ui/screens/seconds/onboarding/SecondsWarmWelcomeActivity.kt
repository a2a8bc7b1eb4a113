/*
 * Runs a three-page onboarding screen where each page pairs a looping video with a title and
 * message, and the view model holds which page is shown. onCreate builds a ViewObservable over the
 * root view and hands it to the model. It then asks for the three bundled videos, feeding each URL
 * into the model slot for its page. Model fields are bound to the views, and only then is page 0
 * selected. The next button and player swipes move between pages; done records completion and
 * opens the Seconds screens, while close and back just leave.
 */
package co.prisator.marcopolo.ui.screens.seconds.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.TabLayout
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.onboardingPlayer.EmbeddedStaticVideoInfo
import co.prisator.marcopolo.ui.screens.onboardingPlayer.StaticVideoManager
import co.prisator.marcopolo.ui.screens.player.SimplePlayerView
import co.prisator.marcopolo.ui.screens.seconds.SecondsActivity
import co.prisator.marcopolo.ui.screens.seconds.logging.SecondsAnalytics
import co.prisator.marcopolo.ui.screens.seconds.onboarding.contactPicker.SecondsContactPickerActivity
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlaybackActivity
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlaybackViewModel
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.ui.widgets.ViewGestureDetector
import co.prisator.marcopolo.utils.ActivityUtils

class SecondsWarmWelcomeActivity : BaseNotificationActionBarActivity() {
    /**
     * Each view is looked up on first access and then cached, so none may be read before
     * setContentView in onCreate has run.
     */
    val _player: SimplePlayerView by lazy { findViewById<SimplePlayerView>(R.id.seconds_warm_welcome_player) }
    private val _title: TextView by lazy { findViewById<TextView>(R.id.seconds_warm_welcome_title) }
    private val _message: TextView by lazy { findViewById<TextView>(R.id.seconds_warm_welcome_message) }
    private val _pager: TabLayout by lazy { findViewById<TabLayout>(R.id.seconds_warm_welcome_pager) }
    private val _next: Button by lazy { findViewById<Button>(R.id.seconds_warm_welcome_next) }
    private val _done: Button by lazy { findViewById<Button>(R.id.seconds_warm_welcome_done) }
    private val _close: View by lazy { findViewById<ImageView>(R.id.seconds_warm_welcome_close) }
    private val _root: View by lazy { findViewById<ConstraintLayout>(R.id.seconds_warm_welcome_root) }

    /**
     * Set in onCreate before any binding or listener can fire; reading either earlier throws.
     */
    private lateinit var _viewObservable: ViewObservable
    private lateinit var _model: SecondsWarmWelcomeViewModel

    /**
     * The !! means the feature flag must yield a non-null value here, or this throws.
     */
    override fun didBecomeActive() {
        super.didBecomeActive()

        // Remember that the user has visited Seconds
        if (FeatureManager.scrapbooksExploreAndroid.get()!!) {
            val hasVisitedSecondsTab = PlatformKeyValueStore.getInstance().getBoolean("HAS_VISITED_SECONDS_TAB")
            // Writes only when the flag is still false, so repeat visits leave the stored value
            // alone.
            if (!hasVisitedSecondsTab) {
                PlatformKeyValueStore.getInstance().setBoolean("HAS_VISITED_SECONDS_TAB", true)
            }
        }
    }

    override val uiMode: UiMode
        get() = UiMode.SECONDS

    /**
     * Back reports Canceled, unlike done, which reports Ok; close sets no result at all.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setResult(ResultCode.Canceled)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityUtils.setActionBarVisible(this, false)

        // Null when the starter passed no user; this value decides which screen done opens after
        // SecondsActivity.
        val sharingUserXid = intent.getStringExtra(SHARING_USER_XID)

        setContentView(R.layout.seconds_warm_welcome_activity)

        // Built before the model because the model is constructed with it.
        _viewObservable = ViewObservable(_root)
        _model = SecondsWarmWelcomeViewModel(_viewObservable, this, sharingUserXid)

        // Each callback supplies one video URL, and the fixed index ties it to its page. For
        // example, the second video always fills slot 1 whatever order the callbacks arrive in.
        StaticVideoManager.getInstance().prepareVideo(Onboarding1Info()) { url ->
            _model.setVideoUrl(0, url)
        }
        StaticVideoManager.getInstance().prepareVideo(Onboarding2Info()) { url ->
            _model.setVideoUrl(1, url)
        }
        StaticVideoManager.getInstance().prepareVideo(Onboarding3Info()) { url ->
            _model.setVideoUrl(2, url)
        }

        _viewObservable.bind(_model.currentPage._observable) {
            // getTabAt returns null for an index outside the tabs, and the safe call then skips
            // the selection.
            _pager.getTabAt(it)?.select()
        }

        _viewObservable.bind(_model.playingVideoUrl._observable) { newUrl ->
            _player.setVideoUrl(newUrl)
        }

        _viewObservable.bind(_model.title._observable) { title -> _title.text = title }

        _viewObservable.bind(_model.message._observable) { text -> _message.text = text }

        _viewObservable.bind(_model.doneText._observable) { text -> _done.text = text }

        _viewObservable.bind(_model.doneVisible._observable) { visible ->
            _done.visibility = if (visible) View.VISIBLE else View.GONE
        }

        _viewObservable.bind(_model.nextVisible._observable) { visible ->
            _next.visibility = if (visible) View.VISIBLE else View.GONE
        }

        // Comes after every bind so the bound views react to the first page.
        _model.currentPage.set(0)

        _next.setOnClickListener { _model.nextPage() }

        // Close finishes without setting the shown flag, so onboarding is not recorded as
        // completed.
        _close.setOnClickListener {
            SecondsAnalytics.instance.track("SEC WW CLOSE")
            finish()
        }

        _done.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                SecondsAnalytics.instance.track("SEC WW DONE")
                // Stores that the warm welcome was completed; only done writes this key.
                PlatformKeyValueStore.getInstance().setBoolean("SECONDS_ONBOARDING_WARM_WELCOME_SHOWN",
                        true)

                // Both safe calls skip the reset when there is no data layer or no ops object.
                ApplicationIntf.getSecondsDataLayer()?.getSecondOps()
                    ?.startFromOldestCurrentUserSecondOnNextPlayback()

                // SecondsActivity starts first, so any screen started next opens above it.
                startActivity(SecondsActivity.buildStartIntent(this@SecondsWarmWelcomeActivity, null, null, false))

                // With a sharing user, done opens that user's playback instead of the
                // contact-picker check.
                if (sharingUserXid != null) {
                    startActivity(SecondsPlaybackActivity.buildStartIntent(this@SecondsWarmWelcomeActivity, sharingUserXid,
                        SecondsPlaybackViewModel.BackConfiguration.RECORDER))
                } else if (!FeatureManager.scrapbooksExploreAndroid.get()) {
                    // The count is fetched synchronously on the main thread.
                    val allSubscribersCount = SecondsSubscriber.getAllSubscribersCount().synchronouslyOnMain
                    // A null count skips the picker. The picker opens only when the count is
                    // exactly 0; a count of 3, for example, goes straight to Seconds.
                    if (allSubscribersCount != null && allSubscribersCount == 0L) {
                        startActivity(SecondsContactPickerActivity.buildStartIntentForOnboarding(this@SecondsWarmWelcomeActivity))
                    }
                }

                // The result is set before finish so the caller receives Ok.
                setResult(ResultCode.Ok)
                finish()
            }
        })

        // Hides the playback controls and loops the clip so each page's video keeps playing while
        // it is shown.
        _player.useController = false
        _player.setRepeat(true)

        // A left swipe moves forward and a right swipe moves back, the same as the next button and
        // its reverse.
        ViewGestureDetector(_player, object: ViewGestureDetector.GestureAdapter() {
            override fun onLeftSwipe() {
                _model.nextPage()
            }

            override fun onRightSwipe() {
                _model.previousPage()
            }
        })
    }

    override fun onDestroy() {
        // Clearing the URL before super sends null through the binding to the player while the
        // views still exist.
        _model.playingVideoUrl.set(null)
        super.onDestroy()
    }

    companion object {
        private const val SHARING_USER_XID = "SHARING_USER_XID"

        /**
         * A null sharingUserXid is stored as a null extra and read back as null in onCreate.
         */
        fun buildStartIntent(context: Context, sharingUserXid: String?): Intent {
            val intent = BaseActivityLoadIntent(context, SecondsWarmWelcomeActivity::class.java)
            intent.putExtra(SHARING_USER_XID, sharingUserXid)
            return intent
        }

        /**
         * Each Info class names one bundled clip by file name, raw resource and preference key,
         * and has no captions. The three classes differ only in their numbers.
         */
        private class Onboarding1Info : EmbeddedStaticVideoInfo {
            override val videoFileName: String?
                get() = "seconds_onboarding_1.mp4"
            override val videoResourceId: Int
                get() = R.raw.seconds_onboarding_1
            override val videoXidPreferencesKey: String?
                get() = "SECONDS_ONBOARDING_WARM_WELCOME_VIDEO_1"
            override val captionAssetBasePath: String?
                get() = null
            override val captionAssetFileName: String?
                get() = null
        }

        private class Onboarding2Info : EmbeddedStaticVideoInfo {
            override val videoFileName: String?
                get() = "seconds_onboarding_2.mp4"
            override val videoResourceId: Int
                get() = R.raw.seconds_onboarding_2
            override val videoXidPreferencesKey: String?
                get() = "SECONDS_ONBOARDING_WARM_WELCOME_VIDEO_2"
            override val captionAssetBasePath: String?
                get() = null
            override val captionAssetFileName: String?
                get() = null
        }

        private class Onboarding3Info : EmbeddedStaticVideoInfo {
            override val videoFileName: String?
                get() = "seconds_onboarding_3.mp4"
            override val videoResourceId: Int
                get() = R.raw.seconds_onboarding_3
            override val videoXidPreferencesKey: String?
                get() = "SECONDS_ONBOARDING_WARM_WELCOME_VIDEO_3"
            override val captionAssetBasePath: String?
                get() = null
            override val captionAssetFileName: String?
                get() = null
        }
    }
}
