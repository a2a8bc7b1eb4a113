/*
 * Sends a support request through the user manager, attaching the related message or Second when
 * its identifiers are given and that record is found in the DB. When the record is missing, an
 * error is logged and a plain request carrying the scenario is sent instead.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.common.utils.log
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.SupportRequestScenario
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.toSupportRequestData
import java.util.concurrent.Callable

class SupportRequestCallable(
    private val messageXid: String?,
    private val sender: String?,
    private val content: String?,
    private val activeTestDrive: String?,
    private val activity: ContactUsActivity,
    private val scenario: SupportRequestScenario,
    private val secondPublisherXid: String?,
    private val secondSxid: String?,
) : Callable<Void> {

    override fun call(): Void? {
        // The message lookup wins even if Second identifiers are also set, and the scenario is not
        // passed along when the message is found.
        if (messageXid != null) {
            val message: Message? = Message.queryByXid(messageXid).get()
            if (message != null) {
                ApplicationIntf.getUserManager()!!.sendMessageSupportRequest(
                    sender, content, activeTestDrive, message, null
                )
            } else { // Don't have the associated message.
                activity.log.error("Support request was intended to have an associated message but the message was not in the DB.")
                ApplicationIntf.getUserManager()!!.sendSupportRequest(
                    sender, content, activeTestDrive, scenario
                )
            }
        } else if (secondPublisherXid != null && secondSxid != null) {
            val publisher: User? = User.queryByXid(secondPublisherXid).get()
            // The Second is looked up by sxid together with its publisher, so an unknown publisher
            // counts the same as a missing Second.
            val second: Second? = if (publisher != null) {
                Second.queryBySxidAndPublisher(secondSxid, publisher).get()
            } else {
                null
            }
            if (second != null) {
                ApplicationIntf.getUserManager()!!.sendSecondSupportRequest(
                    sender, content, activeTestDrive, second.toSupportRequestData()
                )
            } else { // Don't have the associated second.
                activity.log.error("Support request was intended to have an associated Second but the Second was not in the DB.")
                ApplicationIntf.getUserManager()!!.sendSupportRequest(
                    sender, content, activeTestDrive, scenario
                )
            }
        } else { // No related message or second
            ApplicationIntf.getUserManager()!!.sendSupportRequest(
                sender, content, activeTestDrive, scenario
            )
        }
        // Callable<Void> has no value to give back, so null is the only result.
        return null
    }
}
