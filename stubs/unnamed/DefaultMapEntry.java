// Stands in for protobuf's MapEntryLite, the default entry of a map field.
package unnamed;

public final class DefaultMapEntry {
}
