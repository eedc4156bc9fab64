// Stands in for protobuf's Writer (package-private there): writes repeated fields, packed or not.
package unnamed;

import java.util.List;

/**
 * Declares only repeated-field methods, unlike protobuf's Writer, which also has single-value,
 * map, group-boundary and fieldOrder methods.
 */
public interface Writer {
    void writeDoubleList(int fieldNumber, List<Double> value, boolean packed);

    void writeFloatList(int fieldNumber, List<Float> value, boolean packed);

    void writeInt64List(int fieldNumber, List<Long> value, boolean packed);

    void writeUInt64List(int fieldNumber, List<Long> value, boolean packed);

    void writeInt32List(int fieldNumber, List<Integer> value, boolean packed);

    void writeFixed64List(int fieldNumber, List<Long> value, boolean packed);

    void writeFixed32List(int fieldNumber, List<Integer> value, boolean packed);

    void writeBoolList(int fieldNumber, List<Boolean> value, boolean packed);

    void writeUInt32List(int fieldNumber, List<Integer> value, boolean packed);

    void writeSFixed32List(int fieldNumber, List<Integer> value, boolean packed);

    void writeSFixed64List(int fieldNumber, List<Long> value, boolean packed);

    void writeSInt32List(int fieldNumber, List<Integer> value, boolean packed);

    void writeSInt64List(int fieldNumber, List<Long> value, boolean packed);

    void writeBytesList(int fieldNumber, List<ByteString> value);

    void writeStringList(int fieldNumber, List<String> value);

    void writeGroupList(int fieldNumber, List<?> value, Schema schema);

    void writeMessageList(int fieldNumber, List<?> value, Schema schema);
}
