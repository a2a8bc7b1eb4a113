package co.prisator.marcopolo.ui.growth

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.map
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.UpsellPricingViewBinding
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.screens.upsells.UpsellViewModelDeprecated
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindEnabled
import co.prisator.marcopolo.utils.bindInvisible
import co.prisator.marcopolo.utils.bindVisible
import co.prisator.marcopolo.utils.emphasize

class UpsellPricingView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * Set in configure; tapping an option before configure runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _delegate: UpsellPricingViewDelegate
    private lateinit var _viewModel: UpsellViewModelDeprecated
    /**
     * Must stay declared above the init block, which reads the binding; property initializers run
     * in declaration order.
     */
    private val _viewBinding: UpsellPricingViewBinding = UpsellPricingViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    // Parts of the pricing text that are shown in bold rounded font and slate color
    var emphasizedPricingTexts: List<String> = ArrayList()
        set(value) {
            // Reapplies emphasis at once; an empty list skips emphasis and leaves the current text
            // as it is.
            field = value
            emphasizeIfNeeded()
        }

    private val _showPlanOptions: Boolean
    private val _showTermsAndConditions: Boolean
    private val _showPricing: Boolean
    private val _showHowToCancel: Boolean

    init {
        // Recycled in finally so the TypedArray is returned even if reading an attribute throws.
        val array = context.theme.obtainStyledAttributes(
            attrs, R.styleable.UpsellPricingView, 0, 0
        )
        try {
            // Plan options, terms and pricing default to shown; how-to-cancel defaults to hidden.
            _showPlanOptions = array.getBoolean(R.styleable.UpsellPricingView_showPlanOptions, true)
            _showTermsAndConditions = array.getBoolean(R.styleable.UpsellPricingView_showTermsAndConditions, true)
            _showPricing = array.getBoolean(R.styleable.UpsellPricingView_showPricing, true)
            _showHowToCancel = array.getBoolean(R.styleable.UpsellPricingView_showHowToCancel, false)

            // Resolve colors from attributes
            val plusPumpkin = ContextCompat.getColor(context, R.color.pumpkin_plus)
            val gull = ContextCompat.getColor(context, R.color.gull)

            setOptionsTextColor(array.getColor(R.styleable.UpsellPricingView_optionsTextColor, plusPumpkin))
            _viewBinding.pricingTextView.setTextColor(
                array.getColor(R.styleable.UpsellPricingView_pricingTextColor, gull)
            )

            // Set text size from attribute
            _viewBinding.pricingTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                array.getDimensionPixelSize(
                    R.styleable.UpsellPricingView_pricingTextSize,
                    _viewBinding.pricingTextView.textSize.toInt()
                ).toFloat()
            )

            // One size is shared by the plan options and terms links.
            val optionsTextSize = array.getDimensionPixelSize(
                R.styleable.UpsellPricingView_optionsTextSize,
                _viewBinding.planOptionsTextView.textSize.toInt()
            ).toFloat()

            _viewBinding.planOptionsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionsTextSize)
            _viewBinding.termsAndConditionsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionsTextSize)

            // Set OnClickListeners for options
            _viewBinding.planOptionsTextView.setOnClickListener {
                // Listeners read _delegate and _viewModel only when tapped, so registering them
                // before configure is fine.
                _delegate.presentPlanOptions(_viewModel.planValue)
            }
            _viewBinding.termsAndConditionsTextView.setOnClickListener {
                _delegate.presentTermsAndConditions()
            }
            _viewBinding.howToCancelTextView.setOnClickListener {
                _delegate.presentHowToCancel()
            }

            // Set visibility for options
            showPlanOptions(_showPlanOptions)
            showTermsAndConditions(_showTermsAndConditions)
            showHowToCancel(_showHowToCancel)
            showPricing(_showPricing)

        } finally {
            array.recycle()
        }
    }

    private fun emphasizeIfNeeded() {
        if (emphasizedPricingTexts.isEmpty()) return
        _viewBinding.pricingTextView.emphasize(
            R.font.gotham_rounded_bold,
            R.color.slate,
            *emphasizedPricingTexts.toTypedArray()
        )
    }

    /**
     * Color options text views and dots.
     *
     * @param color Text color of all options and dots.
     */
    fun setOptionsTextColor(@ColorInt color: Int) {
        _viewBinding.planOptionsTextView.setTextColor(color)
        _viewBinding.planOptionsDotTextView.setTextColor(color)
        _viewBinding.termsAndConditionsTextView.setTextColor(color)
        _viewBinding.howToCancelTextView.setTextColor(color)
        _viewBinding.howToCancelDotTextView.setTextColor(color)
    }

    /**
     * Configure visibility of plan option.
     *
     * Note: There are dot separators between plan options. These need to be set manually
     * in a way that they are visible only if plan options around them are also visible.
     *
     * @param show Controls visibility for plan options text view.
     */
    fun showPlanOptions(show: Boolean) {
        _viewBinding.planOptionsTextView.visibility = if (show) VISIBLE else GONE
        // There is a separator dot on both side. Both need to visible to be visible
        _viewBinding.planOptionsDotTextView.visibility =
            if (show && _viewBinding.termsAndConditionsTextView.visibility == VISIBLE) VISIBLE else GONE
    }

    /**
     * Configure visibility of terms and conditions option.
     *
     * Note: There are dot separators between plan options. These need to be set manually
     * in a way that they are visible only if plan options around them are also visible.
     *
     * @param show Controls visibility for terms and conditions text view.
     */
    fun showTermsAndConditions(show: Boolean) {
        _viewBinding.termsAndConditionsTextView.visibility = if (show) VISIBLE else GONE
        // There is a separator dot on both side. Both need to visible to be visible
        _viewBinding.planOptionsDotTextView.visibility =
            if (show && _viewBinding.planOptionsTextView.visibility == VISIBLE) VISIBLE else GONE
    }

    /**
     * Configure visibility of how to cancel option and its dot separator.
     *
     * @param show Controls visibility for how to cancel text view and its dot.
     */
    fun showHowToCancel(show: Boolean) {
        _viewBinding.howToCancelTextView.visibility = if (show) VISIBLE else GONE
        _viewBinding.howToCancelDotTextView.visibility = if (show) VISIBLE else GONE
    }

    /**
     * Configure visibility of pricing text view.
     *
     * @param show Controls visibility for pricing text view.
     */
    fun showPricing(show: Boolean) {
        _viewBinding.pricingTextView.visibility = if (show) VISIBLE else GONE
    }

    fun configure(
        viewModel: UpsellViewModelDeprecated,
        purchaseButton: MarcoPoloPlusButton,
        lifecycleOwner: LifecycleOwner,
        delegate: UpsellPricingViewDelegate
    ) {
        // Must run before any option is tapped, as the click listeners depend on these fields.
        _viewModel = viewModel
        _delegate = delegate

        _viewModel.purchaseButtonEnabled.bindEnabled(purchaseButton, lifecycleOwner)

        _viewModel.nonLoadingContainerViewInvisible.bindInvisible(_viewBinding.nonLoadingContainerView, lifecycleOwner)
        _viewModel.loadingContainerVisible.bindVisible(_viewBinding.loadingContainerView, lifecycleOwner)

        // The base type allows null texts; a null one shows as empty text.
        _viewModel.purchaseButtonText.map { it ?: "" }.bind(purchaseButton, lifecycleOwner)
        _viewModel.planOptionsText.bind(_viewBinding.planOptionsTextView, lifecycleOwner)
        _viewModel.termsAndConditionsText.bind(_viewBinding.termsAndConditionsTextView, lifecycleOwner)

        _viewModel.purchasePricingText.map { it ?: "" }.bind(
            textView = this._viewBinding.pricingTextView,
            lifecycleOwner = lifecycleOwner
        )

        // Re-apply emphasis whenever the pricing text changes
        _viewModel.purchasePricingText.observe(lifecycleOwner) {
            this._viewBinding.pricingTextView.text = it
            emphasizeIfNeeded()
        }
    }
}
