/*
 * Shows the intro screen of the phone change flow under the settings UI mode, then either moves on
 * to the verification-sending screen or backs out. Pressing next starts that screen and finishes
 * this one with RESULT_OK. Back, whether from the system or the action bar home button, finishes
 * with RESULT_CANCELED. An intro-show event is tracked each time the screen becomes active.
 */
package co.prisator.marcopolo.ui.screens.userSettings.changePhone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.ChangePhoneIntroActivityBinding
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.addOnBackPressedCallback
import co.prisator.marcopolo.utils.setContentView

class ChangePhoneIntroActivity : BaseNotificationActionBarActivity() {
    override val uiMode: UiMode = UiMode.SETTINGS

    /**
     * Read from appComponent on every access rather than stored.
     */
    private val analyticTracker: AnalyticTracker
        get() = appComponent.analyticTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ChangePhoneIntroActivityBinding.inflate(layoutInflater)
        setContentView(binding)
        // All back presses go through this callback, so every exit other than the next button
        // reports a cancel to the caller.
        addOnBackPressedCallback {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        ActivityUtils.setCustomActionBarTitle(
            this,
            resources.getString(R.string.change_phone_title)
        )
        co.prisator.common.utils.ActivityUtils.setBackVisible(this, true)

        binding.apply {
            changePhoneIntroNextButton.setOnClickListener {
                val intent = ChangePhoneSendVerificationActivity.buildStartIntent(this@ChangePhoneIntroActivity)
                startActivity(intent)
                // Finishing here removes the intro from the back stack, so going back from the
                // verification screen does not return to it.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun didBecomeActive() {
        super.didBecomeActive()
        analyticTracker.track(AnalyticSchema.ChangePhone.IntroShow)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Routed through the dispatcher so the home button reaches the same callback and
                // also sets RESULT_CANCELED.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun buildStartIntent(context: Context?): Intent {
            return BaseActivityLoadIntent(context, ChangePhoneIntroActivity::class.java)
        }
    }
}
