// Stands in for Guava's ImmutableList: a read-only list whose iterator cannot remove, copied into arrays.
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;

/**
 * Iterates via AbstractList's index-based iterator; copyIntoArray writes from offset and returns
 * offset plus size.
 */
public abstract class BaseImmutableList<E> extends AbstractList<E> {
    @Override
    public ReadOnlyIterator<E> iterator() {
        final Iterator<E> elements = super.iterator();
        return new ReadOnlyIterator<E>() {
            @Override
            public boolean hasNext() {
                return elements.hasNext();
            }

            @Override
            public E next() {
                return elements.next();
            }
        };
    }

    public int copyIntoArray(Object[] dst, int offset) {
        for (int i = 0; i < size(); i++) {
            dst[offset + i] = get(i);
        }
        return offset + size();
    }
}
