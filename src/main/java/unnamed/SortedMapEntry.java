/*
 * Map entry ordered by its Comparable key and tied to an owning SortedEntryMap. compareTo compares
 * keys only, while equals and hashCode use both key and value as Map.Entry requires. So two
 * entries with the same key and different values compare as 0 yet are unequal. setValue calls the
 * owner's mutability check before it writes.
 */
package unnamed;

import java.util.Map;

public final class SortedMapEntry implements Comparable, Map.Entry {
   public final Comparable key;
   public final SortedEntryMap owner;
   public Object value;

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final int compareTo(Object other) {
      // Throws ClassCastException when other is not a SortedMapEntry, and NullPointerException
      // when this key is null.
      return this.key.compareTo(((SortedMapEntry) other).key);
   }

   @Override
   public final Object getKey() {
      return this.key;
   }

   @Override
   public final Object setValue(Object newValue) {
      // The check runs before the write, so if it throws, the old value stays in place.
      SortedEntryMap.checkMutable(this.owner);
      Object oldValue = this.value;
      this.value = newValue;
      return oldValue;
   }

   @Override
   public final String toString() {
      String keyText = String.valueOf(this.key);
      String valueText = String.valueOf(this.value);
      int keyLength = keyText.length() + 1;
      // The first argument is the total length of key, "=" and value: for key "a" and value "b", 1
      // + 1 + 1 = 3.
      return StringConcat.join(valueText.length() + keyLength, keyText, "=", valueText);
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         // Any Map.Entry implementation can compare equal, not only this class.
         Map.Entry entry = other instanceof Map.Entry ? (Map.Entry) other : null;
         if (entry == null) {
            return false;
         }

         Object otherPart;
         // A null key matches only a null key in the other entry.
         if (this.key == null) {
            otherPart = entry.getKey();
            if (!(otherPart == null)) {
               return false;
            }
         } else {
            otherPart = entry.getKey();
            if (!this.key.equals(otherPart)) {
               return false;
            }
         }

         if (this.value == null) {
            otherPart = entry.getValue();
            if (otherPart == null) {
               return true;
            }
         } else {
            otherPart = entry.getValue();
            if (this.value.equals(otherPart)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      Comparable key = this.key;
      int keyHash;
      if (key == null) {
         keyHash = 0;
      } else {
         keyHash = key.hashCode();
      }

      Object value = this.value;
      int valueHash = 0;
      if (value != null) {
         valueHash = value.hashCode();
      }

      // Key and value hashes are XORed, with null counting as 0; for example, a null key and a
      // value hashing to 5 give 5.
      return keyHash ^ valueHash;
   }

   public SortedMapEntry(SortedEntryMap owner, Comparable key, Object value) {
      this.owner = owner;
      this.key = key;
      this.value = value;
   }

   public SortedMapEntry(SortedEntryMap owner, Map.Entry entry) {
      // The key is cast to Comparable, so a key that is not Comparable throws ClassCastException
      // here.
      this(owner, (Comparable) entry.getKey(), entry.getValue());
   }
}
