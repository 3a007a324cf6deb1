/*
 * Relays each scroll change to at most one callback, which can be set or replaced at any time and
 * is skipped while null.
 */
package com.tormeria.interimaires.app.container.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its scroll changes to a callback, for devices older than API 23 where
 * View.setOnScrollChangeListener does not exist.
 */
public class ObservableWebView extends WebView {

    private OnScrollChangedCallback onScrollChangedCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs first; the callback then gets the new offsets and the previous
        // ones, in pixels.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScroll(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }

    public interface OnScrollChangedCallback {
        /**
         * l and t are the new horizontal and vertical scroll offsets, oldl and oldt the previous
         * ones.
         */
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
