/*
 * Holds the test bot's values; the service-account SQL filters exclude its phone.
 */
package co.prisator.datalayer.user

object UserConstants {
    const val TEST_BOT_PHONE = "+12065551212"
    const val TEST_BOT_CONVERSATION_ID = "TEST_BOT_CONVERSATION_ID"
}
