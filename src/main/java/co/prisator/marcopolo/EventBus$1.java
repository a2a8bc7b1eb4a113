/*
 * Queued by EventBus.register from other threads; registers the stored object on the underlying
 * bus once run.
 */
package co.prisator.marcopolo;

class EventBus$1 implements Runnable {

    final EventBus bus;
    final Object object;

    EventBus$1(final EventBus bus, final Object object) {
        this.bus = bus;
        this.object = object;
    }

    @Override
    public void run() {
        bus._bus.register(object);
    }
}
