/*
 * A LinearLayout that inflates a benefit row layout into itself and exposes that row's TextView
 * text as a property, starting from the text given in XML.
 */
package co.prisator.marcopolo.ui.screens.subscriptionUpsell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import co.prisator.marcopolo.R

class SubscriptionPlanBenefitView : LinearLayout {

    /**
     * The lookup is lazy so it runs only after the constructor has inflated the layout that
     * contains this TextView.
     */
    private val _textView by lazy {
        findViewById<TextView>(R.id.subscription_plan_benefit_text_view)
    }

    var text: CharSequence
        get() = _textView.text
        set(value) { _textView.text = value }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.subscription_plan_benefit_view,  this)

        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.SubscriptionPlanBenefitView)
        // Index 0 is the first attribute of the styleable, and a missing attribute gives empty
        // text.
        _textView.text = typeArray.getString(0) ?: ""
        // The TypedArray must not be read after recycle.
        typeArray.recycle()
    }
}
