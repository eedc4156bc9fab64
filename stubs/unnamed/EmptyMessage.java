// Stands in for protobuf's UnknownFieldSetLite, the unknown fields of a lite message.
package unnamed;

public final class EmptyMessage {
}
