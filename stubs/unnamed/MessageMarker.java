// Stands in for protobuf's MessageLiteOrBuilder, the root interface of lite messages and builders.
package unnamed;

public interface MessageMarker {
}
