/*
 * Prepares the test screen by producing a sample invite message and its ID. If nobody is signed
 * in, it registers a test user and records it in _userToDelete so onDestroy can delete it; either
 * way the tester's phone is stored on the activity. It then posts a client invite to a
 * fixed-number recipient and reads back the message and URL. Finally it deletes that conversation
 * and returns the message and ID for SetupResultHandler.
 */
package co.prisator.marcopolo.features;

import co.prisator.hbmx.mp.CompleteRegistrationResponse;
import co.prisator.hbmx.mp.InviteBatch;
import co.prisator.hbmx.mp.InviteSource;
import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.MPHbmx;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Invite;
import co.prisator.marcopolo.models.User;

class SetupTask extends Task<String[]> {
    final TestClientSmsFeature feature;

    SetupTask(final TestClientSmsFeature feature) {
        this.feature = feature;
    }

    @Override
    public String[] access() {
        if (User.currentUser() == null) {
            CompleteRegistrationResponse registerResponse = MPHbmx.getUserManager().registerAsTestUser(null);
            feature._testerPhone = registerResponse.getUserRecord().getPhone();
            feature._userToDelete = User.currentUser();
        } else {
            feature._testerPhone = User.currentUser().getPhone();
        }

        User recipient = User.queryOrCreateByPhone("+15555555555").get();
        recipient.setFirstName("+15555555555");
        recipient.setLastName("+15555555555");
        recipient.setEmail("+15555555555" + "@" + "+15555555555" + ".com");
        recipient.update().await();

        Conversation recipConv = Conversation.queryOrCreateByRecipient(recipient).get();
        recipConv.postInvite(
                Invite.InviteType.CLIENT,
                InviteSource.SELECT_FRIENDS,
                InviteBatch.SUGGESTED_CLIENT,
                null
        );
        String msg = recipConv.getInviteMessage();
        // If the URL has no slash-prefixed ID this is null, and SendTask then creates a new run
        // ID.
        String inviteId = feature.parseInviteId(recipConv.getInviteUrl());
        recipConv.delete(true);
        return new String[]{msg,inviteId};
    }
}
