// Stands in for protobuf's UnknownFieldSchema<T, B>, the base of the schema for unknown fields.
package unnamed;

/**
 * Empty, unlike protobuf's UnknownFieldSchema, which declares abstract methods.
 */
public abstract class TypeAdapterBase<T, B> {
}
