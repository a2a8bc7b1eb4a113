/*
 * Shows one game as a list row: `init` inflates the layout, and every assignment to `gameInfo`
 * refills the images, header colour and texts. Child views are found lazily by id, so their first
 * use must come after inflation, and `init` ensures that. Clicks on the root view go to a
 * GameInfoClickListener along with the current game, if there is one.
 */
package co.prisator.marcopolo.ui.screens.games

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.GameInfo
import co.prisator.marcopolo.utils.getColor

import com.facebook.drawee.view.SimpleDraweeView

/**
 * Listcell of a GameInfo.
 * */
class GameInfoListCell(context: Context) : FrameLayout(context) {
    var gameInfo: GameInfo? = null
        set(value) {
            field = value
            // Any assignment, null included, rebinds every view straight away.
            assignGameInfoToUI()
        }

    private val _rootView: View by lazy { findViewById<LinearLayout>(R.id.game_info_list_cell_root) }
    private val _headerFrameLayout by lazy { findViewById<FrameLayout>(R.id.game_info_list_cell_header) }
    private val _largeNameTextView by lazy { findViewById<TextView>(R.id.game_info_list_cell_large_name) }
    private val _mainImageView by lazy { findViewById<SimpleDraweeView>(R.id.game_info_list_cell_main_image) }
    private val _iconImageView by lazy { findViewById<SimpleDraweeView>(R.id.game_info_list_cell_icon) }
    private val _nameTextView by lazy { findViewById<TextView>(R.id.game_info_list_cell_name) }
    private val _descriptionTextView by lazy { findViewById<TextView>(R.id.game_info_list_cell_description) }
    private val _descriptionSubTextTextView by lazy { findViewById<TextView>(R.id.game_info_list_cell_description_sub_text) }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.game_info_list_cell_view, this, true)
    }

    @ColorRes
    private fun getBackgroundColorRes(): Int {
        // An odd displayOrder gives green, for example 3 rem 2 = 1. Even values give orange, and
        // so do negative odd values, since -3 rem 2 = -1, and a null gameInfo or displayOrder.
        return if ((gameInfo?.displayOrder?.rem(2)) == 1) {
            R.color.game_green
        } else {
            R.color.game_orange
        }
    }

    fun assignGameInfoToUI() {
        // Both values are read from the data layer on every bind. The `!!` throws if the data
        // layer or its gameInfoOps is null.
        val assetLocation = ApplicationIntf.getDataLayer()!!.gameInfoOps!!.gamesAssetLocation
        val assetVersion = ApplicationIntf.getDataLayer()!!.gameInfoOps!!.gamesAssetVersion
        // With a null gameInfo, the URI passed here is null.
        _mainImageView.setImageURI(gameInfo?.getAssetUrl(assetLocation, GameAssetType.GAME_IMAGE, GameAssetSize.SMALL, ".jpg", assetVersion))
        _iconImageView.setImageURI(gameInfo?.getAssetUrl(assetLocation, GameAssetType.ICON, GameAssetSize.LARGE, ".png", assetVersion))
        _headerFrameLayout.setBackgroundColor(getColor(getBackgroundColorRes()))
        _largeNameTextView.text = gameInfo?.name
        _nameTextView.text = gameInfo?.name
        _descriptionTextView.text = gameInfo?.descriptionText
        _descriptionSubTextTextView.text = gameInfo?.descriptionSubText
    }

    /**
     * Add click listeners to buttons/rootview
     * */
    fun setClickListeners(listener: GameInfoListView.GameInfoClickListener) {
        _rootView.setOnClickListener {
            // gameInfo is read when the click happens, so a reused cell reports the game it was
            // bound to last. If gameInfo is null, the click does nothing.
            gameInfo?.let { listener.onGameInfoClicked(it) }
        }
    }
}
