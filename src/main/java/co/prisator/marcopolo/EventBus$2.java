/*
 * Queued by EventBus.unregister from other threads; unregisters the stored object from the
 * underlying bus once run.
 */
package co.prisator.marcopolo;

class EventBus$2 implements Runnable {

    final EventBus bus;
    final Object object;

    EventBus$2(final EventBus bus, final Object object) {
        this.bus = bus;
        this.object = object;
    }

    @Override
    public void run() {
        bus._bus.unregister(object);
    }
}
