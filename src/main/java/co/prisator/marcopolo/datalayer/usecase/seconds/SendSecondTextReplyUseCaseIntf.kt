/*
 * Declares a suspend entry point that replies to a second with text of a given reply type. It
 * records which trigger started the text and returns the resulting Message.
 */
package co.prisator.marcopolo.datalayer.usecase.seconds

import co.prisator.datalayer.seconds.SecondsReplyMessageType
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.hbmx.StatusException
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import java.io.IOException

interface SendSecondTextReplyUseCaseIntf {
    /**
     * Failures are thrown as these exceptions rather than wrapped in a Result, so callers must
     * catch them.
     */
    @Throws(StatusException::class, IOException::class)
    suspend operator fun invoke(
        recipient: User,
        second: SecondRoom,
        text: String,
        type: SecondsReplyMessageType,
        secondsTextBeginTrigger: AnalyticSchema.Properties.SecondsTextBeginTrigger
    ): Message
}
