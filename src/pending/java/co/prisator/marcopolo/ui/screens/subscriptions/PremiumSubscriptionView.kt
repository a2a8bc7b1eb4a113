/*
 * A scroll view that inflates the premium subscription layout into itself and shows the view
 * model's plan text as it changes. Tapping the switch button opens the Play Store subscription
 * management page. The lazily found text views can only resolve after the inflate in init, so the
 * inflate must stay first.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import co.prisator.marcopolo.R
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.utils.log

import rx.functions.Action1

class PremiumSubscriptionView constructor(val activity: AppCompatActivity, val viewModel: PremiumSubscriptionViewModel) : ScrollView(activity) {
    private val viewObservable =  ViewObservable(this)

    private val googlePlayLink by lazy { findViewById<TextView>(R.id.premium_subscription_switch_button) }

    private val planText by lazy { findViewById<TextView>(R.id.premium_subscription_plan) }
    init {
        (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.premium_subscription_view, this, true)
        // Each plan text value the view model publishes is written into the plan label.
        viewObservable.bind<String>(viewModel.planText, Action1 { it ->
            planText.text = it
        })

        googlePlayLink.setOnClickListener {
            SubscriptionAnalytics.instance.trackManageClick()
            // The SKU and package name are read when the button is tapped, so the link uses the
            // view model's current values.
            val playLinkSKU = viewModel.playLinkSKU.get()
            val playLinkPackageName = viewModel.playLinkPackageName.get()
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions?sku=$playLinkSKU&package=$playLinkPackageName")))
            } catch (e: ActivityNotFoundException) {
                log.error("Error opening Google Play for Subscription Management: {}", e.message)
            }
        }
    }

}
