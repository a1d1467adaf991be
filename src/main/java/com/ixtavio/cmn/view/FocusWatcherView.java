/*
 * Overrides nothing but the window focus callback, which it forwards to a single listener that
 * callers may set, replace or clear.
 */
package com.ixtavio.cmn.view;

import android.content.Context;
import android.view.View;

/** An empty view that tells its listener when its window gains or loses focus. */
public class FocusWatcherView extends View {

    private WindowFocusListener listener;

    public interface WindowFocusListener {
        void onWindowFocusChanged(boolean hasWindowFocus);
    }

    public FocusWatcherView(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier listener; null stops the forwarding.
     */
    public void setFocusListener(WindowFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // View's own handling runs before the listener is told.
        super.onWindowFocusChanged(hasWindowFocus);
        if (listener != null) {
            listener.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
