/*
 * Lists the available games for a conversation and forwards the user's choice. onCreate stores the
 * conversation id from the intent. Tapping a game opens that game's detail screen for a result,
 * passing the stored id. An OK result from there is passed back as OK to this screen's caller, and
 * this screen finishes. The caller, GameDetailActivity, then closes too, so the chain of screens
 * unwinds once a game is started. The list's loader runs only while the screen is shown.
 */
package co.prisator.marcopolo.ui.screens.games

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.GameInfo
import co.prisator.marcopolo.ui.RequestCode
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.utils.ActivityUtils

class GameInfoListActivity : BaseNotificationActionBarActivity() {

    /**
     * If the extra is missing, this stays uninitialized and tapping a game throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _conversationXid: String

    /*
	 * Object lifecycle
	 */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.game_info_list_activity)
        ActivityUtils.setBackVisible(this, false)
        ActivityUtils.setCustomActionBarTitle(this, getString(R.string.game_list_title))

        intent.getStringExtra(EXTRA_CONVERSATION_XID)?.let {
            _conversationXid = it
        }

        // Listeners
        _gameInfoListView.setGameInfoClickListener(object : GameInfoListView.GameInfoClickListener {
            override fun onGameInfoClicked(gameInfo: GameInfo) {
                GameInfoDetailActivity.buildStartIntent(
                    this@GameInfoListActivity,
                    _conversationXid,
                    gameInfo
                )
                    .run { startActivityForResult(this, RequestCode.StartGame) }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // If the user started a new game, this screen should return RESULT_OK
        if (RequestCode.StartGame.ordinal == requestCode && ResultCode.Ok.equals(resultCode)) {
            // GameDetailActivity checks for this same result code and finishes in turn.
            setResult(ResultCode.Ok)
            finish()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Clearing first keeps repeated menu preparation from adding the done item more than once.
        menu.clear()
        ActivityUtils.enableActionBarDoneMenu(this, menu)
        return super.onPrepareOptionsMenu(menu)
    }

    /*
	 * Methods
	 */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home and done both go back, and the call still falls through to super instead of
        // reporting the item as handled here.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_done -> {
                onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun willShow() {
        super.willShow()
        // The loader starts after the base class's show handling and stops before its hide
        // handling, so loading is limited to the visible period.
        _gameInfoListView.startLoader()
    }

    override fun didHide() {
        _gameInfoListView.stopLoader()
        super.didHide()
    }

    override fun getUiMode() = UiMode.GAMES

    /*
	 * Object UI
	 */
    val _gameInfoListView: GameInfoListView by lazy {
        findViewById<GameInfoListView>(R.id.game_info_list_activity_list_view)
    }

    companion object {
        private const val EXTRA_CONVERSATION_XID = "CONVERSATION_XID"

        /*
		 * Class methods
		 */

        fun buildStartIntent(
            activity: Activity,
            conversation: Conversation
        ): Intent {
            // Only the conversation id is passed; the game list itself comes from the loader of
            // the list view.
            return BaseActivityLoadIntent(activity, GameInfoListActivity::class.java)
                .putExtra(EXTRA_CONVERSATION_XID, conversation.xid)
        }
    }
}
