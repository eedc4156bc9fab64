// Stands in for protobuf's CodedOutputStreamWriter (package-private there): writes single fields to its output.
package unnamed;

public abstract class CodedStreamWriter implements Writer {
    public final CodedOutput output;

    protected CodedStreamWriter(CodedOutput output) {
        this.output = output;
    }

    /**
     * Abstract here, while protobuf's CodedOutputStreamWriter passes each write to its
     * CodedOutputStream.
     */
    public abstract void writeDouble(int fieldNumber, double value);

    public abstract void writeFloat(int fieldNumber, float value);

    public abstract void writeInt64(int fieldNumber, long value);

    public abstract void writeUInt64(int fieldNumber, long value);

    public abstract void writeFixed64(int fieldNumber, long value);

    public abstract void writeFixed32(int fieldNumber, int value);

    public abstract void writeBool(int fieldNumber, boolean value);

    public abstract void writeUInt32(int fieldNumber, int value);

    public abstract void writeSFixed32(int fieldNumber, int value);

    public abstract void writeSFixed64(int fieldNumber, long value);

    public abstract void writeSInt32(int fieldNumber, int value);

    public abstract void writeSInt64(int fieldNumber, long value);

    public abstract void writeBytes(int fieldNumber, ByteString value);

    public abstract void writeGroup(int fieldNumber, Object value, Schema schema);

    public abstract void writeMessage(int fieldNumber, Object value, Schema schema);
}
