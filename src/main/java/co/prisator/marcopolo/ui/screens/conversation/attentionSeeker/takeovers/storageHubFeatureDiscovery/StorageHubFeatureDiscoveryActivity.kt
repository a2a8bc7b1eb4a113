/*
 * Shows a full-screen storage hub feature discovery takeover that hosts one fragment and reports
 * the user's choice back to the launching screen as an activity result. Callers build the launch
 * intent with buildStartIntent, which stores the conversation id and the origin's enum ordinal.
 * onCreate reads both back to create the fragment. dismissFeatureDiscovery and openStorageHub each
 * set a result and finish the screen.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.takeovers.storageHubFeatureDiscovery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.navigation.commit
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity

class StorageHubFeatureDiscoveryActivity : BaseActionBarActivity() {

    override val uiMode: UiMode
        get() = UiMode.STORAGE_HUB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityUtils.setActionBarVisible(this, false)
        ActivityUtils.setBackVisible(this, false)

        setContentView(R.layout.single_fragment_activity)

        overridePendingTransition(R.anim.attention_seeking_fade_in, R.anim.attention_seeking_fade_out)

        window.navigationBarColor = getColor(android.R.color.black)

        // The fragment is added only on first creation, because after a configuration change the
        // fragment manager restores it and adding it again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.commit {
            val conversationId = intent.getIntExtra(CONVERSATION_ID_ARG, 0)
            // -1 marks a missing origin, which is treated as a required value
            val originId = intent.getIntExtra("ORIGIN_KEY_EXTRA", -1).takeIf { it != -1 }
            // The origin travels as an ordinal and is mapped back by index into the enum's
            // constants, so sender and receiver rely on the same constant order; for example,
            // ordinal 2 yields the third constant.
            val originValue = originId?.let { TakeoverTrackerKey::class.java.enumConstants?.get(it) }!!

            val fragment = StorageHubFeatureDiscoveryFragment.newInstance(conversationId, originValue)
            setReorderingAllowed(true)
            replace(R.id.fragment_container_view, fragment)
        }
    }

    fun dismissFeatureDiscovery() {
        // Ends with RESULT_CANCELED and no data, and plays only the fade-out as the exit animation
        // since nothing is entering.
        setResult(Activity.RESULT_CANCELED)
        finish()
        overridePendingTransition(0, R.anim.attention_seeking_fade_out)
    }

    fun openStorageHub(conversationId: Int) {
        val openStorageIntent = Intent().putExtra(CONVERSATION_ID_ARG, conversationId)
        // The caller tells this result apart by the OPEN_STORAGE_HUB code and reads the
        // conversation id from the CONVERSATION_ID_ARG extra.
        setResult(OPEN_STORAGE_HUB, openStorageIntent)
        finish()
    }

    companion object {
        @JvmStatic
        fun buildStartIntent(context: Context, conversationId: Int, origin: TakeoverTrackerKey): Intent {
            return Intent(context, StorageHubFeatureDiscoveryActivity::class.java)
                .apply {
                    putExtra(CONVERSATION_ID_ARG, conversationId)
                    putExtra("ORIGIN_KEY_EXTRA", origin.ordinal)
                }
        }

        const val CONVERSATION_ID_ARG = "conversationId"
        const val OPEN_STORAGE_HUB = 1000
    }
}
