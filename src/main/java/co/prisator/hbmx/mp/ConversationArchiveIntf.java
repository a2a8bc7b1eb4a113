/*
 * Archive loader contract: a static native factory builds a loader for a conversation id, and each
 * call to loadMoreMessages returns a LoadMoreMessagesArchiveResponse. CppProxy forwards that call
 * together with its native handle.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads the archived messages of a conversation.
 */
  public abstract class ConversationArchiveIntf {
  /**
   * May return null, so callers must check the result before calling loadMoreMessages.
   */
  @Nullable
  public static native ConversationArchiveIntf createForConversation(
          @NonNull String conversationId);

  @NonNull
  public abstract LoadMoreMessagesArchiveResponse loadMoreMessages();

  /**
   * Forwards calls to the native implementation.
   */
  public static final class CppProxy extends ConversationArchiveIntf {
    private final long nativeRef;

    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private CppProxy(long nativeRef) {
      // A zero handle is refused, so every proxy holds a non-zero native reference.
      if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");

      this.nativeRef = nativeRef;

      NativeObjectManager.register(this, nativeRef);
    }

    public static native void nativeDestroy(long nativeRef);

    @Override
    public LoadMoreMessagesArchiveResponse loadMoreMessages() {
      return native_loadMoreMessages(this.nativeRef);
    }

    private native LoadMoreMessagesArchiveResponse native_loadMoreMessages(long _nativeRef);
  }
}
