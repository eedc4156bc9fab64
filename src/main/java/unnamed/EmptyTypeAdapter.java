/*
 * Type adapter binding EmptyMessage to itself with no extra behavior.
 */
package unnamed;

public final class EmptyTypeAdapter extends TypeAdapterBase<EmptyMessage, EmptyMessage> {
}
