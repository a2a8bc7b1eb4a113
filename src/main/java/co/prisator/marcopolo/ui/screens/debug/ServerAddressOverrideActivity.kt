/*
 * A debug screen for overriding the server address, which it saves when the user leaves rather
 * than through a save button. onCreate throws outside DEV, registers a back callback, and fills
 * the text field with the stored address. The Up button goes through the same dispatcher, so both
 * exits save. On back, the text gets a default port, is written or removed, and is compared with
 * the previous value. An unchanged value just finishes, while a changed one shows progress and
 * kills the app two seconds later.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.databinding.ServerAddressOverrideActivityBinding
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.utils.setContentView
import java.time.Duration

@StabilityInferred(parameters = 0)
class ServerAddressOverrideActivity : BaseActionBarActivity() {
    private lateinit var _viewBinding: ServerAddressOverrideActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getAppComponent().environment.buildFlavor != BuildFlavor.DEV) {
            throw RuntimeException("Never, ever allow server override in prod.")
        }
        supportActionBar?.title = "Server Address Override"
        ActivityUtils.setBackVisible(this, true)
        _viewBinding = ServerAddressOverrideActivityBinding.inflate(layoutInflater)
        setContentView(_viewBinding)
        // The callback is tied to this activity's lifecycle and starts enabled, so it replaces the
        // default back behavior while the screen is alive.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    var serverAddress = _viewBinding.serverAddressOverrideActivityTxt.text.toString()
                    if (serverAddress.isNotEmpty()) {
                        if (serverAddress.contains(":").not()) {
                            serverAddress += ":8000"
                        }
                    }
                    // A missing key is compared as "", so leaving an empty field empty is no
                    // change. Typing "host" when "host:8000" is stored also counts as no change,
                    // because the port is added first.
                    val serverChanged = serverAddress !=
                        this@ServerAddressOverrideActivity.getAppComponent().preferences.getString(
                            "OVERRIDE_SERVER_ADDRESS",
                            "",
                        )
                    // An empty field deletes the key rather than storing "", so the next visit
                    // shows no address.
                    if (serverAddress.isEmpty()) {
                        this@ServerAddressOverrideActivity.getAppComponent().preferences.remove("OVERRIDE_SERVER_ADDRESS")
                    } else {
                        this@ServerAddressOverrideActivity.getAppComponent().preferences.setString(
                            "OVERRIDE_SERVER_ADDRESS",
                            serverAddress,
                        )
                    }
                    if (!serverChanged) {
                        finish()
                    } else {
                        showProgress("Saving and exiting.  Wait one moment...")
                        // The kill is posted to the main thread two seconds later, after the
                        // progress message has been shown.
                        PlatformUtils.runOnMain({ PlatformUtils.killAppImmediately() }, Duration.ofSeconds(2))
                    }
                }
            },
        )
        // This fills the field after the callback is registered. The comparison rereads the
        // preference on back, so what is shown here does not affect it.
        _viewBinding.serverAddressOverrideActivityTxt.setText(
            getAppComponent().preferences.getString("OVERRIDE_SERVER_ADDRESS"),
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override val uiMode: UiMode
        get() = UiMode.TEST
}
