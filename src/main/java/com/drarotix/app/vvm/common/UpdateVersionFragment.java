/*
 * Shows the update prompt as a full-screen dialog over a transparent window, with the update URL
 * taken from the "url" argument. onCreate reads the URL before the view exists. onViewCreated then
 * attaches one UpdateClickListener per control, and those listeners read updateUrl and dismiss the
 * dialog. Views are found through a per-fragment id cache, which onDestroyView empties.
 */
package com.drarotix.app.vvm.common;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.drarotix.app.R;

import java.util.HashMap;

import unnamed.Intrinsics;
import unnamed.ViewIds;

public final class UpdateVersionFragment extends DialogFragment {
    /**
     * Maps view ids to the views found in the current hierarchy. It is created lazily and cleared
     * when the view is destroyed, so a recreated view is looked up afresh.
     */
    public HashMap viewCache;
    /**
     * Null when there are no arguments or no "url" entry; the update click then skips opening a
     * link and only dismisses.
     */
    public String updateUrl;



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.DialogTheme_FullScreen);
        Bundle arguments = getArguments();
        updateUrl = arguments != null ? arguments.getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.throwParameterIsNullException("inflater");
            throw null;
        }
        View inflate = inflater.inflate(R.layout.fragment_update_dialog, container);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026update_dialog, container)");
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onStart() {
        Window dialogWindow;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && (dialogWindow = dialog.getWindow()) != null) {
            // -1 is MATCH_PARENT for both width and height. Nothing is resized when there is no
            // dialog.
            dialogWindow.setLayout(-1, -1);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }
        // Codes 0, 1 and 2 map to the update button, the close icon and the root area. The close
        // icon and a tap on the root both just dismiss.
        findCachedView(ViewIds.updateButton).setOnClickListener(new UpdateClickListener(0, this));
        findCachedView(ViewIds.closeImageView).setOnClickListener(new UpdateClickListener(1, this));
        findCachedView(ViewIds.updateRoot).setOnClickListener(new UpdateClickListener(2, this));
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // Keys are autoboxed ids. A lookup that finds nothing stores null, so the next call for
        // that id searches again. When there is no view yet, null is returned and nothing is
        // cached.
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return (View) view;
    }
}
