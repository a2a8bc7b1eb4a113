/*
 * Shows a screen for the subscription plan type carried in the start intent, with texts, image and
 * button states supplied by a view model built from that plan type. The activity copies each view
 * model value onto its view, forwards button clicks back to the view model, and turns the view
 * model's actions into navigation. One action starts the tour screen for a result, and a RESULT_OK
 * from that tour also closes this screen.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.utils.SystemBarsCompat
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.SubscriptionCongratsActivityBinding
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.plusTour.PlusTourActivity
import co.prisator.marcopolo.ui.widgets.setEmphasizedString
import co.prisator.monetization.domain.SubscriptionPlanType

class SubscriptionCongratsActivity : BaseActionBarActivity() {
    override val uiMode: UiMode = UiMode.SUBSCRIPTIONS

    override val autoWrapForAndroid15: Boolean = false

    /**
     * The factory runs lazily the first time viewModel is read, which happens in onCreate, so the
     * intent is already available.
     */
    private val viewModel: SubscriptionCongratsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The unchecked cast below relies on this check, so any other requested class is
                // rejected.
                if (!modelClass.isAssignableFrom(SubscriptionCongratsViewModel::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
                // The plan type is passed as its ordinal; -1 means it is missing
                val planTypeOrdinal = intent.getIntExtra(PLAN_TYPE_EXTRA, -1).takeIf { it != -1 }
                // The ordinal is used directly as an index into the enum constants, so an ordinal
                // of 2 becomes the third constant.
                val planType = planTypeOrdinal?.let { SubscriptionPlanType::class.java.enumConstants?.get(it) }
                // A missing extra leaves planType null, and this then throws, so callers must
                // start the screen with buildStartIntent.
                return SubscriptionCongratsViewModel(planType!!) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        SystemBarsCompat.setLightIcons(this, false)

        val binding = SubscriptionCongratsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each observer copies one view model value onto one view, so the view model decides all
        // the content.
        observe(viewModel.brandingText) {
            binding.brandingTextView.setEmphasizedString(it)
        }
        observe(viewModel.brandingTextVisible) {
            // INVISIBLE keeps the view's layout space, so the other views do not shift when the
            // branding text hides.
            binding.brandingTextView.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
        observe(viewModel.imageResource) {
            binding.imageView.setImageResource(it)
        }
        observe(viewModel.titleText) {
            binding.titleTextView.setEmphasizedString(it)
        }
        observe(viewModel.bodyText) {
            binding.bodyTextView.setEmphasizedString(it)
        }
        observe(viewModel.confirmButtonText) {
            binding.confirmButton.setText(it)
        }
        observe(viewModel.cancelButtonVisible) {
            binding.cancelButton.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
        // TakeTour opens the tour under REQUEST_CODE_PLUS_TOUR so that its result is routed back
        // to onActivityResult, and Dismiss closes this screen.
        consume(viewModel.action) {
            when (it) {
                SubscriptionCongratsViewModel.Action.TakeTour ->
                    startActivityForResult(
                        PlusTourActivity.buildStartIntent(
                            this,
                            AnalyticSchema.Properties.PlusTourReferrer.SUBSCRIPTION_CONGRATS
                        ),
                        REQUEST_CODE_PLUS_TOUR
                    )
                SubscriptionCongratsViewModel.Action.Dismiss -> finish()
            }
        }
        binding.confirmButton.setOnClickListener { viewModel.confirmButtonClicked() }
        binding.cancelButton.setOnClickListener { viewModel.cancelButtonClicked() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the tour closes this screen, and any other result leaves the user
        // here.
        if (requestCode == REQUEST_CODE_PLUS_TOUR && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    companion object {
        /**
         * The extra holds an ordinal, so the sender and this activity must agree on the enum's
         * order.
         */
        const val PLAN_TYPE_EXTRA: String = "PLAN_TYPE"
        private const val REQUEST_CODE_PLUS_TOUR: Int = 44

        /**
         * JvmStatic lets Java callers call this without going through Companion.
         */
        @JvmStatic
        fun buildStartIntent(context: Context, planType: SubscriptionPlanType): Intent =
            Intent(context, SubscriptionCongratsActivity::class.java)
                .putExtra(PLAN_TYPE_EXTRA, planType.ordinal)
    }
}
