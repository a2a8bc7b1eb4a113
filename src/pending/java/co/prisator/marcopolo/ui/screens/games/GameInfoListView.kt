/*
 * Shows the stored games as a vertical RecyclerView with one adapter section, whose rows come from
 * a prepared database query. The constructor builds the adapter and that section. The section
 * creates GameInfoListCell rows and binds each one to its GameInfo and to the click listener. The
 * listener must be set before any row is bound, because binding reads the lateinit field.
 * startLoader runs the query synchronously, and stopLoader sets the section's query to null.
 */
package co.prisator.marcopolo.ui.screens.games

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.models.GameInfo
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter

/**
 * Holds the list of games, loaded from the database
 * */

class GameInfoListView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null) : RecyclerView(context, attributeSet) {
    private lateinit var gameInfoClickListener: GameInfoClickListener
    val gameInfoSection: PreparedQueryRecyclerAdapterSection<GameInfo, GameInfoListCell>

    init {
        // This cast throws unless the view is created with an AppCompatActivity context.
        val activity = context as AppCompatActivity
        val gameInfoDao = CommonDaoManager.getInstance().gameInfoDao

        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = object : SectionedRecyclerAdapter(activity) {
            /**
             * Asserts that changes are delivered on the main thread.
             */
            override fun onChanged() {
                PlatformUtils.AssertMainThread()
            }
        }

        // This reads back the adapter assigned just above, so the section and addSection use the
        // same instance.
        val recyclerAdapter = adapter as SectionedRecyclerAdapter

        gameInfoSection = object : PreparedQueryRecyclerAdapterSection<GameInfo, GameInfoListCell>(recyclerAdapter, gameInfoDao) {
            override fun onCreateView(): GameInfoListCell {
                return GameInfoListCell(activity)
            }

            override fun onBindView(gameInfoListCell: GameInfoListCell?, gameInfo: GameInfo) {
                gameInfoListCell?.gameInfo = gameInfo
                // The listener is set again every time a cell is rebound. This throws if
                // setGameInfoClickListener has not been called yet.
                gameInfoListCell?.setClickListeners(gameInfoClickListener)
            }

        }

        recyclerAdapter.addSection(gameInfoSection)
    }

    fun setGameInfoClickListener(listener: GameInfoClickListener) {
        gameInfoClickListener = listener
    }

    fun startLoader() {
        gameInfoSection.setQuerySynchronous(GameInfo.getAllGameInfoPreparedQuery())
    }

    fun stopLoader() {
        gameInfoSection.query = null
    }

    interface GameInfoClickListener {
        fun onGameInfoClicked(gameInfo: GameInfo)
    }
}
