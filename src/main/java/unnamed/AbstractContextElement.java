/*
 * A coroutine context element that holds one key and leaves folding, lookup, key removal and
 * combining to the Kotlin default implementations for elements. Each override first rejects a null
 * argument through the Intrinsics helper, then forwards to the matching DefaultImpls method with
 * this object as the element.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public abstract class AbstractContextElement implements CoroutineContext.Element {
    /**
     * Returned by getKey, so DefaultImpls.get and minusKey compare the requested key against this
     * one.
     */
    public final CoroutineContext.Key<?> key;

    public AbstractContextElement(CoroutineContext.Key<?> key) {
        // If the helper ever returns instead of throwing, throw null still ends the call with a
        // NullPointerException.
        if (key == null) {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        }
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        if (operation == null) {
            Intrinsics.throwParameterIsNullException("operation");
            throw null;
        }
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> elementKey) {
        if (elementKey == null) {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        }
        return CoroutineContext.Element.DefaultImpls.get(this, elementKey);
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> elementKey) {
        if (elementKey == null) {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        }
        return CoroutineContext.Element.DefaultImpls.minusKey(this, elementKey);
    }

    /**
     * The combined context comes from DefaultImpls.plus; this class adds nothing beyond the null
     * check.
     */
    @Override
    public CoroutineContext plus(CoroutineContext context) {
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }
}
