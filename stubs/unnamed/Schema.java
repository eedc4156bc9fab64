// Stands in for protobuf's Schema, the reader and writer of one message type.
package unnamed;

public interface Schema {
}
