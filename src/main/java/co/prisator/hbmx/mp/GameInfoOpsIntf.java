/*
 * Game operations type covering several actions: start a game and get back a StartGameResponse,
 * sync game info, and fill in missing game strings from a conversation, a message and a game info
 * object. It also reads the games asset location, the more-information location and the asset
 * version. CppProxy implements each abstract method by passing its stored handle and the arguments
 * straight to a matching native method, returning the native result unchanged. The handle must be
 * nonzero at construction and is released at most once, through destroy or finalization.
 */
package co.prisator.hbmx.mp;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GameInfoOpsIntf {

    public abstract StartGameResponse startGame(
            String appId,
            String conversationId,
            String gameId);

    public abstract void syncGameInfo();

    public abstract void setMissingGameStrings(
            ConversationIntf pConversationIntf,
            MessageIntf pMessageIntf,
            GameInfoIntf pGameInfoIntf);

    public abstract String getGamesAssetLocation();

    public abstract String getGamesMoreInformationLocation();

    public abstract int getGamesAssetVersion();

    public static final class CppProxy extends GameInfoOpsIntf {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        /**
         * getAndSet(true) returns the previous flag, so only the call that flips it from false
         * invokes nativeDestroy; repeat calls and the later finalize do nothing.
         */
        public void destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed)
                nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        /**
         * The three strings reach native_startGame by position, first to third after the handle.
         * The StartGameResponse built natively is returned as is.
         */
        @Override
        public StartGameResponse startGame(
                String _gameId,
                String _prevMessageId,
                String _conversationId) {
            return native_startGame(this.nativeRef, _gameId, _prevMessageId, _conversationId);
        }

        @Override
        public void syncGameInfo() {
            native_syncGameInfo(this.nativeRef);
        }

        /**
         * Hands the three Java interface objects to native code along with the handle; the Java
         * side does not check them for null.
         */
        @Override
        public void setMissingGameStrings(
                ConversationIntf _conversationIntf,
                MessageIntf _messageIntf,
                GameInfoIntf _gameInfoIntf) {
            native_setMissingGameStrings(this.nativeRef, _conversationIntf, _messageIntf,
                    _gameInfoIntf);
        }

        @Override
        public String getGamesAssetLocation() {
            return native_getGamesAssetLocation(this.nativeRef);
        }

        @Override
        public String getGamesMoreInformationLocation() {
            return native_getGamesMoreInformationLocation(this.nativeRef);
        }

        /**
         * Returns the int produced natively. Nothing is cached on the Java side, so each call goes
         * back into native code.
         */
        @Override
        public int getGamesAssetVersion() {
            return native_getGamesAssetVersion(this.nativeRef);
        }

        private native StartGameResponse native_startGame(
                long _nativeRef,
                String _gameId,
                String _prevMessageId,
                String _conversationId);

        private native void native_syncGameInfo(long _nativeRef);

        private native void native_setMissingGameStrings(
                long _nativeRef,
                ConversationIntf _conversationIntf,
                MessageIntf _messageIntf,
                GameInfoIntf _gameInfoIntf);

        private native String native_getGamesAssetLocation(long _nativeRef);

        private native String native_getGamesMoreInformationLocation(long _nativeRef);

        private native int native_getGamesAssetVersion(long _nativeRef);

        private native void nativeDestroy(long nativeRef);
    }
}
