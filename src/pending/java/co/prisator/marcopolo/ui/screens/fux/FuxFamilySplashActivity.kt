/*
 * Shows a splash built on the shared find-friends layout, filled with family-specific text, image
 * and button style, with the privacy view hidden. onCreate fills the lazily looked-up views, logs
 * the show event and reports SF_FAMILY_SPLASH to FuxProgressManager. Tapping the button runs
 * doNext, which opens FuxSelectFamilyGroupActivity, returns ResultCode.Ok and closes this screen.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.friends.SuggestedFriendsAnalytics
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.utils.ActivityUtils

class FuxFamilySplashActivity : BaseActionBarActivity() {
    /**
     * Each lazy lookup runs on first access, so these views must only be touched after
     * setContentView in onCreate.
     */
    val _header: TextView by lazy { findViewById(co.prisator.marcopolo.R.id.find_friends_activity_header) as TextView }
    val _message: TextView by lazy { findViewById(co.prisator.marcopolo.R.id.find_friends_activity_msg) as TextView }
    val _img: ImageView by lazy { findViewById(co.prisator.marcopolo.R.id.find_friends_activity_img) as ImageView }
    /**
     * Typed as View but cast to TextView, so the layout's privacy view must be a TextView or the
     * first access throws.
     */
    val _exportNotif: View by lazy { findViewById(co.prisator.marcopolo.R.id.find_friends_activity_privacy) as TextView }
    val _nextButton: Button by lazy { findViewById(co.prisator.marcopolo.R.id.find_friends_activity_next) as Button }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.setActionBarVisible(this, false)
        setContentView(co.prisator.marcopolo.R.layout.fux_find_friends_default)
        _exportNotif.visibility = View.GONE
        _header.text = getString(co.prisator.marcopolo.R.string.fux_family_splash_header)
        _message.text = getString(co.prisator.marcopolo.R.string.fux_family_splash_message)
        _img.setImageResource(co.prisator.marcopolo.R.drawable.family_export)
        _nextButton.setBackgroundResource(co.prisator.marcopolo.R.drawable.bg_blue_btn_semi_rounded_10dp)
        _nextButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Disabling the button first means a second tap before finish cannot start the
                // next screen twice.
                _nextButton.isEnabled = false
                doNext()
            }
        })

        SuggestedFriendsAnalytics.instance.familySplashShow()

        FuxProgressManager.setFuxProgress(FuxProgressManager.FuxProgress.SF_FAMILY_SPLASH)
    }

    override val uiMode: UiMode

        get() = UiMode.FIRST_UX

    fun doNext() {
        SuggestedFriendsAnalytics.instance.familySplashNext()

        startActivity(FuxSelectFamilyGroupActivity.buildStartIntent(this))
        // The result is set before finish so that a caller which started this screen for a result
        // receives Ok.
        setResult(ResultCode.Ok)
        finish()
    }

    companion object {
        fun buildStartIntent(context: Context): BaseActivityLoadIntent {
            return BaseActivityLoadIntent(context, FuxFamilySplashActivity::class.java)
        }
    }
}
