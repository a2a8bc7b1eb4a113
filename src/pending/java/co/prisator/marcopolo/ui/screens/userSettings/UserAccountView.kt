/*
 * Shows subscription details and a link for managing the subscription in Google Play. On
 * construction it inflates its layout, hides the details text and binds to the view model's
 * details property, so the text appears once a non-null value arrives. The link reads the SKU and
 * package from the view model at click time, so values set after construction are the ones used.
 */
package co.prisator.marcopolo.ui.screens.userSettings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import co.prisator.marcopolo.R
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.utils.ActivityUtils

import org.slf4j.LoggerFactory

class UserAccountView(activity: AppCompatActivity, viewModel: UserAccountViewModel) : LinearLayout(activity) {
    private val detailsText: TextView by lazy {
        findViewById<TextView>(R.id.user_account_details_text)
    }
    private val googlePlayLink: TextView by lazy {
        findViewById<TextView>(R.id.user_account_google_play_link)
    }
    private val log = LoggerFactory.getLogger(UserAccountView::class.java)

    val viewObservable = ViewObservable(this)

    init {
        (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.user_account_activity_view, this, true
        )

        detailsText.visibility = View.GONE

        ActivityUtils.setBackVisible(activity, true)
        activity.supportActionBar?.title = activity.resources.getString(R.string.user_account_title)
        // A null update is ignored rather than hiding the text again, so once the text is shown it
        // stays shown.
        viewObservable.bind(viewModel.productDetailsText) { s ->
            if (s != null) {
                detailsText.text = s
                detailsText.visibility = VISIBLE
            }
        }

        googlePlayLink.setOnClickListener {
            val sku = viewModel.playLinkSKU
            val packageName = viewModel.playLinkPackageName
            // If no app or browser can handle the URL, startActivity throws
            // ActivityNotFoundException; the error is logged and the click does nothing.
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                log.error("Error opening Google Play for Subscription Management: {}", e.message)
            }
        }
    }
}
