// Stands in for the synthetic owner class protobuf's ByteString passes to its nested copiers.
package unnamed;

public final class ByteSequence {
}
