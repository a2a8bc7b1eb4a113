/*
 * Hosts a web view that shows a page whose URL comes from the view model, and reports each
 * finished page load back to that view model. The activity sets itself as the view model's
 * delegate and installs the WebViewClient before calling viewModel.onCreate. That order lets
 * openUrl load the page into the web view, and lets the finish of that first load be reported.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.ViewModelProviders

import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.ActivityUtils

class LandingPageXPActivity : BaseNotificationActionBarActivity(), LandingPageXPViewModel.Delegate {

    val webView by lazy { findViewById<WebView>(R.id.subscription_landing_page_xp_webview)!! }
    private lateinit var viewModel: LandingPageXPViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.subscription_landing_page_xp_activity)

        val viewModelProvider = ViewModelProviders.of(this)
        viewModel = viewModelProvider.get(LandingPageXPViewModel::class.java)
        viewModel.delegate = this

        ActivityUtils.setBackVisible(this, true)

        supportActionBar?.title = viewModel.title

        // Every finished page URL is passed on, so the view model can tell landing and
        // confirmation pages apart.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                viewModel.onPageLoaded(url)
            }
        }

        viewModel.onCreate()
    }

    override val uiMode: UiMode
        get() = UiMode.SUBSCRIPTIONS

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's home arrow is treated as a back press and consumed here.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun openUrl(url: String) {
        webView.loadUrl(url)
    }
}
