/*
 * Inflates the security-check banner layout into this frame and opens the security check screen
 * whenever the banner is tapped.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.prisator.marcopolo.databinding.SettingsHeaderSecurityCheckViewBinding
import co.prisator.marcopolo.ui.screens.securityCheck.SecurityCheckBaseActivity

class SettingsHeaderSecurityCheckView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context) {
    private val _viewBinding = SettingsHeaderSecurityCheckViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        _viewBinding.root.setOnClickListener {
            // Uses the view's own context to start the activity, and the intent carries no extras.
            context.startActivity(Intent(context, SecurityCheckBaseActivity::class.java))
        }
    }
}
