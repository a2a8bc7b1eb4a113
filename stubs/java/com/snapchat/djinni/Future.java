// Stand-in for the djinni support library's Future (not served by any registry): a result that native code
// hands back already complete.
package com.snapchat.djinni;

public class Future<T> {
    private final T value;

    public Future(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
