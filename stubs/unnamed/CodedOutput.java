// Stands in for protobuf's CodedOutputStream and its encoder subclass (their writes throw IOException there).
package unnamed;

public abstract class CodedOutput {
    public abstract void writeInt32(int fieldNumber, int value);

    public abstract static class Encoder extends CodedOutput {
        public abstract void writeUInt32NoTag(int value);

        public abstract void writeStringNoTag(String value);
    }
}
