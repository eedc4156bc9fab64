/*
 * Hides a fragment's progress view when a page in the WebView finishes loading. The view is looked
 * up in the fragment on every callback, and if it is absent the step is skipped rather than
 * failing.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarotix.app.vvm.statistic.StatisticFragment;

/**
 * Hides the statistics page's progress bar once the map page has loaded.
 */
public final class MapWebViewClient extends WebViewClient {
    public final StatisticFragment fragment;

    public MapWebViewClient(StatisticFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        View progress = fragment.findCachedView(ViewIds.progress);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }
}
