/*
 * Shows the friends splash on the same find-friends layout, with friends-specific header, message
 * and image and the privacy view hidden. onCreate logs the show event and reports
 * SF_FRIENDS_SPLASH to FuxProgressManager. The button disables itself and calls doNext, which logs
 * the tap, opens FuxSelectFriendGroupActivity, returns ResultCode.Ok and finishes.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.friends.SuggestedFriendsAnalytics
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.utils.ActivityUtils

class FuxFriendsSplashActivity: BaseActionBarActivity() {
    val _header: TextView by lazy { findViewById(co.prisator.marcopolo.R.id.find_friends_activity_header) as TextView }
    val _message: TextView by lazy { findViewById(co.prisator.marcopolo.R.id.find_friends_activity_msg) as TextView }
    val _img: ImageView by lazy { findViewById(co.prisator.marcopolo.R.id.find_friends_activity_img) as ImageView }
    val _exportNotif: View by lazy { findViewById(co.prisator.marcopolo.R.id.find_friends_activity_privacy) as TextView }
    val _nextButton: Button by lazy { findViewById(co.prisator.marcopolo.R.id.find_friends_activity_next) as Button }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.setActionBarVisible(this, false)
        // This must come before the first access of any lazy view property below, since each
        // lookup searches this layout.
        setContentView(co.prisator.marcopolo.R.layout.fux_find_friends_default)

        _exportNotif.visibility = View.GONE

        _header.text = getString(co.prisator.marcopolo.R.string.fux_friends_splash_header)
        _message.text = getString(co.prisator.marcopolo.R.string.fux_friends_splash_message)
        _img.setImageResource(co.prisator.marcopolo.R.drawable.friends_export)
        _nextButton.setBackgroundResource(co.prisator.marcopolo.R.drawable.bg_blue_btn_semi_rounded_10dp)
        _nextButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                _nextButton.isEnabled = false
                doNext()
            }
        })

        // This runs on every onCreate, so a recreated activity logs the show event again.
        SuggestedFriendsAnalytics.instance.friendsSplashShow()

        FuxProgressManager.setFuxProgress(FuxProgressManager.FuxProgress.SF_FRIENDS_SPLASH)
    }

    override val uiMode: UiMode

        get() = UiMode.FIRST_UX

    fun doNext() {
        SuggestedFriendsAnalytics.instance.friendsSplashNext()

        startActivity(FuxSelectFriendGroupActivity.buildStartIntent(this))
        setResult(ResultCode.Ok)
        // Finishing removes the splash from the back stack, so pressing back on the friend-group
        // screen does not return here.
        finish()
    }
}
