/*
 * Builds the About Us help screen, whose rows each forward a tap to AboutUsViewModel. The view
 * model answers on actionEvent, and the consume block turns each Action into navigation: a
 * WebViewActivity page, the accessibility settings, a licenses dialog, or ContactUsActivity.
 * ContactUsActivity is started for result with request code 25. When it returns RESULT_OK,
 * onActivityResult shows a confirmation toast. The privacy badge is re-read from the view model on
 * each willShow, so a privacy tap that clears the stored flag hides the badge the next time the
 * screen shows.
 */
package co.prisator.marcopolo.ui.screens.home

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.utils.consume
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.AboutUsActivityBinding
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.userSettings.accessibility.AccessibilitySettingsActivity
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.makeTextMultiLine
import co.prisator.marcopolo.utils.setContentView

class AboutUsActivity : BaseNotificationActionBarActivity() {

    // The view model instance is supplied by the app component
    private val viewModel: AboutUsViewModel by viewModels {
        // The factory can build only AboutUsViewModel or a supertype of it. Any other requested
        // class fails here instead of receiving a wrongly typed instance.
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (!modelClass.isAssignableFrom(AboutUsViewModel::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
                // The cast is unchecked, but the isAssignableFrom guard above has already
                // confirmed that AboutUsViewModel fits the requested T.
                @Suppress("UNCHECKED_CAST")
                return appComponent.aboutUsViewModel as T
            }
        }
    }

    override val uiMode = UiMode.HELP

    private lateinit var viewBinding: AboutUsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is kept in a field because willShow reads it later to toggle the privacy
        // badge.
        viewBinding = AboutUsActivityBinding.inflate(layoutInflater).also { setContentView(it) }
        ActivityUtils.setCustomActionBarTitle(this, getString(R.string.about_us_title))
        co.prisator.common.utils.ActivityUtils.setBackVisible(this, true)
        viewBinding.aboutUsTipsText.setText(R.string.about_us_activity_faqs)
        // The version name fills the first format argument of about_us_version and the version
        // code fills the second.
        viewBinding.aboutUsVersion.text = getString(
            R.string.about_us_version,
            appComponent.environment.versionName,
            appComponent.environment.versionCode
        )
        // Listeners do no navigation of their own; they only notify the view model, which decides
        // the resulting Action.
        viewBinding.aboutUsAccessibility.setOnClickListener { viewModel.userDidTapAccessibility() }
        viewBinding.aboutUsTips.setOnClickListener { viewModel.userDidTapTips() }
        viewBinding.aboutUsTerms.setOnClickListener { viewModel.userDidTapTerms() }
        viewBinding.aboutUsPrivacy.setOnClickListener { viewModel.userDidTapPrivacy() }
        viewBinding.aboutUsLicenses.setOnClickListener { viewModel.userDidTapLicenses() }
        viewBinding.aboutUsContact.setOnClickListener { viewModel.userDidTapContact() }
        viewBinding.aboutUsWhatsNew.setOnClickListener { viewModel.userDidTapWhatsNew() }

        // Each Action emitted by the view model is routed here. The when covers all four subtypes
        // of the sealed Action interface.
        consume(viewModel.actionEvent) { event ->
            when (event) {
                is AboutUsViewModel.Action.OpenWebView -> {
                    startActivity(
                        WebViewActivity.buildStartIntent(
                            context = this,
                            titleId = event.title,
                            contentUri = event.contentUri
                        )
                    )
                }

                AboutUsViewModel.Action.OpenAccessibilityScreen -> {
                    startActivity(AccessibilitySettingsActivity.buildStartIntent(this))
                }

                AboutUsViewModel.Action.OpenLicensesScreen -> {
                    val builder = AlertDialog.Builder(this)
                    val webView = WebView(this).apply {
                        loadUrl("file:///android_res/raw/licenses.html")
                    }
                    builder.setView(webView)
                        .setNegativeButton(R.string.close) { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        }
                        .show()
                }

                AboutUsViewModel.Action.OpenContactUsScreen -> {
                    // Request code 25 is the same code onActivityResult checks before showing the
                    // sent toast.
                    startActivityForResult(ContactUsActivity.buildStartIntent(this), 25)
                }
            }
        }
    }

    override fun willShow() {
        super.willShow()
        // showPrivacyPolicyBadge reads the preference on every access, so this reflects any change
        // made while the screen was hidden.
        viewBinding.privacyPolicyBadge.isVisible = viewModel.showPrivacyPolicyBadge
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // The toolbar up arrow goes through the back dispatcher, so it behaves the same as a
            // system back press.
            item.itemId == android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        when {
            // ContactUsActivity sets RESULT_OK only after a send is handed off. Cancelling or
            // backing out gives another result, and that result falls through to super without a
            // toast.
            requestCode == 25 && resultCode == Activity.RESULT_OK -> {
                Toast(this).makeTextMultiLine(
                    layoutInflater,
                    title = this@AboutUsActivity.getString(R.string.contact_us_sent_title),
                    message = getString(R.string.contact_us_sent_message)
                ).show()
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
