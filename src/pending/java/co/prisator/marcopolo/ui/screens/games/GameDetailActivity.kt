/*
 * Shows the game that is active in a conversation and offers actions on it. onCreate reads a
 * conversation id and a game id from the launching intent and queries each one. Each result
 * arrives on the main thread through the _conversation and _gameInfo setters, which redraw the
 * matching views. The two queries finish independently, so each action handler checks for null and
 * does nothing until the object it needs has arrived. Starting a new game opens the game list for
 * a result, and a successful result closes this screen as well.
 */
package co.prisator.marcopolo.ui.screens.games

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.GameInfo
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.home.ContactUsActivity
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.ActivityUtils
import com.facebook.drawee.view.SimpleDraweeView

class GameDetailActivity : BaseNotificationActionBarActivity() {
    /*
     * Object lifecycle
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.game_detail_activity)
        ActivityUtils.setActionBarVisible(this, false)

        // Either extra may be absent; that query is then skipped, its field stays null and its
        // views keep their layout defaults.
        intent.getStringExtra(EXTRA_CONVERSATION_XID)?.let { conversationXID ->
            Conversation.queryByXid(conversationXID).completeOnMain({ conversation ->
                _conversation = conversation
            })
        }

        intent.getStringExtra(EXTRA_ACTIVE_GAME_ID)?.let { activeGameId ->
            GameInfo.queryById(activeGameId).completeOnMain({ gameInfo ->
                _gameInfo = gameInfo
            })
        }

        // Listeners
        _closeButton.setOnClickListener { onBackPressed() }
        // This button does nothing until the conversation query has completed, because
        // openGameInfoListActivity needs _conversation.
        _startNewGame.apply { setOnClickListener { openGameInfoListActivity() } }
        _howToPlayContainer.setOnClickListener { openHowToPlayWebView() }
        _giveFeedback.setOnClickListener { openGiveFeedbackActivity() }
    }

    /**
     * The request code is compared by the ordinal of RequestCode.StartGame, the same code
     * openGameInfoListActivity passes when it opens the game list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // If the user started a new game, then we can close the detail screen
        if (RequestCode.StartGame.ordinal == requestCode && ResultCode.Ok.equals(resultCode)) {
            finish()
        }
    }

    /*
     * Methods
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow acts exactly like the back key and reports the item as handled.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    fun openHowToPlayWebView() {
        _gameInfo?.let {
            GamesAnalytics.instance.gameInfo(it.name)

            // The data layer and its game info ops are asserted non-null, so if either is missing
            // this throws instead of opening the page.
            val url = it.getHowToPlayUrl(ApplicationIntf.getDataLayer()!!.gameInfoOps!!.gamesMoreInformationLocation)
            startActivity(WebViewActivity.buildStartIntent(
                this,
                R.string.game_how_to_play_title,
                url
            ))
        }
    }


    fun openGiveFeedbackActivity() {
        _gameInfo?.let {
            GamesAnalytics.instance.gameFeedback(it.name)
            // The subject string is formatted with the game name and becomes the initial message
            // of the contact screen.
            val initialMessages = getString(
                R.string.game_feedback_message_subject,
                it.name
            )
            startActivity(ContactUsActivity.buildStartIntent(
                this,
                null,
                initialMessages
            ))
        }
    }

    fun openGameInfoListActivity() {
        // The analytics event is logged even when the conversation has not loaded yet and no
        // screen opens.
        GamesAnalytics.instance.gameChange()

        _conversation?.let {
            startActivityForResult(
                GameInfoListActivity.buildStartIntent(
                    this,
                    it
                ),
                RequestCode.StartGame
            )
        }
    }

    fun assignConversationToUI() {
        _conversation?.let {
            // Games started by someone else get a bold lead-in
            _leadIn.text =
                if (it.activeGame?.startedByXid == User.currentUserXID()) it.gameStarterSubtitle
                else {
                    // Bold is applied to the view's current typeface and stays on the view; the
                    // starter branch does not change the style.
                    _leadIn.setTypeface(_leadIn.typeface, Typeface.BOLD)
                    it.gameOthersSubtitle
                }
        }
    }

    fun assignGameInfoToUI() {
        // Location and version are read before the null check, so the data layer assertions run
        // even when no game is loaded.
        val assetLocation: String = ApplicationIntf.getDataLayer()!!.gameInfoOps!!.gamesAssetLocation
        val assetVersion: Int = ApplicationIntf.getDataLayer()!!.gameInfoOps!!.gamesAssetVersion
        _gameInfo?.let {
            // The background and the icon both use the LARGE size and the same asset version; only
            // the asset type and the file extension differ.
            _backgroundImage.setImageURI(
                it.getAssetUrl(
                    assetLocation,
                    GameAssetType.NOTE_BACKGROUND_IMAGE,
                    GameAssetSize.LARGE,
                    ".jpg",
                    assetVersion
                )
            )

            _icon.setImageURI(
                it.getAssetUrl(
                    assetLocation,
                    GameAssetType.ICON,
                    GameAssetSize.LARGE,
                    ".png",
                    assetVersion
                )
            )

            _name.text = it.name
        }
    }

    /*
     * Object variables
     */
    override fun getUiMode() = UiMode.GAMES

    // The conversation that this is being played in
    var _conversation: Conversation? = null
        set(value) {
            field = value

            // The queries complete on the main thread, so this redraw runs there too.
            assignConversationToUI()
        }

    // The game that is played in _conversation
    var _gameInfo: GameInfo? = null
        set(value) {
            field = value

            assignGameInfoToUI()
        }

    /*
     * Object UI
     */
    val _backgroundImage: SimpleDraweeView by lazy {
        // Each view lookup is deferred until first use, which must come after setContentView in
        // onCreate.
        findViewById<SimpleDraweeView>(R.id.game_detail_activity_background_image)
    }

    val _closeButton: ImageButton by lazy {
        findViewById<ImageButton>(R.id.game_detail_activity_close_button)
    }

    val _icon: SimpleDraweeView by lazy {
        findViewById<SimpleDraweeView>(R.id.game_detail_activity_icon)
    }

    val _name: TextView by lazy { findViewById<TextView>(R.id.game_detail_activity_name) }
    val _leadIn: TextView by lazy { findViewById<TextView>(R.id.game_detail_activity_lead_in) }

    val _startNewGame: Button by lazy {
        findViewById<Button>(R.id.game_detail_activity_start_new_game_button)
    }

    val _howToPlayContainer: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.game_detail_activity_how_to_play_container)
    }

    val _giveFeedback: TextView by lazy {
        findViewById<TextView>(R.id.game_detail_activity_give_feedback)
    }

    companion object {
        private const val EXTRA_CONVERSATION_XID = "CONVERSATION_XID"
        private const val EXTRA_ACTIVE_GAME_ID = "ACTIVE_GAME_ID"

        /*
         * Class methods
         */

        fun buildStartIntent(
            activity: Activity,
            conversation: Conversation
        ): Intent {
            // When the conversation has no active game, the game id extra is null, so onCreate
            // skips the game query and the game views stay empty.
            return BaseActivityLoadIntent(
                activity,
                GameDetailActivity::class.java
            )
                .putExtra(EXTRA_CONVERSATION_XID, conversation.xid)
                .putExtra(EXTRA_ACTIVE_GAME_ID, conversation.activeGame?.infoId)
        }
    }
}
