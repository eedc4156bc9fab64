// Stands in for Guava's ImmutableSet (its constructor and copyIntoArray are package-private there).
package unnamed;

import java.util.AbstractSet;

public abstract class BaseImmutableSet<E> extends AbstractSet<E> {
    /**
     * Abstract here, while Guava's ImmutableSet implements asList.
     */
    public abstract BaseImmutableList<E> asList();

    public abstract ReadOnlyIterator<E> typedIterator();

    public abstract int copyIntoArray(Object[] dst, int offset);
}
