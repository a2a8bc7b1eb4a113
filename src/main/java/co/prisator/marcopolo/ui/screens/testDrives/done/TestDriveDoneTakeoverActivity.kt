/*
 * Hosts the test-drive-done takeover: buildStartIntent returns an explicit intent for this
 * activity, and getFragmentType supplies the base class with its fragment class.
 */
package co.prisator.marcopolo.ui.screens.testDrives.done

import android.content.Context
import android.content.Intent
import co.prisator.marcopolo.ui.screens.upsells.UpsellActivityDeprecated

class TestDriveDoneTakeoverActivity : UpsellActivityDeprecated() {

    companion object {
        @JvmStatic
        fun buildStartIntent(context: Context): Intent {
            return Intent(context, TestDriveDoneTakeoverActivity::class.java)
        }
    }

    override fun getFragmentType() = TestDriveDoneTakeoverFragment::class.java
}
