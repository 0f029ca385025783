package app.booking;

/**
 * Posted one second after a polyline is drawn, and does nothing.
 */
public final class PolylineShownRunnable implements Runnable {
    @Override
    public final void run() {
        // Nothing to do after the delay.
    }
}
