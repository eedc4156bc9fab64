/*
 * Wraps a key store or cipher failure with a type tag, so a catcher can tell the two apart without
 * inspecting the cause.
 */
package unnamed;

/** A failure of the key store or of the encryption of a stored value. */
public final class KeystoreException extends RuntimeException {

    public final ErrorType type;

    public KeystoreException(Throwable cause, String message, ErrorType type) {
        super(message, cause);
        this.type = type;
    }

    public enum ErrorType {
        KEYSTORE_EXCEPTION,
        CRYPTO_EXCEPTION
    }
}
