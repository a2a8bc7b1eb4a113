/*
 * Header cell for registered users. It inflates its layout, then formats the ad string resource
 * with the app name from the static app component's environment. Callers get the action text view.
 */
package co.prisator.marcopolo.ui.screens.friends

import co.prisator.marcopolo.MPStatic
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R

class AddFriendsRegisteredHeaderCell(context: Context) : FrameLayout(context) {
    /**
     * The !! throws if the inflated layout lacks this id.
     */
    val actionView: TextView by lazy {
        findViewById<TextView>(R.id.add_friends_registered_header_cell_action)!!
    }

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.add_friends_registered_header_cell, this, true)
        val ad = findViewById<TextView>(R.id.add_friends_registered_header_cell_ad)!!
        ad.text = context.getString(
            R.string.sftr_add_friends_registered_header,
            MPStatic.appComponent.environment.appName
        )
    }
}
