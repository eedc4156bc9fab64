package unnamed;

public abstract class AbstractContextElement implements ElementContext.Element {
    public final ElementContext.Key<?> key;

    public AbstractContextElement(ElementContext.Key<?> key) {
        if (key == null) {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        }
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super ElementContext.Element, ? extends R> operation) {
        if (operation == null) {
            Intrinsics.throwParameterIsNullException("operation");
            throw null;
        }
        return ElementContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public <E extends ElementContext.Element> E get(ElementContext.Key<E> elementKey) {
        if (elementKey == null) {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        }
        return ElementContext.Element.DefaultImpls.get(this, elementKey);
    }

    @Override
    public ElementContext.Key<?> getKey() {
        return this.key;
    }

    @Override
    public ElementContext minusKey(ElementContext.Key<?> elementKey) {
        if (elementKey == null) {
            Intrinsics.throwParameterIsNullException("key");
            throw null;
        }
        return ElementContext.Element.DefaultImpls.minusKey(this, elementKey);
    }

    @Override
    public ElementContext plus(ElementContext context) {
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        return ElementContext.Element.DefaultImpls.plus(this, context);
    }
}
