/*
 * Gives distinct names to many feature checks that each read the single FeatureManager.sftrAndroid
 * flag, so all of them are on or off together.
 */
package co.prisator.marcopolo.utils

import co.prisator.marcopolo.features.FeatureManager

class SftrFeatures {
    companion object {

        @JvmStatic
        fun chatsBottomInvitesEnabled() = FeatureManager.sftrAndroid.get()

        @JvmStatic
        fun chatsTabEnabled() = FeatureManager.sftrAndroid.get()

        /**
         * This check is separate from OilFeatures.followUpEnabled despite the same name and reads
         * a different flag.
         */
        fun followUpEnabled() = FeatureManager.sftrAndroid.get()

        @JvmStatic
        fun nmuiEnabled() = FeatureManager.sftrAndroid.get()

        fun chatsTabReset() = FeatureManager.sftrAndroid.get()

        fun removeStackedInvitesEnabled() = FeatureManager.sftrAndroid.get()

        fun inviteTextUpdatesEnabled() = FeatureManager.sftrAndroid.get()

        fun contactsTabEnabled() = FeatureManager.sftrAndroid.get()

        @JvmStatic
        fun contactsTabSuggestedEnabled(): Boolean {
            return contactsTabEnabled() && FeatureManager.sftrAndroid.get()
        }

        fun noYFJChatsEnabled() = FeatureManager.sftrAndroid.get()

        @JvmStatic
        fun removeHsBottomInvitesEnabled() = FeatureManager.sftrAndroid.get()

        @JvmStatic
        fun chatsMigrationEnabled() = FeatureManager.sftrAndroid.get()

        fun create1on1AlwaysEnabled() = FeatureManager.sftrAndroid.get()

        @JvmStatic
        fun chatsMyFamilyEnabled() = FeatureManager.sftrAndroid.get()

        fun activityPrivacyEnabled() = FeatureManager.sftrAndroid.get()

        fun showMoreChatsEnabled() = FeatureManager.sftrAndroid.get()

        @JvmStatic
        fun bottomSeeAllEnabled() = FeatureManager.sftrAndroid.get()

        @JvmStatic
        fun removeCreateGroupPromptEnabled() = FeatureManager.sftrAndroid.get()
    }
}
