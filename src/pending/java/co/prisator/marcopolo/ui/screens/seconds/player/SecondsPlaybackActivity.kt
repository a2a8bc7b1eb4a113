/*
 * Shows one user's Seconds album full screen. onCreate reads the user xid and back configuration
 * from the intent that buildStartIntent builds, loads the user and, where needed, their
 * subscription, and creates the view model. It then shows either the demo view (test bot user) or
 * the regular playback view, hiding the other. The willShow, didBecomeActive, willBecomeInactive
 * and didHide callbacks pass through to whichever view is shown. The keyboard height provider
 * reports to this activity only between didBecomeActive and willBecomeInactive; each report
 * resizes a placeholder view and, outside the demo, the quick reply view model.
 */
package co.prisator.marcopolo.ui.screens.seconds.player

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsPlaybackActivityBinding
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.seconds.CopyMediaIntf
import co.prisator.marcopolo.ui.screens.seconds.NeedsPermissionsIntf
import co.prisator.marcopolo.ui.screens.seconds.SecondsActivity
import co.prisator.marcopolo.ui.screens.seconds.SecondsPermissionsActivity
import co.prisator.marcopolo.ui.screens.seconds.logging.SecondsAnalytics
import co.prisator.marcopolo.ui.screens.seconds.onboarding.demo.SecondsDemoPlaybackView
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlaybackViewModel.BackConfiguration
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.KeyboardHeightObserver
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.KeyboardHeightProvider
import co.prisator.marcopolo.ui.screens.seconds.player.quickReply.QuickReplyState
import co.prisator.marcopolo.ui.screens.seconds.repository.SecondsPlaybackRepository
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.FileUtils
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.VolumeChangeObserver
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.setContentView
import java.io.File

class SecondsPlaybackActivity : BaseNotificationActionBarActivity(),
	KeyboardHeightObserver, CopyMediaIntf, NeedsPermissionsIntf,
	SecondsPlaybackViewDelegate {

	/**
	 * The lateinit fields are all assigned in onCreate, apart from _user, which is set only when
	 * the ALBUM_USER_ID extra is non-empty; every later callback reads them directly.
	 */
	private lateinit var _viewBinding: SecondsPlaybackActivityBinding
	private lateinit var _user: User
	private lateinit var _playbackViewModel: SecondsPlaybackViewModel
	private lateinit var _volumeObserver: VolumeChangeObserver
	private lateinit var _keyboardHeightProvider: KeyboardHeightProvider

	/**
	 * Both getters read through the binding on each access, so they work only after onCreate has
	 * inflated it.
	 */
	private val playbackView: SecondsPlaybackView get() = _viewBinding.secondsPlaybackActivityView
	private val playbackDemoView: SecondsDemoPlaybackView get() = _viewBinding.secondsDemoPlaybackActivityView

	private lateinit var repository: SecondsPlaybackRepository

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		repository = SecondsPlaybackRepository(this)

		_viewBinding = SecondsPlaybackActivityBinding.inflate(layoutInflater)
		setContentView(_viewBinding)

		setReturnHomeOnBackgrounding()
		ActivityUtils.setActionBarVisible(this, false)

		// Precondition: the extra must be a non-empty xid of an existing user, because the next
		// statement reads _user right away.
		val path = intent.getStringExtra(ALBUM_USER_ID)
		if (!path.isNullOrEmpty()) {
			_user = User.queryByXid(path).getSynchronouslyOnMain()!!
		}

		// A subscription is looked up only for the test bot or another user's album; for the
		// current user's own album the factory receives null.
		val secondsSubscription = if (_user.isTestBotUser || !_user.isCurrentUser) {
			SecondsSubscription.query(_user).getSynchronouslyOnMain()
		}
		else {
			null
		}

		// ViewModelProvider returns the existing view model if this activity already has one, so
		// the factory is used only when none exists yet.
		_playbackViewModel = SecondsPlaybackViewModelFactory(repository, secondsSubscription, _user).let {
			ViewModelProvider(this, it)[SecondsPlaybackViewModel::class.java]
		}
		// Runs on each music-stream volume change and shows a confirmation toast, unless quick
		// reply is playing back a recording, where the change is only logged.
		_volumeObserver = VolumeChangeObserver(AudioManager.STREAM_MUSIC, applicationContext) {
			val lifeCycleState = _playbackViewModel.quickReplyViewModel.quickReplyConfiguration.get()
			if (lifeCycleState != QuickReplyState.RECORDING_PLAYBACK) {
				log.info("User Flow - Seconds Player - Demo=${_user.isTestBotUser} - volume change")
				playbackView.showToastConfirmation(resources.getString(R.string.seconds_volume_control_toast_msg))
			}
			else {
				val logTag = "User Flow - Seconds Player - Demo=${_user.isTestBotUser}"
				log.info("$logTag - volume change during audio quick reply playback")
			}
		}

		// The window is not resized for the soft keyboard; the keyboard height provider measures
		// it instead, and onKeyboardHeightChanged sizes a placeholder view.
		window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

		if (_user.isTestBotUser) {
			// The extra holds the enum constant's name, written by buildStartIntent; valueOf
			// throws IllegalArgumentException for any other string.
			val serializable = intent.getStringExtra(ALBUM_BACK_CONFIGURATION)!!
			val configuration = BackConfiguration.valueOf(serializable)
			playbackView.visibility = View.GONE
			playbackDemoView.configure(this, _playbackViewModel)
			playbackDemoView.backConfiguration = configuration
		}
		else {
			val serializable = intent.getStringExtra(ALBUM_BACK_CONFIGURATION)!!
			val configuration = BackConfiguration.valueOf(serializable)
			playbackView.visibility = View.VISIBLE
			playbackView.configure(_playbackViewModel, this,
				object : PublisherRemovedListener {
					override fun onPublisherRemoved() {
						log.info("User Flow - Seconds Player - Demo=${_user.isTestBotUser} - unpublished by other user")
						finish()
					}
				})
			playbackView.backConfiguration = configuration
			playbackView.setOnConversationOpenedListener(
				object : SecondsActivity.OnConversationOpenedListener {
					// The result from the conversation screen is passed on to this activity's
					// caller before finishing.
					override fun onConversationOpened(resultCode: Int, data: Intent?) {
						log.info("User Flow - Seconds Player - Demo=${_user.isTestBotUser} - show conversation")
						setResult(resultCode, data)
						finish()
					}
				})
		}
		// Only created here; it is started in didBecomeActive, and only for the non-demo view.
		_keyboardHeightProvider = KeyboardHeightProvider(this)
	}

	/**
	 * Hands over to the permissions screen with the album user's xid and a record-audio marker,
	 * and closes this player.
	 */
	override fun getPermissions() {
		val intent = Intent(this, SecondsPermissionsActivity::class.java)
		intent.putExtra("USER_ID_FOR_PLAYBACK", _user.xid)
		intent.putExtra("RECORD_AUDIO_PERMISSIONS", "RECORD_AUDIO_PERMISSIONS")
		startActivity(intent)
		finish()
	}

	override fun onDestroy() {
		_keyboardHeightProvider.close()

		_volumeObserver.stopListening()
		super.onDestroy()
	}

	override fun willShow() {
		super.willShow()
		log.info("User Flow - Seconds Player - Demo=${_user.isTestBotUser} - will show")
		// The subscription is queried again each time the screen shows, so the view gets current
		// data rather than the value read in onCreate.
		val secondsSubscription = SecondsSubscription.query(_user).getSynchronouslyOnMain()
		if (_user.isTestBotUser) {
			secondsSubscription?.let {
				playbackDemoView.selectedAlbumAndData = it
				playbackDemoView.willShow()
			}
		}
		else {
			if (_user.isCurrentUser) {
				playbackView.setSelectedCurrentUserData()
				// The own-album path reports an unviewed count of 0.
				SecondsAnalytics.instance.albumOpen(true, 0, _user.xid!!)
			}
			else {
				if (secondsSubscription != null) {
					playbackView.selectedAlbumAndData = secondsSubscription
					SecondsAnalytics.instance.albumOpen(false, secondsSubscription.unviewedCount,
						_user.xid!!)
				}
				else {
					// With no subscription for another user's album, the screen leaves through
					// back handling; playbackView.willShow below still runs afterwards.
					onBackPressed()
				}
			}
			playbackView.willShow()
		}
	}

	override fun didBecomeActive() {
		super.didBecomeActive()
		if (!Preferences.getInstance().getBoolean("HAS_VISITED_SECONDS_TAB")) {
			Preferences.getInstance().setBoolean("HAS_VISITED_SECONDS_TAB", true)
		}
		// Resets the placeholder to zero height before the observer is attached, so a stale
		// keyboard height is not kept while inactive.
		onKeyboardHeightChanged(0)
		_keyboardHeightProvider.keyboardHeightObserver = this

		if (_user.isTestBotUser) {
			playbackDemoView.didBecomeActive()
		}
		else {
			// Starting the provider is queued on the view's message queue rather than done inline.
			playbackView.post{ _keyboardHeightProvider.start() }
			playbackView.didBecomeActive()
		}
	}

	override fun willBecomeInactive() {
		super.willBecomeInactive()
		// Detaching the observer stops height reports while the screen is inactive.
		_keyboardHeightProvider.keyboardHeightObserver = null

		if (_user.isTestBotUser) {
			playbackDemoView.willBecomeInactive()
		}
		else {
			playbackView.willBecomeInactive()
		}
	}

	override fun didHide() {
		super.didHide()
		log.info("User Flow - Seconds Player - Demo=${_user.isTestBotUser} - did hide")
		if (_user.isTestBotUser) {
			playbackDemoView.didHide()
		}
		else {
			playbackView.didHide()
		}
		// The volume observer is unregistered here on hide, and stopListening is also called in
		// onDestroy.
		applicationContext.contentResolver.unregisterContentObserver(_volumeObserver)
	}

	override fun onKeyboardHeightChanged(height: Int) {
		// The layout must hold a view with id keyboard inside a LinearLayout; any other parent
		// fails this cast.
		val view = findViewById<View>(R.id.keyboard)
		val lp = view.layoutParams as LinearLayout.LayoutParams
		lp.height = height
		view.layoutParams = lp

		// The demo view does not use quick reply, so only the regular player's view model gets the
		// height.
		if (!_user.isTestBotUser) {
			_playbackViewModel.quickReplyViewModel.updateKeyboardHeight(height)
		}
	}

	override fun onBackPressed() {
		super.onBackPressed()
		// Hides the soft keyboard for the focused view after the default back handling.
		ActivityUtils.hideKeyboard(currentFocus)
	}

	override val uiMode: UiMode get() = UiMode.SECONDS

	/**
	 * Without storage permission, nothing is copied; the permissions screen opens with the album
	 * user's xid and this player closes.
	 */
	override fun copyMedia(fileSource: File, fileTarget: File) {
		if (PermissionsUtils.hasStoragePermissions) {
			copyMediaFile(fileSource, fileTarget)
		}
		else {
			val intent = Intent(this, SecondsPermissionsActivity::class.java)
			intent.putExtra("STORAGE_PERMISSIONS", "STORAGE_PERMISSIONS")
			intent.putExtra("USER_ID_FOR_PLAYBACK", _user.xid)
			startActivity(intent)
			finish()
		}
	}

	private fun copyMediaFile(fileSource: File, fileTarget: File) {
		FileUtils.copyFile(fileSource, fileTarget)
		// The media scanner broadcast asks the system to index the new file.
		val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
		intent.data = Uri.fromFile(fileTarget)
		sendBroadcast(intent)
		// The toast is posted to the main thread, since view updates must run there.
		PlatformUtils.runOnMain {
			playbackView.showToastConfirmation(resources.getString(R.string.seconds_export_menu_toast_confirmation))
		}
	}

	override fun subscriberLimitReached() {
		log.info("User Flow - Seconds Player - Demo=${_user.isTestBotUser} - failed to share, subscriber limit reached")
		Toast(this).makeTextMultiLine(layoutInflater,
			resources.getString(R.string.seconds_start_sharing_error_limit_reached_title),
			resources.getString(R.string.seconds_start_sharing_error_limit_reached_msg)
		).show()
	}

	/**
	 * The names string is placed into both the toast title and its message.
	 */
	override fun errorAddingSubscribers(names: String) {
		log.info("User Flow - Seconds Player - Demo=${_user.isTestBotUser} - unknown error adding subscribers")
		Toast(this).makeTextMultiLine(layoutInflater,
			resources.getString(R.string.seconds_start_sharing_error_title, names),
			resources.getString(R.string.seconds_start_sharing_error_msg, names)
		).show()
	}

	override fun backPressed() {
		log.info("User Flow - Seconds Player - Demo=${_user.isTestBotUser} - back pressed")
		onBackPressed()
	}

	override fun urlPressed(url: String) {
		log.info("User Flow - Seconds Player - Demo=${_user.isTestBotUser} - url tapped")
		// The tapped string is parsed as a Uri and opened with ACTION_VIEW by whatever app handles
		// it.
		val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
		startActivity(browserIntent)
	}

	interface PublisherRemovedListener {
		fun onPublisherRemoved()
	}

	companion object {
		/**
		 * JvmField exposes the key to Java callers as a plain static field.
		 */
		@JvmField
		val ALBUM_USER_ID = "ALBUM_USER_ID"

		private const val ALBUM_BACK_CONFIGURATION = "ALBUM_BACK_CONFIGURATION"

		/**
		 * Stores the back configuration by enum name; onCreate turns it back with
		 * BackConfiguration.valueOf, so both sides must use the same enum.
		 */
		@JvmStatic
		fun buildStartIntent(context: Context, userId: String, config: BackConfiguration): Intent {
			val intent = BaseActivityLoadIntent(context, SecondsPlaybackActivity::class.java)
			intent.putExtra(ALBUM_USER_ID, userId)
			intent.putExtra(ALBUM_BACK_CONFIGURATION, config.name)
			return intent
		}
	}
}
