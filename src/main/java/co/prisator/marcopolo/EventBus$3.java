/*
 * Queued by EventBus.post from other threads; posts the stored event to the underlying bus once
 * run.
 */
package co.prisator.marcopolo;

class EventBus$3 implements Runnable {

    final EventBus bus;
    final Object object;

    EventBus$3(final EventBus bus, final Object object) {
        this.bus = bus;
        this.object = object;
    }

    @Override
    public void run() {
        bus._bus.post(object);
    }
}
