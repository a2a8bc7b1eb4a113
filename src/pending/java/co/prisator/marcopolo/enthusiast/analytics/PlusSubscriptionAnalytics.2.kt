package co.prisator.marcopolo.enthusiast.analytics

import co.prisator.marcopolo.analytics.AnalyticProperty
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.ComplexSubPlusOfferVariant
import co.prisator.monetization.domain.Product

internal val AnalyticSchema.Properties.SubPlusOfferReferrer.analyticProperty: AnalyticProperty
    get() {
        // A new wrapper is built on every read, and its description reads the referrer value at
        // logging time.
        return object : AnalyticProperty {
            override val key = "Referrer"
            override val description: String
                get() {
                    // The labeled this is the extension receiver, not the anonymous object, so the
                    // label is needed.
                    return this@analyticProperty.value
                }
        }
    }

internal val ComplexSubPlusOfferVariant.analyticProperty: AnalyticProperty
    get() {
        return object : AnalyticProperty {
            override val key = "Variant"
            override val description: String
                get() {
                    return this@analyticProperty.value
                }
        }
    }

internal val Product.analyticProperty: AnalyticProperty
    get() {
        return object : AnalyticProperty {
            /**
             * The value is the product's productId, not its display name.
             */
            override val key = "ProductId"
            override val description: String
                get() {
                    return this@analyticProperty.productId
                }
        }
    }
