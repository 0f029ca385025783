package cb;

import java.util.Iterator;

/**
 * Adapts a_2 into a Java Iterable so it can be used in for-each loops.
 */
public final class b_2 implements Iterable<Object>, kotlin.jvm.internal.markers.KMappedMarker {

    public final a_2 k;

    public b_2(a_2 source) {
        this.k = source;
    }

    @Override
    public final Iterator<Object> iterator() {
        // Delegates each call to the wrapped source, so iteration follows its order.
        return k.iterator();
    }
}
