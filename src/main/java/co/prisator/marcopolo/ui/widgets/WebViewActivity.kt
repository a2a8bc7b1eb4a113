/*
 * Shows one web page full-screen, with the title and URL read from intent extras that the
 * companion's two buildStartIntent overloads write. onCreate resolves the title, turns on the back
 * arrow, makes a WebView the whole content view and loads the URL with JavaScript on. A custom
 * WebViewClient handles main-frame navigations. If an activity in this app's own package can view
 * the link, that activity is started and this screen finishes. Otherwise the WebView keeps loading
 * the page itself.
 */
package co.prisator.marcopolo.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.StringRes

import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity

class WebViewActivity : BaseNotificationActionBarActivity() {
    
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A string-resource id wins over a plain title. -1 means no id was passed, so the
        // TITLE_PARAM string is used instead, and an empty title if that is absent too.
        val titleId = intent.getIntExtra(TITLE_ID_PARAM, -1)
        val titleString = when(titleId) {
            -1 -> intent.getStringExtra(TITLE_PARAM) ?: ""
            else -> getString(titleId)
        }

        setActionBarTitle(titleString)
        ActivityUtils.setBackVisible(this, true)
        // The WebView is built in code and becomes the entire layout, so no XML layout is
        // inflated.
        val webView = WebView(this)
        setContentView(webView)
        val extras = intent
        loadContentWithJSEnabledFromIntent(webView, extras)
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean = 
            when (item.itemId) {
        // The up arrow, made visible by setBackVisible above, acts like a system back press.
        android.R.id.home -> {
            onBackPressedDispatcher.onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
    
    override val uiMode: UiMode get() {
        return UiMode.HELP
    }

    
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadContentWithJSEnabledFromIntent(webView: WebView, extras: Intent) {
        val url = extras.getStringExtra(URL_PARAM)
        // Without a URL extra, no client is installed and nothing loads, so the WebView stays
        // blank.
        if (url != null) {
            // The client is set before loading so that navigations started from the loaded page
            // pass through it.
            setWebViewClient(webView)
            webView.settings.javaScriptEnabled=true
            webView.loadUrl(url)
        }
    }

    private fun setWebViewClient(webView: WebView) {
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Subframe navigations are never redirected; returning false lets the WebView load
                // them itself.
                if (!request.isForMainFrame) {
                    return false
                }

                return loadUrlWithCurrentPackage(request.url)
            }

            // Opens the URL in this app if one of its activities handles it, replacing this screen
            private fun loadUrlWithCurrentPackage(uri: Uri): Boolean {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                val pm = webView.context.packageManager
                // Flags 0 lists every activity that can view the URI, and only an entry from this
                // app's own package is acted on.
                val infoList = pm.queryIntentActivities(intent, 0)

                val myPackageName = applicationContext.packageName

                for (info in infoList) {
                    val packageName = info.activityInfo.packageName
                    if (packageName == myPackageName) {
                        intent.setPackage(packageName)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_TASK_ON_HOME
                        startActivity(intent)
                        finish()
                        return true
                    }
                }
                // No activity in this package matched, so returning false lets the WebView load
                // the URL normally.
                return false
            }
        }
    }

    private fun setActionBarTitle(title: String) {
        co.prisator.marcopolo.utils.ActivityUtils.setCustomActionBarTitle(this, title)
    }

    companion object {
        private const val URL_PARAM = "URL_PARAM"
        private const val TITLE_ID_PARAM = "TITLE_ID_PARAM"
        private const val TITLE_PARAM = "TITLE_PARAM"

        /**
         * onCreate resolves the id with getString. Passing -1 here makes onCreate look for
         * TITLE_PARAM, which this overload never sets, so the title ends up empty.
         */
        fun buildStartIntent(context: Context, @StringRes titleId: Int, contentUri: String): Intent {
            return BaseActivityLoadIntent(context, WebViewActivity::class.java)
                .apply {
                putExtra(TITLE_ID_PARAM, titleId)
                putExtra(URL_PARAM, contentUri)
            }
        }

        fun buildStartIntent(context: Context, title: String, contentUri: String): Intent {
            return BaseActivityLoadIntent(context, WebViewActivity::class.java)
                    .apply {
                        putExtra(TITLE_PARAM, title)
                        putExtra(URL_PARAM, contentUri)
                    }
        }
    }
}
