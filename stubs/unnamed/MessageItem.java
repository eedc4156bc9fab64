// Stands in for a generated protobuf-lite message class that a message in the tree holds as a field.
package unnamed;

public final class MessageItem {
}
