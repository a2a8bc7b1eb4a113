/*
 * Turns Firebase Dynamic Links on incoming intents into requests to open a group or message
 * conversation. checkForFirebaseDynamicLink passes an intent to FirebaseDynamicLinks and registers
 * two callbacks on the result. When link data arrives, it tries each FirebaseLink handler in a
 * fixed order and hands the link to the first one whose matches accepts it. A handler either
 * writes an action and an xid extra into the root intent when the parent is
 * RootNavigationActivity, or saves the xid in PlatformKeyValueStore under a DEEP_LINK key.
 * getMessageUri builds links of the shape the message handler recognises.
 */
package co.prisator.marcopolo.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import co.prisator.hbmx.PlatformKeyValueStore;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.logging.Analytics;
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import e.g.a.c.o.d_2;
import e.g.a.c.o.e_2;
import e.g.a.c.o.g_2;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;


import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FirebaseLinkUtils {

    public static final Logger Log = LoggerFactory.getLogger(FirebaseLinkUtils.class);

    /**
     * Beyond logging, this only registers a success callback and a failure callback with
     * parentActivity; a null link data result leaves everything unchanged.
     */
    public static void checkForFirebaseDynamicLink(@NonNull final Activity parentActivity, @NonNull final Intent intent, @NonNull final Intent rootIntent) {
        Log.info("checkForFirebaseDynamicLink");
        final FirebaseDynamicLinks firebaseDynamicLinks = FirebaseDynamicLinks.a();
        final g_2<PendingDynamicLinkData> pendingDynamicLinkDataTask = firebaseDynamicLinks.a(intent);
        pendingDynamicLinkDataTask
                .a(parentActivity, (e_2<PendingDynamicLinkData>)pendingDynamicLinkData -> {
                    Log.info("getDynamicLink:onSuccess");
                    // Get deep link from result (may be null if no link is found)
                    if (pendingDynamicLinkData != null) {
                        Uri deepLink = pendingDynamicLinkData.a();
                        Log.info("Got firebase deep link: {}", deepLink);
                        // Every found link is reported to Analytics, together with whether the
                        // current user is registered, before any handler is tried.
                        Analytics._instance.firebaseLinkFound(ApplicationIntf.getUserManager().isRegistered());
                        Uri link = pendingDynamicLinkData.a();
                        // Array order is priority order: the group handler is tried before the
                        // message handler.
                        FirebaseLink[] deepLinkHandlers = new FirebaseLink[] {
                            new GroupInviteFirebaseLink(),
                            new MessageInviteFirebaseLink()
                        };
                        // A LinkedHashSet keeps insertion order, so iterator().next() below
                        // returns the earliest matching handler in the array.
                        Set<FirebaseLink> matchingLinks = new LinkedHashSet<>();
                        // Find link handlers that match this link
                        for (FirebaseLink handler : deepLinkHandlers) {
                            if (handler.matches(link)) {
                                matchingLinks.add(handler);
                            }
                        }
                        // Grab the first handler found that matches the link
                        int matches = matchingLinks.size();
                        if (matches > 0) {
                            FirebaseLink firstMatchingHandler = matchingLinks.iterator().next();
                            // Both handlers can accept one link: for the path /groups/m/X the
                            // first segment is groups and the second to last is m, so an error is
                            // logged and only the group handler runs.
                            if (matches > 1) {
                                Log.error(String.format("Found more than one matching link handler for %s, using first handler %s", link, firstMatchingHandler));
                            }
                            firstMatchingHandler.handle(link, intent, parentActivity, rootIntent);

                        }
                    }
                })
                .a(parentActivity, (d_2)e -> Log.warn("getDynamicLink:onFailure", e));
    }

    /**
     * Passes the intent to FirebaseDynamicLinks.a and ignores the result, then removes the
     * GROUP_CODE extra from the intent and the group id that GroupInviteFirebaseLink may have
     * stored.
     */
    public static void clearFirebaseGroupInviteDynamicLinkData(@NonNull final Intent intent) {
        final FirebaseDynamicLinks firebaseDynamicLinks = FirebaseDynamicLinks.a();
        firebaseDynamicLinks.a(intent);

        intent.removeExtra("co.prisator.marcopolo.GROUP_CODE");
        PlatformKeyValueStore.getInstance().remove("DEEP_LINK_GROUP_ID");
    }

    /**
     * Handler contract: handle is called only with a link for which matches returned true, and for
     * each link at most one handler's handle runs.
     */
    public abstract static class FirebaseLink {
        public abstract boolean matches(Uri dynamicLink);
        public abstract void handle(Uri dynamicLink, Intent intent, Activity parentActivity, Intent rootIntent);
    }

    public static class GroupInviteFirebaseLink extends FirebaseLink {
        /**
         * Matches when the first path segment is exactly groups; a link with no path never
         * matches.
         */
        public boolean matches(Uri dynamicLink) {
            List<String> pathSegments = dynamicLink.getPathSegments();
            if (pathSegments.isEmpty()) {
                return false;
            }
            final String groupSegment = pathSegments.get(0);
            return "groups".equals(groupSegment);
        }

        public void handle(Uri dynamicLink, Intent intent, Activity parentActivity, Intent rootIntent) {
            Log.debug("Handling Group Invite dynamic link");
            List<String> pathSegments = dynamicLink.getPathSegments();
            // The group xid is the second-to-last path segment: for /groups/ABC/join the segments
            // are groups, ABC and join, so the xid is ABC; a path with a single segment yields
            // null.
            String groupId = pathSegments.size() >= 2 ? pathSegments.get(pathSegments.size() - 2) : null;
            if (StringUtils.isEmpty(groupId)) {
                Log.debug("No group ID found for deep link {}", dynamicLink);
                groupId = null;
            } else {
                Log.debug("Got deep-link group xid: {}", groupId);
            }
            // An empty or missing xid leaves both the root intent and the stored value untouched.
            if (!StringUtils.isEmpty(groupId)) {
                // From the root activity the group is opened through the root intent, otherwise the xid is stored
                if (parentActivity instanceof RootNavigationActivity) {
                    rootIntent.setAction("co.prisator.marcopolo.OPEN_GROUP_CONVERSATION");
                    rootIntent.putExtra("co.prisator.marcopolo.GROUPXID", groupId);
                } else {
                    PlatformKeyValueStore.getInstance().setString("DEEP_LINK_GROUP_ID", groupId);
                }
            }
        }
    }

    public static class MessageInviteFirebaseLink extends FirebaseLink {
        /**
         * Matches when the second-to-last path segment is m, so /m/XYZ matches while /m alone does
         * not.
         */
        public boolean matches(Uri dynamicLink) {
            List<String> pathSegments = dynamicLink.getPathSegments();
            if (pathSegments.size() < 2) {
                return false;
            }
            final String messageSegment = pathSegments.get(pathSegments.size() - 2);
            return "m".equals(messageSegment);
        }

        public void handle(Uri dynamicLink, Intent intent, Activity parentActivity, Intent rootIntent) {
            Log.debug("Handling Message Invite dynamic link");
            // The message xid is the last path segment, XYZ for /m/XYZ.
            String messageXid = dynamicLink.getLastPathSegment();
            if (StringUtils.isEmpty(messageXid)) {
                Log.debug("No message ID found for deep link {}", dynamicLink);
                messageXid = null;
            } else {
                Log.debug("Got deep-link message xid: {}", messageXid);
            }
            if (!StringUtils.isEmpty(messageXid)) {
                // From the root activity the message is opened through the root intent, otherwise the xid is stored
                if (parentActivity instanceof RootNavigationActivity) {
                    rootIntent.setAction("co.prisator.marcopolo.OPEN_MESSAGE_CONVERSATION");
                    rootIntent.putExtra("co.prisator.marcopolo.MESSAGEXID", messageXid);
                } else {
                    PlatformKeyValueStore.getInstance().setString("DEEP_LINK_MESSAGE_ID", messageXid);
                }
            }
        }
    }

    public static Uri getMessageUri(final String messageXid) {
        final Uri uri = Uri.parse(MPApplication._instance._environment.getInstallUrl());
        return new Uri.Builder()
                .scheme(uri.getScheme())
                .authority(uri.getHost())
                .appendPath("m")
                .appendPath(messageXid)
                .build();
    }
}
