/*
 * Maps the string values of special conversation messages to enum cases, and pairs each prompt
 * type with the type used for its reply.
 */
package co.prisator.marcopolo.ui.screens.conversation

@Suppress("MaxLineLength")
enum class SpecializedMessageType(val value: String) {
    ADDED_TO_FAMILY_PLAN("added-to-family-plan"),
    ADDED_TO_FAMILY_PLAN_RESPONSE("added-to-family-plan-response"),
    GUEST_PASS_RECEIVED("guest-pass-received"),
    GUEST_PASS_RECEIVED_RESPONSE("guest-pass-received-response");

    /**
     * Only the two prompt cases have a reply type. The response cases return null, so following
     * responseType stops after one step.
     */
    val responseType: SpecializedMessageType?
        get() = when (this) {
            ADDED_TO_FAMILY_PLAN -> ADDED_TO_FAMILY_PLAN_RESPONSE
            GUEST_PASS_RECEIVED -> GUEST_PASS_RECEIVED_RESPONSE

            ADDED_TO_FAMILY_PLAN_RESPONSE,
            GUEST_PASS_RECEIVED_RESPONSE,
            -> null
        }

    companion object {

        @Suppress("CyclomaticComplexMethod", "NestedBlockDepth")
        @JvmStatic
        fun safeFromValue(value: String?): SpecializedMessageType? {
            if (value == ADDED_TO_FAMILY_PLAN.value) {
                return ADDED_TO_FAMILY_PLAN
            } else if (value == ADDED_TO_FAMILY_PLAN_RESPONSE.value) {
                return ADDED_TO_FAMILY_PLAN_RESPONSE
            } else if (value == GUEST_PASS_RECEIVED.value) {
                return GUEST_PASS_RECEIVED
            } else if (value == GUEST_PASS_RECEIVED_RESPONSE.value) {
                return GUEST_PASS_RECEIVED_RESPONSE
            }

            return null
        }
    }
}
