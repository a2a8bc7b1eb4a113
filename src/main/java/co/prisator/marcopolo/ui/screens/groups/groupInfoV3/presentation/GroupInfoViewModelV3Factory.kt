/*
 * Builds the group info screen's view model for a ViewModelProvider from a conversation id,
 * referrer and dependencies that are fixed when the factory is constructed. The id is held as a
 * plain Long and is wrapped in ConversationId only when the model is created. Only one view model
 * class is supported, and a request for any other class fails.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupInfoUseCaseV3
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupPhotoUseCaseV3

class GroupInfoViewModelV3Factory(
    private val conversationId: Long,
    private val conversationXid: ConversationXid,
    private val referrer: AnalyticSchema.Properties.GroupInfoReferrer,
    private val groupInfoUseCase: GroupInfoUseCaseV3,
    private val analyticTracker: AnalyticTracker,
    private val conversationDao: ConversationDao,
    private val conversationUserDao: ConversationUserDao,
    private val currentUserManager: CurrentUserManager,
    val groupPhotoUseCaseV3: GroupPhotoUseCaseV3,
) : ViewModelProvider.Factory {

    /**
     * The cast to T cannot be checked because create is generic. The isAssignableFrom test below
     * is what keeps the cast correct at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The test passes for GroupInfoScreenViewModelV3 itself and for any supertype of it. So a
        // request typed as a parent class still gets this model.
        if (modelClass.isAssignableFrom(GroupInfoScreenViewModelV3::class.java)) {
            return GroupInfoScreenViewModelV3(
                conversationId = ConversationId(conversationId),
                conversationXid = conversationXid,
                referrer = referrer,
                useCases = groupInfoUseCase,
                groupPhotoUseCase = groupPhotoUseCaseV3,
                analyticTracker = analyticTracker,
                conversationDao = conversationDao,
                conversationUserDao = conversationUserDao,
                currentUserManager = currentUserManager,
            ) as T
        }
        // Reached for any class the check rejects, such as an unrelated ViewModel subclass. The
        // provider then gets an exception instead of a model of the wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
