/*
 * Shows markdown in a full-screen MarkdownView inside a help-mode action-bar activity, set up
 * entirely by intent extras. The companion builders store a title resource, an optional stylesheet
 * url, and either a raw resource id or literal markdown text. onCreate sets the title and back
 * arrow, then loadContentFromIntent shows a progress indicator. When a raw resource was given, it
 * is read through a submitted task; the text then goes to showContent, which renders it and hides
 * the progress.
 */
package co.prisator.marcopolo.ui.widgets

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.annotation.RawRes
import androidx.annotation.StringRes

import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.ActivityUtils

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

import us.feras.mdv.MarkdownView

class MarkdownViewActivity : BaseNotificationActionBarActivity() {

    private lateinit var _markdownView: MarkdownView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title id is read with -1 as its default; both builders always set it through
        // buildIntent.
        val titleRes = intent.getIntExtra(TITLE_PARAM, -1)
        val title    = resources.getString(titleRes)
        ActivityUtils.setCustomActionBarTitle(this, title)
        ActivityUtils.setBackVisible(this, true)

        _markdownView = MarkdownView(this)
        setContentView(_markdownView)

        loadContentFromIntent()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The home arrow enabled in onCreate behaves like the back button.
                this.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun loadContentFromIntent() {
        showProgress(R.string.one_moment)

        // Dispatch to the BG thread if loading content from assets
        when {
            // A raw resource id takes precedence, and CONTENT_PARAM is read only when ASSET_PARAM
            // is absent; a missing content extra yields null content.
            intent.hasExtra(ASSET_PARAM) -> Task.submit { readFromAsset(intent.getIntExtra(ASSET_PARAM, -1)) }
                    .completeOnMain { showContent(it) }

            else -> showContent(intent.getStringExtra(CONTENT_PARAM))
        }
    }

    private fun showContent(content: String?) {
        // The builders add CSS_PARAM only for a non-null url, so when the extra is present it
        // carries a stylesheet url.
        if (intent.hasExtra(CSS_PARAM)) {
            val cssUrl: String? = intent.getStringExtra(CSS_PARAM)
            _markdownView.loadMarkdown(content, cssUrl)
        }
        else {
            _markdownView.loadMarkdown(content)
        }

        // Closes the indicator opened in loadContentFromIntent, on both the asset and inline
        // paths.
        hideProgress()
    }

    private fun readFromAsset(@RawRes asset: Int): String {
        val contents = StringBuilder()
        var stream: InputStream? = null
        var inputReader: InputStreamReader? = null
        var reader: BufferedReader? = null
        try {
            stream = resources.openRawResource(asset)
            inputReader = InputStreamReader(stream)
            reader = BufferedReader(inputReader)
            // Each line gets a trailing newline, so a resource holding "a\nb" returns "a\nb\n"
            // whether or not the file itself ended with a newline.
            var line = reader.readLine()
            while (line != null) {
                contents.append(line)
                contents.append('\n')
                line = reader.readLine()
            }
        } catch (e: Exception) {
            // Read errors are ignored; whatever was read so far is returned
            e.message
        } finally {
            try {
                inputReader?.close()
                stream?.close()
                reader?.close()
            } catch (e: Exception) {
                e.message
            }
        }

        return contents.toString()
    }

    override val uiMode: UiMode get() = UiMode.HELP

    companion object {
        /**
         * Static for Java callers, with a generated overload that omits cssUrl; this raw-id
         * builder differs from the text builder only by its Int third argument.
         */
        @JvmOverloads
        @JvmStatic
        fun buildStartIntent(activity: Activity,
                             @StringRes titleId: Int,
                             @RawRes rawAsset: Int,
                             cssUrl: String? = null): Intent {
            val intent = buildIntent(activity, titleId, cssUrl)
            intent.putExtra(ASSET_PARAM, rawAsset)

            return intent
        }

        @JvmOverloads
        fun buildStartIntent(activity: Activity,
                             @StringRes titleId: Int,
                             content: String,
                             cssUrl: String? = null): Intent {
            val intent = buildIntent(activity, titleId, cssUrl)
            intent.putExtra(CONTENT_PARAM, content)

            return intent
        }

    }
}
