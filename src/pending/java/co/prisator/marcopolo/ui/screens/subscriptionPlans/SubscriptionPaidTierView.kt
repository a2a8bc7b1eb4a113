/*
 * Shows one paid subscription tier as a selectable card, with its name, description, price and,
 * for annual plans, a per-month price. The plan type and term come from two styleable attributes,
 * which select the entries used to build a SubscriptionPaidTierViewModel. Its LiveData is then
 * bound to the text views through the hosting activity's lifecycle. The parent screen calls update
 * to switch the card between its selected and unselected look.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SubscriptionPaidTierViewBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType

/**
 * A custom view that displays a single Paid tier (Monthly or Annual). This Paid tier view
 * presents the plan name, the price and what the tier is all about. Tied to a
 * SubscriptionPaidTierViewModel instance.
 */
@StabilityInferred(parameters = 0)
class SubscriptionPaidTierView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflating with attachToParent set to true makes the layout this FrameLayout's child. It is
     * declared first so the binding exists before the init block reads views through the getters
     * below.
     */
    private val _viewBinding = SubscriptionPaidTierViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Assigned once in the init block, so each view owns exactly one view model.
     */
    val viewModel: SubscriptionPaidTierViewModel

    private val rootLayout: View
        get() = _viewBinding.paidTierViewRootLayout
    private val checkmarkImageView: ImageView
        get() = _viewBinding.paidTierViewCheckmarkImageView
    private val tierNameTextView: TextView
        get() = _viewBinding.paidTierViewNameTextView
    private val tierDescriptionTextView: TextView
        get() = _viewBinding.paidTierViewDescriptionTextView
    private val tierPriceTextView: TextView
        get() = _viewBinding.paidTierViewPriceTextView
    private val tierMonthlyPriceTextView: TextView
        get() = _viewBinding.paidTierViewMonthlyPriceTextView

    init {
        // The typed array has to stay open until both attribute ints are read, and it is recycled
        // at the end of init.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SubscriptionPaidTierView)

        // Styleable index 0 holds the plan type, index 1 the plan term
        val plan = SubscriptionPlanType.entries[attributes.getInt(0, 0)]
        // A missing attribute falls back to 0, which is the first entry of each enum. The XML ints
        // must follow the enum declaration order, because an out-of-range int throws on the
        // entries lookup.
        val tier = SubscriptionPlanTerm.entries[attributes.getInt(1, 0)]
        val resourceProvider = ResourceProvider(context)

        // The view model's constructor already seeds the price and description, so the observers
        // below get a value right away once the lifecycle starts.
        viewModel = SubscriptionPaidTierViewModel(plan, tier, resourceProvider).apply {
            tierNameTextView.text = tierNameText
            tierMonthlyPriceTextView.visibility = tierMonthlyPriceTextViewVisibility

            (context as ComponentActivity).let {
                tierDescriptionText.observe(it) { description ->
                    tierDescriptionTextView.text = description
                }
            }

            (context as LifecycleOwner).let {
                priceText.observe(it) { price ->
                    tierPriceTextView.text = price
                }

                // For monthly tiers, or when no per-month price is known, this stays null and the
                // view shows no text.
                pricePerMonthText.observe(it) { pricePerMonth ->
                    tierMonthlyPriceTextView.text = pricePerMonth
                }
            }
        }

        // Recycled only after every attribute read, because the array must not be used after this
        // call.
        attributes.recycle()
    }

    /**
     * Handle the selected/deselected states.
     *
     * @param isSelected true when selected, false otherwise.
     */
    fun update(isSelected: Boolean) {
        // For example, update(true) picks the selected background, the checked drawable and the
        // pumpkin_plus tint, and update(false) picks the plain background, unchecked and
        // grey_border.
        val backgroundResourceId = if (isSelected) R.drawable.bg_subscription_paid_tier_view_selected
        else R.drawable.bg_subscription_paid_tier_view
        val checkmarkResourceId = if (isSelected) R.drawable.checked
        else R.drawable.unchecked
        val checkmarkColorResourceId = if (isSelected) R.color.pumpkin_plus
        else R.color.grey_border

        rootLayout.setBackgroundResource(backgroundResourceId)
        checkmarkImageView.apply {
            setBackgroundResource(checkmarkResourceId)
            // ContextCompat.getColor resolves the resource id to a color int before it is passed
            // as the filter.
            setColorFilter(ContextCompat.getColor(context, checkmarkColorResourceId))
        }
    }
}
