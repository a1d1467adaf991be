package com.ixtavio.cmn.view.focus;

import com.ixtavio.cmn.view.FocusWatcherView;

/** A window focus listener, as FocusWatcherView takes it. */
public interface WindowFocusListener extends FocusWatcherView.WindowFocusListener {
}
