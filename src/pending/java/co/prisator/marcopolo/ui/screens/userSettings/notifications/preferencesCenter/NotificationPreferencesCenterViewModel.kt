package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

import androidx.annotation.StringRes
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesCenter.Section

/**
 * Each `when` here is exhaustive over `Section`. A new constant will not compile until it has a
 * title, a subtitle and an analytics value.
 */
@get:StringRes
private val Section.title: Int
    get() = when (this) {
        Section.ACCOUNT -> R.string.notification_preference_account_title
        Section.TRASH_REMINDERS -> R.string.notification_preference_trash_reminders_title
        Section.MARKETING -> R.string.notification_preference_marketing_title
    }

@get:StringRes
private val Section.subtitle: Int
    get() = when (this) {
        Section.ACCOUNT -> R.string.notification_preference_account_subtitle
        Section.TRASH_REMINDERS -> R.string.notification_preference_trash_reminders_subtitle
        Section.MARKETING -> R.string.notification_preference_marketing_subtitle
    }

/**
 * Maps each section one-to-one to the value reported when that section is highlighted.
 */
private val Section.highlightAnalytics: Properties.NotificationPreferenceCenterHighlightedSection
    get() = when (this) {
        Section.ACCOUNT -> Properties.NotificationPreferenceCenterHighlightedSection.ACCOUNT
        Section.TRASH_REMINDERS -> Properties.NotificationPreferenceCenterHighlightedSection.TRASH_REMINDERS
        Section.MARKETING -> Properties.NotificationPreferenceCenterHighlightedSection.MARKETING
    }
