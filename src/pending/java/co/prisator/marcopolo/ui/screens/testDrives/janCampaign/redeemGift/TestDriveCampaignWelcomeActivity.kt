/*
 * Hosts a TestDriveCampaignWelcomeFragment full screen in a bare FragmentContainerView, drawn edge
 * to edge under a transparent status bar with no action bar. onCreate adds the fragment once and
 * hands it the launch extras. didBecomeActive is forwarded to the fragment so it can record that
 * it appeared.
 */
package co.prisator.marcopolo.ui.screens.testDrives.janCampaign.redeemGift

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity

@StabilityInferred(parameters = 0)
class TestDriveCampaignWelcomeActivity : BaseActionBarActivity() {
    companion object {
        @JvmStatic
        fun buildStartIntent(context: Context): Intent {
            return Intent(context, TestDriveCampaignWelcomeActivity::class.java)
        }
    }

    /**
     * Created lazily on first use, which is the setContentView call in onCreate.
     */
    private val _containerView: FragmentContainerView by lazy {
        FragmentContainerView(this)
    }

    /**
     * Looked up on each access rather than stored, so it also finds a fragment the fragment
     * manager restored after the activity was recreated.
     */
    private val _fragment: Fragment?
        get() {
            return supportFragmentManager.findFragmentById(android.R.id.content)
        }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window = window
        // Lets content draw behind the status bar; the fragment pads its root by the top margin to
        // make room for it.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT

        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        setContentView(_containerView)

        // Skipped when the fragment manager has already restored one, so recreating the activity
        // does not stack a second copy.
        if (_fragment === null) {
            supportFragmentManager.beginTransaction().apply {
                val fragment = TestDriveCampaignWelcomeFragment()
                fragment.arguments = intent.extras

                add(android.R.id.content, fragment)

                commit()
            }
        }
    }

    override fun didBecomeActive() {
        super.didBecomeActive()
        val fragment = _fragment as? TestDriveCampaignWelcomeFragment
        fragment?.didBecomeActive()
    }

    override val uiMode: UiMode
        get() = UiMode.SUBSCRIPTIONS
}
