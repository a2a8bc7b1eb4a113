/*
 * Debug feature that logs every unviewed message and then reports how many it logged. It runs the
 * query and logging inside a Task whose access method returns the count. The Task is submitted,
 * and its result is passed to the completeOnMain callback, which shows the count in an alert.
 */
package co.prisator.marcopolo.features;

import android.app.Activity;

import co.prisator.hbmx.tasks.Task;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.models.Message;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.ui.screens.base.FlowManager;
import co.prisator.marcopolo.ui.widgets.DialogBuilder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogUnviewedMessagesFeature implements FlowManager.Feature {

    /**
     * Public, unlike the private loggers in the sibling features. Each per-message line and the
     * closing total are written at INFO level.
     */
    public static final Logger Log = LoggerFactory.getLogger(LogUnviewedMessagesFeature.class);

    @Override
    public void invoke(final Activity activity) {
        new Task<Integer>() {
            @Override
            public Integer access() {
                // get() unwraps the query into the list the loop walks. With an empty list the
                // loop is skipped, zero is logged and returned, and the alert says "Logged 0
                // unviewed messages".
                List<Message> messages = Message.queryAllUnviewed().get();

                for (Message message : messages) {
                    Conversation conversation = message.getConversation();
                    // These defaults stay in place when the message has no conversation. String
                    // concatenation then prints the XID and title as "null" and the flags as
                    // false, so a line is still logged.
                    String conversationXid = null;
                    String conversationName = null;
                    boolean isHidden = false;
                    boolean isGroup = false;
                    boolean isHighPriority = false;
                    boolean isTestBotConversation = false;

                    if (conversation != null) {
                        conversationXid = conversation.getXID();
                        // The application instance is the context for the title, so the task body
                        // never touches the passed Activity.
                        conversationName = conversation.buildFullTitle(MPApplication.getInstance(), false);
                        isHidden = conversation.isHidden();
                        isGroup = conversation.isGroup();
                        isHighPriority = conversation.isHighPriorityInvite();
                        isTestBotConversation = conversation.isTestBotConversation();
                    }

                    // Same pattern as the conversation block: a missing creator leaves the XID and
                    // name as null and isCurrentUser as false.
                    User creator = message.getCreator();
                    String creatorXid = null;
                    String creatorName = null;
                    boolean creatorIsLocal = false;

                    if (creator != null) {
                        creatorXid = creator.getXID();
                        creatorName = creator.getFullName();
                        creatorIsLocal = creator.isCurrentUser();
                    }

                    // Exactly one log line per message, in the order the query returned them.
                    Log.info("Unviewed message: " + message.getXID() +
                             " conversation: " + conversationXid +
                             " title: " + conversationName +
                             " isHidden: " + isHidden +
                             " isGroup: " + isGroup +
                             " isHighPriorityInvite: " + isHighPriority +
                             " isTestBot: " + isTestBotConversation +
                             " creator: " + creatorXid +
                             " name: " + creatorName +
                             " isCurrentUser: " + creatorIsLocal);
                }

                // This count equals the number of per-message lines written above, and it becomes
                // the task result that completeOnMain receives.
                int messageCount = messages.size();
                Log.info("Logged " + messageCount + "unviewed messages");
                return messageCount;
            }
        }.submit().completeOnMain(messageCount -> DialogBuilder.showAlert("Log Unviewed Messages", "Logged " + messageCount +
                                                                                                   " unviewed messages"));
    }

    @Override
    public String getName() {
        return "Log Unviewed Messages";
    }
}
