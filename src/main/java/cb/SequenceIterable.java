package cb;

import java.util.Iterator;

/**
 * Adapts a Sequence into a Java Iterable so it can be used in for-each loops.
 */
public final class SequenceIterable implements Iterable<Object>, kotlin.jvm.internal.markers.KMappedMarker {

    /**
     * The KMappedMarker interface lets Kotlin see this type as a read-only Iterable.
     */
    public final Sequence sequence;

    /**
     * The source is kept as given; each iteration asks it for a new iterator.
     */
    public SequenceIterable(Sequence source) {
        this.sequence = source;
    }

    @Override
    public final Iterator<Object> iterator() {
        // Delegates each call to the wrapped source, so iteration follows its order.
        return sequence.iterator();
    }
}
