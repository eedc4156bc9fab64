// Stands in for protobuf's Parser, which reads messages of one type.
package unnamed;

public interface Parser<T> {
}
