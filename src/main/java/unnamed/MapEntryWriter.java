/*
 * Writes protobuf extension fields held as map entries whose keys are ExtensionDescriptor objects.
 * getTagNumber reports the descriptor's field number, and writeField looks up the descriptor type
 * in ExtensionSwitchMaps.FIELD_TYPE, then calls the matching FieldWriters list method for repeated
 * extensions or a CodedStreamWriter method for single values. The same case number selects the
 * same value type in both branches; for example case 1 handles doubles and case 16 strings.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class MapEntryWriter extends EntryWriter<ProtoMessageBase.ExtensionDescriptor> {
  @Override
  public final int getTagNumber(Map.Entry<?, ?> entry) {
    // The entry key must be an ExtensionDescriptor; any other key type fails the cast.
    return ((ProtoMessageBase.ExtensionDescriptor) entry.getKey()).number;
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  @Override
  public final void writeField(Writer writer, Map.Entry<?, ?> fromEntry) {
    // The entry value must already have the Java type its case casts to, such as List<Long> for a
    // repeated case 3 or Integer for a single case 5.
    ProtoMessageBase.ExtensionDescriptor descriptor = (ProtoMessageBase.ExtensionDescriptor) fromEntry.getKey();
    // Repeated values go through FieldWriters with the packed flag from the descriptor, and the
    // writer is passed on without a cast.
    if (descriptor.isRepeated) {
      // Indexing by ordinal ties the case numbers to the declaration order of the type enum
      // through the FIELD_TYPE table.
      switch (ExtensionSwitchMaps.FIELD_TYPE[descriptor.type.ordinal()]) {
        case 1:
          FieldWriters.writeDoubleList(
              descriptor.number, (List<Double>) fromEntry.getValue(), writer, descriptor.isPacked);
          return;
        case 2:
          FieldWriters.writeFloatList(
              descriptor.number, (List<Float>) fromEntry.getValue(), writer, descriptor.isPacked);
          return;
        case 3:
          FieldWriters.writeInt64List(
              descriptor.number, (List<Long>) fromEntry.getValue(), writer, descriptor.isPacked);
          return;
        case 4:
          FieldWriters.writeUInt64List(
              descriptor.number, (List<Long>) fromEntry.getValue(), writer, descriptor.isPacked);
          return;
        case 5:
          FieldWriters.writeInt32List(
              descriptor.number, (List<Integer>) fromEntry.getValue(), writer, descriptor.isPacked);
          return;
        case 6:
          FieldWriters.writeFixed64List(
              descriptor.number, (List<Long>) fromEntry.getValue(), writer, descriptor.isPacked);
          return;
        case 7:
          FieldWriters.writeFixed32List(
              descriptor.number, (List<Integer>) fromEntry.getValue(), writer, descriptor.isPacked);
          return;
        case 8:
          FieldWriters.writeBoolList(
              descriptor.number, (List<Boolean>) fromEntry.getValue(), writer, descriptor.isPacked);
          return;
        case 9:
          FieldWriters.writeUInt32List(
              descriptor.number, (List<Integer>) fromEntry.getValue(), writer, descriptor.isPacked);
          return;
        case 10:
          FieldWriters.writeSFixed32List(
              descriptor.number, (List<Integer>) fromEntry.getValue(), writer, descriptor.isPacked);
          return;
        case 11:
          FieldWriters.writeSFixed64List(
              descriptor.number, (List<Long>) fromEntry.getValue(), writer, descriptor.isPacked);
          return;
        case 12:
          FieldWriters.writeSInt32List(
              descriptor.number, (List<Integer>) fromEntry.getValue(), writer, descriptor.isPacked);
          return;
        case 13:
          FieldWriters.writeSInt64List(
              descriptor.number, (List<Long>) fromEntry.getValue(), writer, descriptor.isPacked);
          return;
        case 14:
          // Case 14 writes through the same int32 list method as case 5.
          FieldWriters.writeInt32List(
              descriptor.number, (List<Integer>) fromEntry.getValue(), writer, descriptor.isPacked);
          return;
        case 15:
          // Bytes and string lists take no packed flag.
          FieldWriters.writeBytesList(descriptor.number,
              (List<ByteString>) fromEntry.getValue(), writer);
          return;
        case 16:
          FieldWriters.writeStringList(descriptor.number, (List<String>) fromEntry.getValue(), writer);
          return;
        case 17:
          // A null or empty group list writes nothing; otherwise the schema comes from the first
          // element's class and is passed for the whole list.
          List<?> group = (List<?>) fromEntry.getValue();
          if (group != null && !group.isEmpty()) {
            FieldWriters.writeGroupList(descriptor.number,
                (List<?>) fromEntry.getValue(), writer, SchemaRegistry.INSTANCE.getSchema((group.get(0).getClass())));
          }
          return;
        case 18:
          // Messages follow the same rule: nothing for a null or empty list, otherwise the first
          // element's class picks the schema.
          List<?> message = (List<?>) fromEntry.getValue();
          if (message != null && !message.isEmpty()) {
            FieldWriters.writeMessageList(descriptor.number,
                (List<?>) fromEntry.getValue(), writer, SchemaRegistry.INSTANCE.getSchema((message.get(0).getClass())));
          }
          return;
        // A type with no case here writes nothing.
        default:
          break;
      }
    } else {
      // Single values require the writer to be a CodedStreamWriter; any other Writer fails the
      // cast.
      switch (ExtensionSwitchMaps.FIELD_TYPE[descriptor.type.ordinal()]) {
        case 1:
          ((CodedStreamWriter) writer).writeDouble(descriptor.number, (Double) fromEntry.getValue());
          return;
        case 2:
          ((CodedStreamWriter) writer).writeFloat(descriptor.number, (Float) fromEntry.getValue());
          return;
        case 3:
          ((CodedStreamWriter) writer).writeInt64(descriptor.number, (Long) fromEntry.getValue());
          return;
        case 4:
          ((CodedStreamWriter) writer).writeUInt64(descriptor.number, (Long) fromEntry.getValue());
          return;
        // Int32 values go straight to the underlying output rather than through a writer method.
        case 5:
          ((CodedStreamWriter) writer).output.writeInt32(descriptor.number, (Integer) fromEntry.getValue());
          return;
        case 6:
          ((CodedStreamWriter) writer).writeFixed64(descriptor.number, (Long) fromEntry.getValue());
          return;
        case 7:
          ((CodedStreamWriter) writer).writeFixed32(descriptor.number, (Integer) fromEntry.getValue());
          return;
        case 8:
          ((CodedStreamWriter) writer).writeBool(descriptor.number, (Boolean) fromEntry.getValue());
          return;
        case 9:
          ((CodedStreamWriter) writer).writeUInt32(descriptor.number, (Integer) fromEntry.getValue());
          return;
        case 10:
          ((CodedStreamWriter) writer).writeSFixed32(descriptor.number, (Integer) fromEntry.getValue());
          return;
        case 11:
          ((CodedStreamWriter) writer).writeSFixed64(descriptor.number, (Long) fromEntry.getValue());
          return;
        case 12:
          ((CodedStreamWriter) writer).writeSInt32(descriptor.number, (Integer) fromEntry.getValue());
          return;
        case 13:
          ((CodedStreamWriter) writer).writeSInt64(descriptor.number, (Long) fromEntry.getValue());
          return;
        case 14:
          ((CodedStreamWriter) writer).output.writeInt32(descriptor.number, (Integer) fromEntry.getValue());
          return;
        case 15:
          ((CodedStreamWriter) writer).writeBytes(descriptor.number, (ByteString) fromEntry.getValue());
          return;
        case 16: {
          String value = (String) fromEntry.getValue();
          // The output is cast to CodedOutput.Encoder to reach its no-tag writes; for field 5 the
          // tag written next is 5 << 3 | 2 = 42, followed by the string.
          CodedOutput.Encoder encoder = (CodedOutput.Encoder) ((CodedStreamWriter) writer).output;
          // length-delimited tag, then the string itself
          encoder.writeUInt32NoTag(descriptor.number << 3 | 2);
          encoder.writeStringNoTag(value);
          return;
        }
        // A single group or message takes its schema from the value's own class.
        case 17:
          ((CodedStreamWriter) writer).writeGroup(descriptor.number, fromEntry.getValue(),
              SchemaRegistry.INSTANCE.getSchema((fromEntry.getValue().getClass())));
          return;
        case 18:
          ((CodedStreamWriter) writer).writeMessage(descriptor.number, fromEntry.getValue(),
              SchemaRegistry.INSTANCE.getSchema((fromEntry.getValue().getClass())));
          return;
        default:
          break;
      }
    }
  }
}
