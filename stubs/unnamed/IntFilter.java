// Stands in for protobuf's Internal.EnumVerifier: tells whether a number is one of an enum's values.
package unnamed;

public interface IntFilter {
    boolean contains(int number);
}
