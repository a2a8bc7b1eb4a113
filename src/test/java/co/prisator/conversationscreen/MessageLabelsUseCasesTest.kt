/*
 * Checks how MessageLabelsUseCases turns the repository's label outcome into its own Result, and
 * how it picks a LabelModificationState from the stored message and the new label text. The
 * repository and the DAO are reflection proxies that throw for every method except the one
 * override each test needs. Those overrides read the mutable labelResult and messages fields on
 * every call. A test steers the next outcome by reassigning them, and JUnit gives each test method
 * a fresh instance.
 */
package co.prisator.conversationscreen

import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.conversationscreen.addLabels.domain.MessageLabelError
import co.prisator.conversationscreen.addLabels.domain.MessageLabelsUseCases
import co.prisator.conversationscreen.addLabels.domain.MessageLabelsUseCases.LabelModificationState
import co.prisator.datalayer.common.Result
import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.message.domain.MessageLabelColor
import co.prisator.datalayer.proMembership.data.ProMembershipWebService.ProMembershipLabelMessageException
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageLabelsUseCasesTest {
    /**
     * Keyed by message xid. A key that is absent makes getByXid emit null, and the "missing" case
     * relies on this.
     */
    private val messages = mutableMapOf<String, MessageRoom>()
    /**
     * Starts as success, so the first labelMessage call in the label test succeeds before any
     * failure is set.
     */
    private var labelResult: kotlin.Result<Unit> = kotlin.Result.success(Unit)

    /**
     * Only labelMessage is overridden. Any other repository call made by the use cases throws
     * UnsupportedOperationException carrying the method name.
     */
    private val repository = object : ProMembershipRepositoryIntf by unimplemented() {
        override suspend fun labelMessage(
            conversationXid: String,
            messageXid: String,
            label: String,
            color: MessageLabelColor,
        ): kotlin.Result<Unit> = labelResult
    }

    private val messageDao = object : MessageRoomDao by unimplemented() {
        // The map is read when getByXid is called, so the flow emits one snapshot of that row and
        // never emits a later change.
        override fun getByXid(xid: String): Flow<MessageRoom?> = flowOf(messages[xid])
    }

    private val useCases = MessageLabelsUseCases(repository, messageDao)

    @Test
    fun labelFailuresBecomeTheTwoErrorsTheDialogShows() = runBlocking {
        // Every call sends the same request, so only labelResult varies between the three
        // assertions.
        suspend fun label() = useCases.labelMessage("Due", MessageLabelColor.BLUE, MessageXid("m"), ConversationXid("c"))

        assertEquals(Result.Success(Unit), label())
        labelResult = kotlin.Result.failure(ProMembershipLabelMessageException.InputFieldInvalid())
        // ProMembershipLabelMessageException.InputFieldInvalid is expected to map to
        // MessageLabelError.InputFieldInvalid.
        assertEquals(Result.Error(MessageLabelError.InputFieldInvalid), label())
        labelResult = kotlin.Result.failure(IllegalStateException("offline"))
        // Any other throwable, here an IllegalStateException, is expected to collapse into
        // MessageLabelError.Unknown.
        assertEquals(Result.Error(MessageLabelError.Unknown), label())
    }

    @Test
    fun modificationStateFollowsTheStoredAndTheNewLabel() = runBlocking {
        messages["plain"] = MessageRoom(xid = "plain", conversationId = 1)
        messages["labelled"] = MessageRoom(xid = "labelled", conversationId = 1, label = "Old")

        // The table being checked: no stored label plus "New" gives ADDING, stored "Old" plus
        // "New" gives EDITING, stored "Old" plus "" gives DELETING, and no row at all is treated
        // like an unlabelled message.
        assertEquals(LabelModificationState.ADDING, useCases.modificationState(MessageXid("plain"), "New"))
        assertEquals(LabelModificationState.EDITING, useCases.modificationState(MessageXid("labelled"), "New"))
        assertEquals(LabelModificationState.DELETING, useCases.modificationState(MessageXid("labelled"), ""))
        assertEquals(LabelModificationState.ADDING, useCases.modificationState(MessageXid("missing"), "New"))
    }

    /**
     * java.lang.reflect.Proxy can only implement interfaces, so T must be one. Every invocation
     * that reaches the handler throws with the called method's name.
     */
    private inline fun <reified T> unimplemented(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as T
}
