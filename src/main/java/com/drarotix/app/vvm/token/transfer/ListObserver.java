package com.drarotix.app.vvm.token.transfer;

import java.util.List;

import unnamed.Callback;
import unnamed.EmptyList;
import unnamed.TokenListAdapter;

public final class ListObserver<T> implements Callback {
    public final TokenListAdapter adapter;
    @Override

    public void w(Object t) {
        // A null list is replaced with EmptyList.a, so the adapter always receives a list.
        adapter.setItems((List) t != null ? (List) t : EmptyList.a);
    }
    
    public ListObserver(final TokenListAdapter adapter) {
        this.adapter = adapter;
    }
}
