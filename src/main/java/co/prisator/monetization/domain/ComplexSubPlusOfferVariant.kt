/*
 * Gives an offer variant from one of three sources a single value string, and is Serializable.
 * Standard reads value from the analytics enum it wraps, while the other two subclasses return
 * their raw string unchanged.
 */
package co.prisator.monetization.domain

import co.prisator.marcopolo.analytics.AnalyticSchema
import java.io.Serializable

sealed class ComplexSubPlusOfferVariant : Serializable{
    abstract val value: String

    data class Standard(val variant: AnalyticSchema.Properties.SubPlusOfferVariant) : ComplexSubPlusOfferVariant() {
        override val value: String
            get() = variant.value
    }

    data class Braze(private val variant: String) : ComplexSubPlusOfferVariant(){
        override val value: String
            get() = variant
    }

    data class CMS(private val variant:String) : ComplexSubPlusOfferVariant(){
        override val value: String
            get() = variant
    }
}
