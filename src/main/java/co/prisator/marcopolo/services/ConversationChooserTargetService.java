/*
 * Supplies Direct Share targets from active conversations on a worker thread. It initializes the
 * app core and then takes no more than the first five conversations in queryActive order. For each
 * one it builds a title, an icon taken from the image cache or a default drawable, and a priority
 * based on recency and position. Each target opens RootNavigationActivity with the conversation id
 * in its extras.
 */
package co.prisator.marcopolo.services;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.chooser.ChooserTarget;
import android.service.chooser.ChooserTargetService;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.Conversation;
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity;
import co.prisator.marcopolo.utils.FrescoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConversationChooserTargetService extends ChooserTargetService {

    private static final int MAX_TARGETS = 5;
    private static final Logger log = LoggerFactory.getLogger(ConversationChooserTargetService.class);

    @WorkerThread
    @Override
    public List<ChooserTarget> onGetChooserTargets(final ComponentName targetActivityName, final IntentFilter matchedFilter) {
        PlatformUtils.AssertNotMainThread();

        // The core must be initialized before Conversation.queryActive(), because this service can
        // run without the rest of the app being started.
        MPApplication.getInstance().initializeCore();

        return getTargets();
    }

    @NonNull
    private List<ChooserTarget> getTargets() {
        List<ChooserTarget> targets = new ArrayList<>();

        List<Conversation> conversations = Conversation.queryActive().get();

        // Stops at MAX_TARGETS even when there are more conversations; fewer conversations produce
        // fewer targets, and none produce an empty list.
        for (int i = 0; i < conversations.size() && i < MAX_TARGETS; i++) {
            Conversation conversation = conversations.get(i);

            String title = conversation.buildFullTitle();

            Bitmap avatar = FrescoUtils.INSTANCE.loadImageFromCache(conversation);
            // Only a cached avatar is used; no image is fetched here, so a conversation without
            // one gets the group avatar resource.
            Icon icon = avatar != null ? Icon.createWithBitmap(avatar) : Icon.createWithResource(getApplicationContext(), R.drawable.group_round_avatar_mp);

            float priority = calcPriority(conversation, i);

            log.debug("Returning Direct Share for {} with priority of {}", title, priority);

            ComponentName componentName = new ComponentName(getApplicationContext(), RootNavigationActivity.class);
            Bundle intentExtras = new Bundle();
            // RootNavigationActivity reads this key to open the chosen conversation.
            intentExtras.putInt("CONVERSATION_ID", conversation.getID());

            targets.add(
                new ChooserTarget(title, icon, priority, componentName, intentExtras));
        }
        return targets;
    }

    /**
     * Any conversation modified less than 30 minutes ago gets 1.0. Under a day the result is (5 -
     * index) * 0.1 + 0.5, so index 0 gets 1.0 and index 4 gets 0.6. Older conversations get (5 -
     * index) * 0.1, so index 0 gets 0.5 and index 4 gets 0.1.
     */
    private float calcPriority(@NonNull Conversation conversation, @IntRange(from = 0) int index) {
        long timeDiff = System.currentTimeMillis() - conversation.getModifiedAt().toEpochMilli();
        if (timeDiff < TimeUnit.MINUTES.toMillis(30)) return 1f;
        if (timeDiff < TimeUnit.DAYS.toMillis(1)) return (MAX_TARGETS - index) * .1f + .5f;
        return (MAX_TARGETS - index) * .1f;
    }
}
