package app.booking;

/**
 * Posted one second after the empty-route path, and does nothing.
 */
public final class NoPolylineRunnable implements Runnable {

    @Override
    public final void run() {
        // Nothing to do after the delay.
    }
}
