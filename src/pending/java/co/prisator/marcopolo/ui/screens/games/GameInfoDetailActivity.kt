/*
 * Shows the details of one game chosen for a conversation and lets the user start it. onCreate
 * reads a conversation xid and a game info id from the launching intent and loads the GameInfo
 * asynchronously. It then fills the views and wires up the play button. The how-to-play and
 * feedback actions return early until that load has set _gameInfo. Starting a game runs a
 * background Task that asks the data layer to start the game, saves any returned message locally
 * and updates the conversation's active game. Back on the main thread, it finishes with
 * ResultCode.Ok on COMPLETE or hides the progress on ERROR.
 */
package co.prisator.marcopolo.ui.screens.games

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.StartGameResponse
import co.prisator.hbmx.mp.StartGameResponseStatus
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.GameInfo
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.SyncPayloadType
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.home.ContactUsActivity
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.utils.XIDUtils
import com.facebook.drawee.view.SimpleDraweeView
import org.json.JSONObject

class GameInfoDetailActivity : BaseNotificationActionBarActivity() {

    companion object {
        /**
         * Puts only the conversation xid and the game info's id into the intent, so the activity
         * reloads the full GameInfo from that id.
         */
        fun buildStartIntent(activity: Activity,
                             conversationXid: String, gameInfo: GameInfo): Intent {
            return BaseActivityLoadIntent(activity, GameInfoDetailActivity::class.java)
                .putExtra(CONVERSATION_XID, conversationXid)
                .putExtra(GAME_INFO_ID, gameInfo.id)
        }

        /**
         * Extra keys shared by buildStartIntent and onCreate, so both must use the same strings.
         */
        private const val CONVERSATION_XID = "CONVERSATION_XID"
        private const val GAME_INFO_ID = "GAME_INFO_ID"
    }

    /**
     * Each view is looked up lazily on first access, which has to come after setContentView in
     * onCreate.
     */
    val _backgroundImageView: SimpleDraweeView by lazy { findViewById<SimpleDraweeView>(R.id.game_info_detail_activity_background_image) }
    val _closeButton: ImageButton by lazy { findViewById<ImageButton>(R.id.game_info_detail_activity_close_button) }
    val _iconImageView: SimpleDraweeView by lazy { findViewById<SimpleDraweeView>(R.id.game_info_detail_activity_icon) }
    val _nameTextView: TextView by lazy { findViewById<TextView>(R.id.game_info_detail_activity_name) }
    val _descriptionTextView: TextView by lazy { findViewById<TextView>(R.id.game_info_detail_activity_description) }
    val _playButton: Button by lazy { findViewById<Button>(R.id.game_info_detail_activity_play_button) }
    val _howToPlayContainer: LinearLayout by lazy { findViewById<LinearLayout>(R.id.game_info_detail_activity_how_to_play_container) }
    val _giveFeedbackTextView: TextView by lazy { findViewById<TextView>(R.id.game_info_detail_activity_give_feedback) }

    /**
     * Set only if the intent carries the extra; reading it while it is still unset throws.
     */
    private lateinit var _conversationXid: String
    /**
     * Set only when the async query in onCreate completes, so the methods check isInitialized
     * before using it.
     */
    private lateinit var _gameInfo: GameInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.game_info_detail_activity)
        ActivityUtils.setActionBarVisible(this, false)

        intent.getStringExtra(CONVERSATION_XID)?.let { _conversationXid = it }

        intent.getStringExtra(GAME_INFO_ID)?.let {
            // The play listener is attached only inside this callback, so the play button does
            // nothing until the GameInfo has loaded. completeOnMain delivers the result on the
            // main thread, where views may be touched.
            GameInfo.queryById(it).completeOnMain(TaskResult<GameInfo> { gameInfo ->
                _gameInfo = gameInfo
                _playButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        GamesAnalytics.instance.gameStart(_conversationXid,
                                                               _gameInfo.name)
                        startGame();
                    }
                })

                assignGameInfoToUI()
            })
        }

        // These listeners are attached at once, unlike the play listener, which is why their
        // handlers guard against a GameInfo that has not loaded yet.
        _closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        _howToPlayContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                openHowToPlayWebView()
            }
        })
        _giveFeedbackTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                openGiveFeedbackActivity()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Treats the action bar home/up button the same as back.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun openHowToPlayWebView() {
        // Ignores taps made before the GameInfo query has completed.
        if (!::_gameInfo.isInitialized) return
        GamesAnalytics.instance.gameInfo(_gameInfo.name)
        val gameInfoOps = ApplicationIntf.getDataLayer()!!.gameInfoOps!!
        // Builds the how-to-play URL from the game info and the data layer's base location for
        // more information.
        val howToPlayUrl = _gameInfo.getHowToPlayUrl(gameInfoOps.getGamesMoreInformationLocation())
        startActivity(WebViewActivity.buildStartIntent(this@GameInfoDetailActivity, R.string.game_how_to_play_title, howToPlayUrl))
    }

    fun openGiveFeedbackActivity() {
        if (!::_gameInfo.isInitialized) return
        GamesAnalytics.instance.gameFeedback(_gameInfo.name)
        // Opens the contact screen with null as the second argument and a subject formatted with
        // the game's name.
        val intent = ContactUsActivity.buildStartIntent(this@GameInfoDetailActivity, null, getString(R.string.game_feedback_message_subject, _gameInfo.name))
        startActivity(intent)
    }

    /**
     * Called only from the onCreate callback, after _gameInfo has been set.
     */
    fun assignGameInfoToUI() {
        val gameInfoOps = ApplicationIntf.getDataLayer()!!.gameInfoOps!!
        val gamesAssetLocation = gameInfoOps.getGamesAssetLocation()
        val gamesAssetVersion = ApplicationIntf.getDataLayer()!!.gameInfoOps!!.getGamesAssetVersion()
        // Both images use the same asset location and version: the background is the large note
        // background as a .jpg, and the icon is the large icon as a .png.
        _backgroundImageView.setImageURI(_gameInfo.getAssetUrl(gamesAssetLocation, GameAssetType.NOTE_BACKGROUND_IMAGE, GameAssetSize.LARGE, ".jpg", gamesAssetVersion))
        _iconImageView.setImageURI(_gameInfo.getAssetUrl(gamesAssetLocation, GameAssetType.ICON, GameAssetSize.LARGE, ".png", gamesAssetVersion))
        _nameTextView.text = _gameInfo.name
        _descriptionTextView.text = _gameInfo.starterPlayInstructions
    }

    /**
     * Blocks on get and await, so it must run off the main thread; startGame calls it from inside
     * the background Task.
     */
    fun createMessageFromJson(messageJson: JSONObject): Message {
        // Create a local version of the message
        val messageXid = messageJson.getString("message_id")
        val conversation = Conversation.queryByXid(_conversationXid).get()
        // Reuses the local message with this xid in the conversation or creates one, then fills it
        // from the payload as a REQUEST sync.
        val message: Message = Message.queryOrCreateForConversation(messageXid, conversation).get()
        message.updateWithSyncPayload(messageJson, SyncPayloadType.REQUEST).await()
        return message
    }

    fun startGame() {
        // The progress stays visible until the result arrives; on COMPLETE the activity finishes
        // instead of hiding it.
        showProgress(getString(R.string.game_starting_game))

        // The game xid is generated on the client before the request and is reused in the log
        // lines below.
        val newGameXid = XIDUtils.createXID()
        val startGameTask = object : Task<StartGameResponse>() {
            // access holds the blocking server call and the local saves, so it runs inside the
            // submitted Task rather than on the UI.
            @Throws(Exception::class)
            override fun access(): StartGameResponse {
                val gameInfoOps = ApplicationIntf.getDataLayer()!!.gameInfoOps!!
                val response = gameInfoOps.startGame(_conversationXid, newGameXid, _gameInfo.id)

                // If we receive a message then we'll save it locally now.
                val messageJson = response.startGameMessageJson
                // Without a message in the response nothing is stored locally here, but the
                // response is still returned and its status decides the outcome.
                if (null != messageJson) {
                    val message = createMessageFromJson(JSONObject(messageJson))

                    // Update the active game
                    message.conversation.updateActiveGame(message.game, message.gameTemplateVariables)
                    // Saves the conversation's active-game change before the missing game strings
                    // are filled in.
                    message.conversation.update().await()

                    // Set missing game strings
                    ApplicationIntf.getDataLayer()!!.gameInfoOps!!.setMissingGameStrings(message.conversation, message, _gameInfo)
                } else {
                    this.log.warn("StartGameResponse is missing startGameMessageJson property; new message cannot be created locally.")
                }
                return response
            }
        }

        // The result is handled on the main thread because it touches the progress, the result
        // code and finish.
        startGameTask.submit().completeOnMain(TaskResult<StartGameResponse> { response ->
            when (response.status) {
                StartGameResponseStatus.COMPLETE -> {
                    this@GameInfoDetailActivity.log.trace("started game: conversation=$_conversationXid, gameXid=$newGameXid, gameInfoId=${_gameInfo.id}")
                    setResult(ResultCode.Ok)
                    finish()
                }
                // Any status other than COMPLETE and ERROR falls into the empty else branch,
                // leaving the progress showing and the activity open.
                StartGameResponseStatus.ERROR -> {
                    this@GameInfoDetailActivity.log.warn("Did NOT start game: conversation=$_conversationXid, gameXid=$newGameXid, gameInfoId=${_gameInfo.id}")
                    hideProgress()
                }
                else -> {
                }
            }
        })
    }

    /**
     * Override of the base activity's hook; this screen always reports GAMES.
     */
    override fun getUiMode(): UiMode {
        return UiMode.GAMES
    }
}
