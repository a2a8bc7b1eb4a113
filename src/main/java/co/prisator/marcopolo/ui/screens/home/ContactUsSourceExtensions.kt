package co.prisator.marcopolo.ui.screens.home

import co.prisator.analyticschema.ContactUsSource
import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * The analytic schema's source with the same constant name, or null when the schema has none.
 */
val ContactUsSource.newSource: AnalyticSchema.Properties.ContactUsSource?
    get() = AnalyticSchema.Properties.ContactUsSource.entries.firstOrNull { it.name == name }
