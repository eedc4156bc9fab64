// Stands in for protobuf's MapEntryLite.Metadata, the key and value types of a map entry.
package unnamed;

public final class MapMetadata<K, V> {
}
