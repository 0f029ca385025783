/*
 * Abstracts a source that can hand out an iterator over its elements.
 */
package cb;

import java.util.Iterator;

public interface Sequence<T> {

    Iterator<T> iterator();
}
