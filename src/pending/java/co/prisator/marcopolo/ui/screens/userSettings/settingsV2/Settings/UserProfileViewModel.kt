/*
 * Builds the ordered rows of the profile settings list. Each row is a UserProfileListCellViewModel
 * carrying a label, an icon, two boolean flags and a click action that starts another screen from
 * the given activity. The help, privacy, notifications, emails and account rows are always added,
 * while feature flags, the supporter status, Csv2Features and the build flavor decide which
 * optional rows appear. A new list is built on every call, so those checks are read again each
 * time. The companion exposes the What's New intent builder as a static method so Java code and
 * the What's New row can share it.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Settings

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AppCompatActivity

import co.prisator.hbmx.BuildFlavor
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.features.PremiumFeaturesManager
import co.prisator.marcopolo.ui.screens.subscriptions.SupporterOfferingActivity
import co.prisator.marcopolo.ui.screens.userSettings.DebugActivity
import co.prisator.marcopolo.ui.screens.userSettings.FeatureFlagsActivity
import co.prisator.marcopolo.ui.screens.userSettings.UnderDevelopmentActivity
import co.prisator.marcopolo.ui.screens.userSettings.UserAccountActivity
import co.prisator.marcopolo.ui.screens.userSettings.UserBookmarksActivity
import co.prisator.marcopolo.ui.screens.userSettings.UserEmailsActivity
import co.prisator.marcopolo.ui.screens.userSettings.UserHelpActivity
import co.prisator.marcopolo.ui.screens.userSettings.UserNotificationsActivity
import co.prisator.marcopolo.ui.screens.userSettings.UserPrivacyActivity
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.Csv2Features

import java.util.ArrayList

class UserProfileViewModel {

    /**
     * The order of additions is the display order: help, optional supporter, privacy,
     * notifications, emails, account, optional bookmarks, optional What's New, then the three
     * developer rows.
     */
    fun getListViewModels(activity: AppCompatActivity): ArrayList<UserProfileListCellViewModel> {
        val buildFlavor = MPApplication.getInstance().environment.buildFlavor

        val listViewModels = ArrayList<UserProfileListCellViewModel>()

        var text = activity.getString(R.string.user_profile_help_and_about_us)
        // Across all rows the fourth argument is true on the first row of each run and the fifth
        // is true on the last row. For example, help opens a run, privacy closes it, and
        // notifications starts the next run.
        listViewModels += UserProfileListCellViewModel(text, false, R.drawable.user_profile_help, true, false, {
            activity.startActivity(UserHelpActivity.buildStartIntent(activity))
        })

        if (FeatureManager.supporterSubscriptionAndroid.get()) {
            // The supporter status is read once here and captured by the click lambda, so if it
            // changes later the row keeps its old label and destination until the list is rebuilt.
            val supporter = PremiumFeaturesManager.getInstance().supporter()
            text = activity.getString(if (supporter) R.string.user_profile_supporter_subscription else R.string.user_profile_become_supporter)
            listViewModels += UserProfileListCellViewModel(text, false, R.drawable.user_profile_donate, false, false, {
                if (supporter) {
                    activity.startActivity(UserAccountActivity.buildStartIntent(activity))
                } else {
                    activity.startActivity(SupporterOfferingActivity.buildStartIntent(activity))
                }
            })
        }

        text = activity.getString(R.string.user_profile_privacy)
        listViewModels += UserProfileListCellViewModel(text, false, R.drawable.user_profile_privacy, false, true, {
            activity.startActivity(UserPrivacyActivity.buildStartIntent(activity))
        })

        text = activity.getString(R.string.user_profile_notifications)
        listViewModels += UserProfileListCellViewModel(text, false, R.drawable.user_profile_notifications, true, false, {
            activity.startActivity(UserNotificationsActivity.buildStartIntent(activity))
        })

        text = activity.getString(R.string.user_profile_emails)
        listViewModels += UserProfileListCellViewModel(text, false, R.drawable.user_profile_email, false, false, {
            activity.startActivity(UserEmailsActivity.buildStartIntent(activity))
        })

        val hasBookmarks = FeatureManager.themesAll.get()
        text = activity.getString(R.string.user_profile_account)
        // Account closes its run only when themesAll is off. With themesAll on, the bookmarks row
        // follows and takes the closing flag instead.
        listViewModels += UserProfileListCellViewModel(text, false, R.drawable.user_profile_account, false, !hasBookmarks, {
            activity.startActivity(UserAccountActivity.buildStartIntent(activity))
        })

        if (hasBookmarks) {
            text = activity.getString(R.string.user_profile_bookmarked_polos)
            listViewModels += UserProfileListCellViewModel(text, false, R.drawable.user_profile_bookmarks, false, true, {
                activity.startActivity(UserBookmarksActivity.buildStartIntent(activity))
            })
        }

        val hasWhatsNew = Csv2Features.whatsNew()
        if (hasWhatsNew) {
            text = activity.getString(R.string.user_profile_whatsnew)
            // This row is both the first and the last of its run, so it stands alone. Its intent
            // comes from the companion method below.
            listViewModels += UserProfileListCellViewModel(text, false, R.drawable.user_profile_whats_new, true, true, {
                activity.startActivity(whatsNewIntent(activity))
            })
        }

        // Developer-only entries
        if (buildFlavor == BuildFlavor.DEV) {
            // These rows use literal labels rather than string resources, and they appear only in
            // DEV builds.
            listViewModels += UserProfileListCellViewModel("Debug", false, R.drawable.user_profile_debug, true, false, {
                activity.startActivity(DebugActivity.buildStartIntent(activity))
            })
            listViewModels += UserProfileListCellViewModel("Feature Flags", false, R.drawable.user_profile_feature_flags, false, false, {
                activity.startActivity(FeatureFlagsActivity.buildStartIntent(activity))
            })
            listViewModels += UserProfileListCellViewModel("Under development", false, R.drawable.user_profile_under_development, false, true, {
                activity.startActivity(UnderDevelopmentActivity.buildStartIntent(activity))
            })
        }

        return listViewModels
    }

    companion object {
        @JvmStatic
        fun whatsNewIntent(activity: Activity): Intent {
            val buildFlavor = MPApplication.getInstance().environment.buildFlavor

            if (buildFlavor == BuildFlavor.DEV) {
                return WebViewActivity.buildStartIntent(activity,
                                               R.string.whats_new,
                                               "https://support.videochat.example/article/127-whats-new-android")
            } else {
                return WebViewActivity.buildStartIntent(activity,
                                                      R.string.whats_new,
                                                      "https://support.videochat.example/article/127-whats-new-android")
            }
        }
    }
}
