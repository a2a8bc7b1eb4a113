/*
 * Combines FeatureManager flags into feature checks, with oilAndroid acting as a master switch for
 * reminders, follow-up, birthdays, conversation starts and bubble dates. Each of those can also be
 * turned on by its own XP flag, while settings depend only on their own flag.
 */
package co.prisator.marcopolo.utils

import co.prisator.marcopolo.features.FeatureManager

class OilFeatures {
    companion object {
        @JvmStatic
        fun remindersEnabled(): Boolean {
            return FeatureManager.oilAndroid.get() || FeatureManager.oilReminderXPAndroid.get()
        }

        @JvmStatic
        fun settingsEnabled() = FeatureManager.oilSettingsAndroid.get()

        @JvmStatic
        fun followUpEnabled(): Boolean {
            return FeatureManager.oilAndroid.get() || FeatureManager.oilFollowupXPAndroid.get()
        }

        fun birthdaysEnabled(): Boolean {
            return FeatureManager.oilAndroid.get() || FeatureManager.oilBirthdayXPAndroid.get()
        }

        @JvmStatic
        fun startingConvos(): Boolean {
            return FeatureManager.oilAndroid.get() || FeatureManager.oilStartConvoXPAndroid.get()
        }

        @JvmStatic
        fun conversationBubbleDateIsUsed(): Boolean {
            return FeatureManager.oilAndroid.get() || FeatureManager.oilBubbleXPAndroid.get()
        }

        /**
         * Same condition as remindersEnabled, but the disabled flag overrides it even when
         * oilAndroid is on.
         */
        fun remindersForOwnPolosEnabled(): Boolean {
            return (FeatureManager.oilAndroid.get() || FeatureManager.oilReminderXPAndroid.get()) &&
                !FeatureManager.oilRemindersForOwnPolosDisabledAndroid.get()
        }
    }
}
