// Stands in for protobuf's SmallSortedMap (package-private there): the owner of SortedMapEntry, refusing changes once immutable.
package unnamed;

public class SortedEntryMap {
    public boolean isImmutable;

    public static void checkMutable(SortedEntryMap map) {
        if (map.isImmutable) {
            throw new UnsupportedOperationException();
        }
    }
}
