/*
 * Map-field support where every map value is a ProtoMapField, a LinkedHashMap with an isMutable
 * flag. mergeFrom adds the right map's entries to the left, first swapping an immutable left for a
 * mutable copy. isImmutable and toImmutable read and clear that flag. newMapField starts each new
 * map from the contents of the shared DEFAULT_INSTANCE.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LiteMapSchema implements MapSchema {
   @Override
   public final MapMetadata<?, ?> forMapData(Object mapEntry) {
      DefaultMapEntry entry = (DefaultMapEntry) mapEntry;
      throw new NoSuchMethodError();
   }

   @Override
   public final Map<?, ?> forMapMetadata(Object mapField) {
      return (ProtoMapField) mapField;
   }

   @Override
   public final Object mergeFrom(Object left, Object right) {
      ProtoMapField target = (ProtoMapField) left;
      LinkedHashMap source = (ProtoMapField) right;
      // With an empty source, left is returned as it is, even when immutable, and nothing is
      // copied.
      if (!source.isEmpty()) {
         // an immutable target is replaced by a mutable copy before merging
         if (!target.isMutable) {
            // Example: an immutable empty target becomes a new empty map, and an immutable target
            // holding a=1 becomes a new map holding a=1; the original object is not modified in
            // either case.
            if (target.isEmpty()) {
               target = new ProtoMapField<>();
            } else {
               target = new ProtoMapField<>(target);
            }
         }

         target.ensureMutable();
         if (!source.isEmpty()) {
            target.putAll(source);
         }
      }

      // Callers must keep the returned map, because it may be a different object from left.
      return target;
   }

   @Override
   public final Map<?, ?> asMutableMap(Object map) {
      return (ProtoMapField) map;
   }

   @Override
   public final boolean isImmutable(Object map) {
      return !((ProtoMapField) map).isMutable;
   }

   @Override
   public final Object toImmutable(Object map) {
      ((ProtoMapField) map).isMutable = false;
      // The flag is changed on the passed map itself, and that same object is returned.
      return map;
   }

   @Override
   public final Object newMapField(Object defaultEntry) {
      LinkedHashMap defaults = ProtoMapField.DEFAULT_INSTANCE;
      // Empty defaults give a plain new map; otherwise the new map starts with a copy of the
      // defaults' entries.
      return defaults.isEmpty() ? new ProtoMapField<>() : new ProtoMapField<>(defaults);
   }

   @Override
   public final int getSerializedSize(int fieldNumber, Object mapData, Object mapMetadata) {
      ProtoMapField map = (ProtoMapField) mapData;
      DefaultMapEntry defaultEntry = (DefaultMapEntry) mapMetadata;
      // An empty map adds zero to the serialized size.
      if (map.isEmpty()) {
         return 0;
      } else {
         Iterator iterator = map.entrySet().iterator();
         if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            entry.getKey();
            entry.getValue();
            throw new NoSuchMethodError();
         } else {
            return 0;
         }
      }
   }
}
