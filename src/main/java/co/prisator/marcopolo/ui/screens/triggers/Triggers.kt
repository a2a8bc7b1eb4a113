/*
 * Names the trigger ids the app looks up, and turns the matching active trigger into a
 * TriggerInfo. getTriggerDetails scans the triggers manager's active triggers for the first one
 * whose triggerId attribute equals the enum's id. It then copies that trigger's attributes,
 * replacing each null string with an empty one.
 */
package co.prisator.marcopolo.ui.screens.triggers

import co.prisator.hbmx.mp.ApplicationIntf

enum class Triggers(var id: String) {
    MONTHLY_ACTIVE_USER_TAKEOVER("monthly-active-user-takeover"),
    LOGIN_TAKEOVER("login-fux-end-takeover"),
    SIGNUP_TAKEOVER("signup-fux-end-takeover"),
    MIDSIZE_BANNER_AFTER_SIGNUP("banner-adhoc-test");

    companion object {
        /**
         * Returns null when no active trigger matches. The !! throws if ApplicationIntf has no
         * triggers manager, so call this only once one exists.
         */
        fun getTriggerDetails(triggerType: Triggers): TriggerInfo? =
            ApplicationIntf.getTriggersManager()!!.activeTriggers
                .firstOrNull { it.attributes.triggerId == triggerType.id }
                ?.let {
                    with(it.attributes) {
                        TriggerInfo(
                            triggerId,
                            treatment.orEmpty(),
                            variantTitle.orEmpty(),
                            variantDescription.orEmpty(),
                            variantButtonText.orEmpty(),
                            pod,
                            variantPlan,
                            variantId.orEmpty(),
                            variantTemplateId.orEmpty(),
                            variantIsControl
                        )
                    }
                }
    }
}
