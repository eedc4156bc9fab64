// Stands in for protobuf's ProtobufArrayList (package-private there): a list that can be made immutable.
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class ProtoArrayList<E> extends AbstractList<E> implements ProtoList<E> {
    public static final ProtoArrayList<Object> EMPTY_LIST = new ProtoArrayList<>(new ArrayList<>(0));

    static {
        EMPTY_LIST.makeImmutable();
    }

    private final List<E> list;
    private boolean isMutable = true;

    public ProtoArrayList(List<E> list) {
        this.list = list;
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void add(int index, E element) {
        ensureIsMutable();
        list.add(index, element);
        modCount++;
    }

    @Override
    public E set(int index, E element) {
        ensureIsMutable();
        // Leaves modCount unchanged, though ProtobufArrayList's set bumps it.
        return list.set(index, element);
    }

    @Override
    public E remove(int index) {
        ensureIsMutable();
        modCount++;
        return list.remove(index);
    }

    @Override
    public boolean isMutable() {
        return isMutable;
    }

    @Override
    public void makeImmutable() {
        isMutable = false;
    }

    @Override
    public ProtoList<E> mutableCopy(int capacity) {
        if (capacity < size()) {
            throw new IllegalArgumentException();
        }
        List<E> copy = new ArrayList<>(capacity);
        copy.addAll(list);
        return new ProtoArrayList<>(copy);
    }

    private void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
