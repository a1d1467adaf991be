/*
 * Callbacks for a dialog's cancel and confirm buttons; only cancel carries arguments.
 */
package com.ixtavio.cmn.module.ui.dialog.listener;

import android.view.View;

public interface DialogButtonListener {
    void onCancel(View view, int[] chooseItems);

    void onConfirm();
}
