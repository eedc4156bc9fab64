// Stands in for a generated protobuf-lite ...OrBuilder interface (a MessageLiteOrBuilder).
package unnamed;

public interface ProtoOrBuilder extends MessageMarker {
}
