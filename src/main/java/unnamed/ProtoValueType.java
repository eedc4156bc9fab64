/*
 * Lists value kinds, each holding its default: zeros, false, an empty string, a ByteString
 * constant, or null for ENUM and MESSAGE.
 */
package unnamed;

public enum ProtoValueType {
   INT(0),
   LONG(0L),
   FLOAT(0.0F),
   DOUBLE(0.0D),
   BOOLEAN(Boolean.FALSE),
   STRING(""),
   BYTE_STRING(ByteString.b),
   ENUM((Object)null),
   MESSAGE((Object)null);

   public final Object defaultValue;

   private ProtoValueType(Object defaultValue) {
      this.defaultValue = defaultValue;
   }
}
