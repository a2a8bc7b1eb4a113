/*
 * Lets outside code finish the observable by publicly forwarding to the inherited complete.
 */
package co.prisator.hbmx.tasks;

@SuppressWarnings("WeakerAccess")
public class AsyncOperationObservable<T> extends Task.TaskObservableImpl<T> {

    public void sendComplete(final T result) {
        complete(result);
    }
}
