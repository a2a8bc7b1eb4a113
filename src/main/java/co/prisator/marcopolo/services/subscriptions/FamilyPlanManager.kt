/*
 * Reads and changes the family-plan state of the active paid product. Queries take the active
 * product from the status service held in _statusService, and the membership checks first ask
 * paidProductManager.isSubscribedToFamilyPlan. Users and group members are read with
 * synchronouslyOnMain queries. Adding and removing members run data-layer calls in a Task and pass
 * the resulting status to the caller's handler through completeOnMain. Calls are expected on the
 * main thread.
 */
package co.prisator.marcopolo.services.subscriptions

import androidx.annotation.MainThread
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

class FamilyPlanManager {
    /**
     * Fetched once at construction; the !! throws there if getInstance returns null.
     */
    private val _statusService: PaidProductStatusServiceIntf = PaidProductStatusServiceIntf.getInstance()!!

    fun getGroupSlotsRemaining(): Int? {
        PlatformUtils.AssertMainThread()
        val activeProduct = getActiveProduct()
        // Null when there is no active PaidProduct or it has no slot count.
        return activeProduct?.groupMemberSlotsRemaining?.toInt()
    }

    val activeFamilyPlanSubscriptionOwner: User?
        /**
         * Get the owner of the active family plan subscription or null if there isn't one.
         */
        get() {
            PlatformUtils.AssertMainThread()
            val activeProduct = getActiveProduct()
            // No active product or no owner xid returns null without querying.
            val ownerXid = activeProduct?.ownerXid ?: return null
            return User.queryByXid(ownerXid).synchronouslyOnMain
        }

    val activeFamilyPlanSubscriptionMembers: List<User?>
        /**
         * Get the members of the active family plan subscription or an empty list if there isn't one.
         */
        get() {
            PlatformUtils.AssertMainThread()
            // Without a family plan the list is empty and no product is read.
            if (!MPApplication.getInstance().paidProductManager.isSubscribedToFamilyPlan()) {
                return ArrayList()
            }

            return User.queryAllWithXids(activeGroupMemberXids).synchronouslyOnMain
        }

    val currentUserIsActiveFamilyPlanSubscriptionOwner: Boolean
        /**
         * Is the current user the owner of the active family plan subscription.
         */
        get() {
            PlatformUtils.AssertMainThread()
            if (!MPApplication.getInstance().paidProductManager.isSubscribedToFamilyPlan()) {
                return false
            }

            val activeProduct = getActiveProduct()
            val ownerXid = activeProduct?.ownerXid ?: return false
            // ownerXid is non-null here, so a missing user manager or user ID yields false.
            return ownerXid == ApplicationIntf.getUserManager()?.userID
        }

    /**
     * Determine if the specified member is a member of the active family plan product.
     */
    @MainThread
    @Suppress("BooleanMethodIsAlwaysInverted")
    fun userIsActiveFamilyPlanSubscriptionMember(user: User): Boolean {
        PlatformUtils.AssertMainThread()
        if (!MPApplication.getInstance().paidProductManager.isSubscribedToFamilyPlan()) {
            return false
        }
        // Looks up the xid in the status service's list; a user with a null xid never matches.
        return activeGroupMemberXids.contains(user.xid)
    }

    @MainThread
    fun paidProductGroupMemberForUser(user: User): PaidProductGroupMember? {
        PlatformUtils.AssertMainThread()
        // Null when the user has no xid or there is no active product.
        val xid = user.xid ?: return null

        val productId = getActiveProduct()?.productId ?: return null

        return PaidProductGroupMember.queryBy(xid, productId).synchronouslyOnMain
    }

    /**
     * Add a new family group member.
     */
    @MainThread
    fun addFamilyGroupMember(user: User, onCompleteHandler: (AddFamilyGroupMemberStatus) -> Unit) {
        PlatformUtils.AssertMainThread()
        val activeProduct = getActiveProduct()
        // With no active product nothing is submitted and the handler is never called.
        if (activeProduct != null) {
            Task.submit {
                // Runs inside the Task; the handler gets the status through completeOnMain, and
                // the !! throws if the result is null.
                ApplicationIntf.getDataLayer()!!.paidProductOps!!.addFamilyGroupMember(
                    activeProduct.productId,
                    user,
                    true)
            }.completeOnMain { onCompleteHandler(it!!) }
        }
    }

    /**
     * Remove an existing family group member.
     */
    @MainThread
    fun removeFamilyGroupMember(member: PaidProductGroupMember, onCompleteHandler: (RemoveFamilyGroupMemberStatus) -> Unit) {
        PlatformUtils.AssertMainThread()
        // Unlike adding, this does not check for an active product before calling the data layer.
        Task.submit {
            ApplicationIntf.getDataLayer()!!.paidProductOps!!.removeFamilyGroupMember(member)
        }.completeOnMain { onCompleteHandler(it!!) }
    }

    /**
     * Reads the service instance on every access; an empty list when that instance or its list is
     * null.
     */
    private val activeGroupMemberXids: ArrayList<String>
        get() = PaidProductStatusServiceIntf.getInstance()?.groupMemberXids ?: ArrayList(0)

    private fun getActiveProduct(): PaidProduct? {
        // Null when there is no active product or it is not a PaidProduct.
        return _statusService.activeProductIntf as? PaidProduct
    }
}
