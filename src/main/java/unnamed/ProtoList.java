/*
 * Random-access list contract with a mutability flag, a call to make it immutable, and mutable
 * copies of a chosen capacity.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface ProtoList<E> extends List<E>, RandomAccess {
   boolean isMutable();

   void makeImmutable();

   ProtoList<E> mutableCopy(int capacity);
}
