/*
 * Answers family group plan questions for main-thread callers: free slots, owner, members and
 * whether the current user owns the plan. The plan is the active product from the status service
 * fetched at construction, kept only when it is a PaidProduct. Membership is a list of xids held
 * in a MutableStateFlow that updateGroupMemberXids replaces. Users are loaded from those xids
 * synchronously. Adding and removing members run on a background Task through the data layer and
 * report their status back on the main thread. The property getters assert the main thread.
 */
package co.prisator.marcopolo.services.subscriptions

import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.AddFamilyGroupMemberStatus
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.PaidProductStatusServiceIntf
import co.prisator.hbmx.mp.RemoveFamilyGroupMemberStatus
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.models.PaidProduct
import co.prisator.marcopolo.models.PaidProductGroupMember
import co.prisator.marcopolo.models.User
import kotlinx.coroutines.flow.MutableStateFlow

@StabilityInferred(parameters = 0)
class GroupPlanManager {
    private val _statusService: PaidProductStatusServiceIntf

    // TODO: Move hard references to something better.
    private val paidProductManager: PaidProductManager by lazy {
        MPApplication.getInstance().paidProductManager
    }

    val groupSlotsRemaining: Int?
        /** Returns number of open slots available on group plan  */
        get() {
            PlatformUtils.AssertMainThread()
            // Null when there is no active PaidProduct or it has no slot count.
            return groupProduct?.groupMemberSlotsRemaining?.toInt()
        }

    val groupPlanOwner: User?
        get() {
            PlatformUtils.AssertMainThread()
            // The owner is looked up synchronously by xid; null if there is no group product or
            // owner xid.
            val ownerId = groupProduct?.ownerXid ?: return null
            return User.queryByXid(ownerId).synchronouslyOnMain
        }

    /** Returns users loaded in group plan via look ups  */
    val groupPlanMembers: List<User>
        get() {
            PlatformUtils.AssertMainThread()
            // Uses the last xid list pushed in, which is empty before any update.
            return User.queryAllWithXids(groupMemberXids.value)
                .synchronouslyOnMain
        }

    val currentUserIsGroupPlanOwner: Boolean
        get() {
            PlatformUtils.AssertMainThread()

            // Only current user owner if current user has family group plan
            if (!paidProductManager.isSubscribedToFamilyPlan()) {
                return false
            }

            val ownerId = groupProduct?.ownerXid ?: return false
            return ownerId == ApplicationIntf.getUserManager()?.getUserID()
        }

    @MainThread
    fun userIsGroupPlanMember(user: User): Boolean {
        if (!paidProductManager.isSubscribedToFamilyPlan()) {
            return false
        }

        // Xids left over from an earlier plan do not count once the user is no longer subscribed
        // to a family plan.
        return groupMemberXids.value.contains(user.xid)
    }

    @MainThread
    fun paidProductGroupMemberForUser(user: User): PaidProductGroupMember? {
        // Null if the user has no xid or there is no group product.
        return PaidProductGroupMember.queryBy(user.xid ?: return null, groupProduct?.productId ?: return null)
            .synchronouslyOnMain
    }

    @MainThread
    fun addFamilyGroupMember(
        user: User,
        onCompleteHandler: (AddFamilyGroupMemberStatus) -> Unit
    ) {
        // With no active group product the handler is never called.
        val groupProduct = groupProduct ?: return

        // The data-layer call runs off the main thread; the handler receives its status on the
        // main thread.
        Task.submit<AddFamilyGroupMemberStatus> {
            ApplicationIntf.getDataLayer()!!
                .paidProductOps!!
                .addFamilyGroupMember(groupProduct.productId, user, true)
        }.completeOnMain { status -> onCompleteHandler(status!!) }
    }

    @MainThread
    fun removeFamilyGroupMember(
        member: PaidProductGroupMember,
        onCompleteHandler: (RemoveFamilyGroupMemberStatus) -> Unit
    ) {
        Task.submit<RemoveFamilyGroupMemberStatus> {
            ApplicationIntf.getDataLayer()!!
                .paidProductOps!!
                .removeFamilyGroupMember(member)
        }.completeOnMain { status -> onCompleteHandler(status!!) }
    }

    fun updateGroupMemberXids(xids: ArrayList<String>) {
        // Replaces the whole list that groupPlanMembers and userIsGroupPlanMember read from.
        groupMemberXids.value = xids
    }

    private val groupProduct: PaidProduct?
        get() {
            PlatformUtils.AssertMainThread()

            // Any active product that is not a PaidProduct yields null, so every group query above
            // reports no plan.
            val product = _statusService.activeProductIntf
            if (product is PaidProduct) {
                return product
            }

            return null
        }

    private val groupMemberXids =
        MutableStateFlow<List<String>>(listOf())

    init {
        // Throws at construction if the status service instance is null.
        _statusService = PaidProductStatusServiceIntf.getInstance()!!
    }
}
