/*
 * Immutable name and flag pair with value equality, usable as a map key or set element.
 */
package unnamed;

public class KeyFlagPair {
    public final String name;
    public final boolean enabled;

    public KeyFlagPair(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && KeyFlagPair.class == obj.getClass()) {
            KeyFlagPair other = (KeyFlagPair) obj;
            if (this.enabled != other.enabled) {
                return false;
            } else {
                String thisName = this.name;
                String otherName = other.name;
                // Names compare by equals, and two null names count as equal.
                if (thisName != null) {
                    if (thisName.equals(otherName)) {
                        return true;
                    }

                    return false;
                } else if (otherName == null) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        String thisName = this.name;
        // A null name hashes as 0; for name "ab" and enabled true the result is 3105 * 31 + 1 =
        // 96256.
        int result = thisName != null ? thisName.hashCode() : 0;
        return result * 31 + (enabled ? 1 : 0);
    }

}
