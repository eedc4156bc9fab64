package com.drarotix.app.vvm.token.transfer;

import java.util.List;

import androidx.lifecycle.Observer;
import kotlin.collections.EmptyList;
import unnamed.TokenListAdapter;

public final class ListObserver<T> implements Observer {
    public final TokenListAdapter adapter;
    @Override

    public void onChanged(Object t) {
        // A null list is replaced with EmptyList.INSTANCE, so the adapter always receives a list.
        adapter.setItems((List) t != null ? (List) t : EmptyList.INSTANCE);
    }
    
    public ListObserver(final TokenListAdapter adapter) {
        this.adapter = adapter;
    }
}
