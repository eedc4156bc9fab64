/*
 * Deferred result that can test whether an error or value matches.
 */
package unnamed;

import kotlinx.coroutines.Deferred;

public interface ErrorAwareFilter<T> extends Deferred<T> {
    boolean matchesError(Throwable error);
    boolean matchesValue(T value);

}
