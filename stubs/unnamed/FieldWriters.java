// Stands in for protobuf's SchemaUtil list writers (package-private there): a non-empty list goes to the writer.
package unnamed;

import java.util.List;

/**
 * Unlike protobuf's SchemaUtil, whose list writers declare IOException, these stub methods declare
 * no checked exception, so callers here need no try or throws clause for them. Like SchemaUtil,
 * each one skips a null or empty list and otherwise passes the list straight to the matching
 * method of the writer.
 */
public final class FieldWriters {
    private FieldWriters() {
    }

    public static void writeDoubleList(int fieldNumber, List<Double> value, Writer writer, boolean packed) {
        if (value != null && !value.isEmpty()) writer.writeDoubleList(fieldNumber, value, packed);
    }

    public static void writeFloatList(int fieldNumber, List<Float> value, Writer writer, boolean packed) {
        if (value != null && !value.isEmpty()) writer.writeFloatList(fieldNumber, value, packed);
    }

    public static void writeInt64List(int fieldNumber, List<Long> value, Writer writer, boolean packed) {
        if (value != null && !value.isEmpty()) writer.writeInt64List(fieldNumber, value, packed);
    }

    public static void writeUInt64List(int fieldNumber, List<Long> value, Writer writer, boolean packed) {
        if (value != null && !value.isEmpty()) writer.writeUInt64List(fieldNumber, value, packed);
    }

    public static void writeInt32List(int fieldNumber, List<Integer> value, Writer writer, boolean packed) {
        if (value != null && !value.isEmpty()) writer.writeInt32List(fieldNumber, value, packed);
    }

    public static void writeFixed64List(int fieldNumber, List<Long> value, Writer writer, boolean packed) {
        if (value != null && !value.isEmpty()) writer.writeFixed64List(fieldNumber, value, packed);
    }

    public static void writeFixed32List(int fieldNumber, List<Integer> value, Writer writer, boolean packed) {
        if (value != null && !value.isEmpty()) writer.writeFixed32List(fieldNumber, value, packed);
    }

    public static void writeBoolList(int fieldNumber, List<Boolean> value, Writer writer, boolean packed) {
        if (value != null && !value.isEmpty()) writer.writeBoolList(fieldNumber, value, packed);
    }

    public static void writeUInt32List(int fieldNumber, List<Integer> value, Writer writer, boolean packed) {
        if (value != null && !value.isEmpty()) writer.writeUInt32List(fieldNumber, value, packed);
    }

    public static void writeSFixed32List(int fieldNumber, List<Integer> value, Writer writer, boolean packed) {
        if (value != null && !value.isEmpty()) writer.writeSFixed32List(fieldNumber, value, packed);
    }

    public static void writeSFixed64List(int fieldNumber, List<Long> value, Writer writer, boolean packed) {
        if (value != null && !value.isEmpty()) writer.writeSFixed64List(fieldNumber, value, packed);
    }

    public static void writeSInt32List(int fieldNumber, List<Integer> value, Writer writer, boolean packed) {
        if (value != null && !value.isEmpty()) writer.writeSInt32List(fieldNumber, value, packed);
    }

    public static void writeSInt64List(int fieldNumber, List<Long> value, Writer writer, boolean packed) {
        if (value != null && !value.isEmpty()) writer.writeSInt64List(fieldNumber, value, packed);
    }

    public static void writeBytesList(int fieldNumber, List<ByteString> value, Writer writer) {
        if (value != null && !value.isEmpty()) writer.writeBytesList(fieldNumber, value);
    }

    public static void writeStringList(int fieldNumber, List<String> value, Writer writer) {
        if (value != null && !value.isEmpty()) writer.writeStringList(fieldNumber, value);
    }

    public static void writeGroupList(int fieldNumber, List<?> value, Writer writer, Schema schema) {
        if (value != null && !value.isEmpty()) writer.writeGroupList(fieldNumber, value, schema);
    }

    public static void writeMessageList(int fieldNumber, List<?> value, Writer writer, Schema schema) {
        if (value != null && !value.isEmpty()) writer.writeMessageList(fieldNumber, value, schema);
    }
}
