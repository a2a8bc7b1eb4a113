/*
 * Declares the network API as an abstract class and backs it with CppProxy, which holds a native
 * handle and forwards each call to a matching native method. Callers use RestApiIntf. Each
 * CppProxy override passes its own nativeRef first, then its arguments unchanged, and returns
 * whatever native code returns. The handle is checked for zero and registered with Djinni's
 * NativeObjectManager when the proxy is built. Because the handle is final, a proxy talks to one
 * native object for its whole life. Push tokens, share links, test SMS lookup, URL helpers, auth,
 * generic and retryable requests, sync and notification settings all take this one path.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.RawBufferIntf;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The abstract methods carry the nullability contract for arguments and results. CppProxy repeats
 * the signatures without the annotations, so these declarations are where those rules are stated.
 */
public abstract class RestApiIntf {

    public abstract void setCallbacks(@Nullable RestApiCallbackIntf callback);

    /**
     *  Returns the push token.
     */
    @NonNull
    public abstract GetPushTokenResponse getPushToken();

    /**
     * Takes a non-null token and returns nothing, so the caller sees no result of the update here.
     */
    public abstract void updatePushToken(@NonNull String pushToken);

    /**
     *  Redeem the given share link.
     *
     *  @param shareLink invite token from share link
     */
    @NonNull
    public abstract RedeemShareLinkResponse redeemShareLink(@NonNull String shareLink);

    /**
     * All nine arguments reach native code unchanged and in this order. searchPrefix, searchMemo
     * and nextCursor are non-null, so a caller with nothing to pass must supply a string rather
     * than null. The returned list is declared non-null.
     */
    @NonNull
    public abstract ArrayList<String> getSmsTestNumbers(@NonNull String searchPrefix,
                                                        @NonNull String searchMemo,
                                                        boolean allowLandline,
                                                        boolean allowMobile,
                                                        int limit,
                                                        boolean fuzzy,
                                                        boolean blindSearch,
                                                        @NonNull String nextCursor,
                                                        int timeoutMilliseconds);

    /**
     * Three non-null strings are forwarded as given, and nothing comes back to the caller.
     */
    public abstract void notifyTestSmsSent(@NonNull String phoneNumber,
                                           @NonNull String smsBody,
                                           @NonNull String groupUuid);

    /**
     * Both URL getters take no arguments and are declared never to return null.
     */
    @NonNull
    public abstract String getAdminUrl();

    @NonNull
    public abstract String getMetaUrl();

    /**
     * Differs from thumbUrlForVideoIDAndToken only in having no token argument. Any difference in
     * the resulting URL comes from native code.
     */
    @NonNull
    public abstract String thumbUrlForVideoID(@NonNull String videoId);

    @NonNull
    public abstract String thumbUrlForVideoIDAndToken(@NonNull String videoId, @Nullable String authToken);

    /**
     * By signature, this and imageIDForIconUrl run in opposite directions: image ID to URL, and
     * URL back to image ID. Both results are declared non-null.
     */
    @NonNull
    public abstract String iconUrlForImageID(@NonNull String imageId);


    @NonNull
    public abstract String imageIDForIconUrl(@NonNull String url);

    /**
     *  @return Remote authentication parameters
     */
    @NonNull
    public abstract AuthParams authParams();

    /**
     *  Does the remote authentication.
     */
    public abstract void auth();

    /**
     * method and url are plain strings, params is a mutable HashMap, and payload may be null.
     * isRetryable is forwarded as a flag, and the response object is non-null by contract.
     */
    @NonNull
    public abstract GenericApiResponse execGenericRequest(@NonNull String method,
                                                          @NonNull String url,
                                                          @NonNull HashMap<String, String> params,
                                                          @Nullable RawBufferIntf payload,
                                                          boolean isRetryable);

    /**
     * Unlike execGenericRequest, this returns nothing, so the caller gets no response object.
     * fileUrl is typed as a RawBufferIntf and may be null, and persistImposters is forwarded as a
     * flag.
     */
    public abstract void execRetryableRequest(@NonNull String request,
                                              @NonNull String requestId,
                                              @NonNull String requestData,
                                              @NonNull HashMap<String, String> userData,
                                              @Nullable RawBufferIntf fileUrl,
                                              boolean persistImposters);

    /**
     *  Sync bookmarks.
     */
    @NonNull
    public abstract SyncBookmarksResponse syncBookmarks(@Nullable String nextCursor);

    /**
     *  Sync trash.
     */
    @NonNull
    public abstract SyncTrashResponse syncTrash();

    /**
     *  Check network connectivity.
     */
    public abstract boolean checkConnectivity();

    /**
     *  Check if a given URL is reachable.
     */
    public abstract boolean checkRemoteUrlExists(@NonNull String url);

    /**
     *  Get notification settings
     */
    @NonNull
    public abstract NotificationSettings getNotificationSettings();

    /**
     *  Set notification settings
     */
    public abstract void setNotificationSettings(@NonNull NotificationSettings notificationSettings);

    @Nullable
    public abstract String generatePonyByteCheck(long seed,
                                                 @Nullable RawBufferIntf plainText,
                                                 @Nullable RawBufferIntf cipherText);

    /**
     * Forwards each abstract method to a private native_ counterpart, always with nativeRef as the
     * first argument, so the behaviour of every call lives on the native side.
     */
    public static final class CppProxy extends RestApiIntf
    {
        /**
         * Handle to the native object. It is final, set once in the constructor, and never zero
         * once construction succeeds.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so no Java code outside this class can create a proxy. A zero handle is
         * rejected before anything is stored or registered.
         */
        private CppProxy(long nativeRef)
        {
            // Checking before the assignment and the register call keeps a zero handle out of
            // every later native_ call and out of NativeObjectManager.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registers this proxy and its handle with Djinni's NativeObjectManager, which ties
            // release of the native object to this Java object. It runs last, after the handle is
            // known to be nonzero.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking only the handle, so it can run without a live proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);

        /**
         * Each override below has the same shape: call the private native method with
         * this.nativeRef plus the caller's arguments in declared order, and return the result
         * unchanged. The native_ names and parameter lists form the JNI binding. Renaming one or
         * changing its parameters breaks the link to native code, which then fails with
         * UnsatisfiedLinkError when called.
         */
        @Override
        public void setCallbacks(RestApiCallbackIntf callback)
        {
            native_setCallbacks(this.nativeRef, callback);
        }
        private native void native_setCallbacks(long nativeRef, RestApiCallbackIntf callback);

        @Override
        public GetPushTokenResponse getPushToken()
        {
            return native_getPushToken(this.nativeRef);
        }
        private native GetPushTokenResponse native_getPushToken(long nativeRef);

        @Override
        public void updatePushToken(String pushToken)
        {
            native_updatePushToken(this.nativeRef, pushToken);
        }
        private native void native_updatePushToken(long nativeRef, String pushToken);

        @Override
        public RedeemShareLinkResponse redeemShareLink(String shareLink)
        {
            return native_redeemShareLink(this.nativeRef, shareLink);
        }
        private native RedeemShareLinkResponse native_redeemShareLink(long nativeRef, String shareLink);

        /**
         * Ten values cross to native code: the handle, then nine arguments. Swapping two arguments
         * of the same type, such as allowLandline and allowMobile, still compiles and links but
         * passes the wrong values.
         */
        @Override
        public ArrayList<String> getSmsTestNumbers(String searchPrefix, String searchMemo, boolean allowLandline, boolean allowMobile, int limit, boolean fuzzy, boolean blindSearch, String nextCursor, int timeoutMilliseconds)
        {
            return native_getSmsTestNumbers(this.nativeRef, searchPrefix, searchMemo, allowLandline, allowMobile, limit, fuzzy, blindSearch, nextCursor, timeoutMilliseconds);
        }
        private native ArrayList<String> native_getSmsTestNumbers(long nativeRef, String searchPrefix, String searchMemo, boolean allowLandline, boolean allowMobile, int limit, boolean fuzzy, boolean blindSearch, String nextCursor, int timeoutMilliseconds);

        @Override
        public void notifyTestSmsSent(String phoneNumber, String smsBody, String groupUuid)
        {
            native_notifyTestSmsSent(this.nativeRef, phoneNumber, smsBody, groupUuid);
        }
        private native void native_notifyTestSmsSent(long nativeRef, String phoneNumber, String smsBody, String groupUuid);

        @Override
        public String getAdminUrl()
        {
            return native_getAdminUrl(this.nativeRef);
        }
        private native String native_getAdminUrl(long nativeRef);

        @Override
        public String getMetaUrl()
        {
            return native_getMetaUrl(this.nativeRef);
        }
        private native String native_getMetaUrl(long nativeRef);

        @Override
        public String thumbUrlForVideoID(String videoId)
        {
            return native_thumbUrlForVideoID(this.nativeRef, videoId);
        }
        private native String native_thumbUrlForVideoID(long nativeRef, String videoId);

        @Override
        public String thumbUrlForVideoIDAndToken(String videoId, String authToken)
        {
            return native_thumbUrlForVideoIDAndToken(this.nativeRef, videoId, authToken);
        }
        private native String native_thumbUrlForVideoIDAndToken(long nativeRef, String videoId, String authToken);

        @Override
        public String iconUrlForImageID(String imageId)
        {
            return native_iconUrlForImageID(this.nativeRef, imageId);
        }
        private native String native_iconUrlForImageID(long nativeRef, String imageId);

        @Override
        public String imageIDForIconUrl(String url)
        {
            return native_imageIDForIconUrl(this.nativeRef, url);
        }
        private native String native_imageIDForIconUrl(long nativeRef, String url);

        @Override
        public AuthParams authParams()
        {
            return native_authParams(this.nativeRef);
        }
        private native AuthParams native_authParams(long nativeRef);

        @Override
        public void auth()
        {
            native_auth(this.nativeRef);
        }
        private native void native_auth(long nativeRef);

        /**
         * The HashMap and buffer references are forwarded as they are, with no Java-side copy or
         * null check.
         */
        @Override
        public GenericApiResponse execGenericRequest(String method, String url, HashMap<String, String> params, RawBufferIntf payload, boolean isRetryable)
        {
            return native_execGenericRequest(this.nativeRef, method, url, params, payload, isRetryable);
        }
        private native GenericApiResponse native_execGenericRequest(long nativeRef, String method, String url, HashMap<String, String> params, RawBufferIntf payload, boolean isRetryable);

        @Override
        public void execRetryableRequest(String request, String requestId, String requestData, HashMap<String, String> userData, RawBufferIntf fileUrl, boolean persistImposters)
        {
            native_execRetryableRequest(this.nativeRef, request, requestId, requestData, userData, fileUrl, persistImposters);
        }
        private native void native_execRetryableRequest(long nativeRef, String request, String requestId, String requestData, HashMap<String, String> userData, RawBufferIntf fileUrl, boolean persistImposters);

        @Override
        public SyncBookmarksResponse syncBookmarks(String nextCursor)
        {
            return native_syncBookmarks(this.nativeRef, nextCursor);
        }
        private native SyncBookmarksResponse native_syncBookmarks(long nativeRef, String nextCursor);

        @Override
        public SyncTrashResponse syncTrash()
        {
            return native_syncTrash(this.nativeRef);
        }
        private native SyncTrashResponse native_syncTrash(long nativeRef);

        @Override
        public boolean checkConnectivity()
        {
            return native_checkConnectivity(this.nativeRef);
        }
        private native boolean native_checkConnectivity(long nativeRef);

        @Override
        public boolean checkRemoteUrlExists(String url)
        {
            return native_checkRemoteUrlExists(this.nativeRef, url);
        }
        private native boolean native_checkRemoteUrlExists(long nativeRef, String url);

        @Override
        public NotificationSettings getNotificationSettings()
        {
            return native_getNotificationSettings(this.nativeRef);
        }
        private native NotificationSettings native_getNotificationSettings(long nativeRef);

        @Override
        public void setNotificationSettings(NotificationSettings notificationSettings)
        {
            native_setNotificationSettings(this.nativeRef, notificationSettings);
        }
        private native void native_setNotificationSettings(long nativeRef, NotificationSettings notificationSettings);

        @Override
        public String generatePonyByteCheck(long seed, RawBufferIntf plainText, RawBufferIntf cipherText)
        {
            return native_generatePonyByteCheck(this.nativeRef, seed, plainText, cipherText);
        }
        private native String native_generatePonyByteCheck(long nativeRef, long seed, RawBufferIntf plainText, RawBufferIntf cipherText);
    }
}
