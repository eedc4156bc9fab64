// Stands in for protobuf's ExtensionSchema (package-private there): the field number and the writing of an extension.
package unnamed;

import java.util.Map;

public abstract class EntryWriter<T> {
    public abstract int getTagNumber(Map.Entry<?, ?> entry);

    public abstract void writeField(Writer writer, Map.Entry<?, ?> entry);
}
