/*
 * Shows a non-cancelable AlertDialog on the given screen and forwards its two buttons to a
 * DialogButtonListener; dismiss closes it and destroy drops the references.
 */
package com.ixtavio.mobad.cmn.service.download.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixtavio.cmn.module.ui.dialog.listener.DialogButtonListener;

/** A dialog that asks before a download: its buttons go to the listener. */
public class DownloadConfirmDialog {

    private Activity activity;
    private AlertDialog dialog;

    protected DownloadConfirmDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String message, String cancel, String ok, final DialogButtonListener listener) {
        // Not cancelable, so back and outside taps do not close it and the user must pick one of
        // the two buttons.
        dialog = new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // onCancel gets the pressed negative button's view and an empty int array.
                        listener.onCancel(((AlertDialog) d).getButton(which), new int[0]);
                    }
                })
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The positive button only calls onConfirm; the dialog closes through
                        // AlertDialog's own button handling.
                        listener.onConfirm();
                    }
                }).show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Lets go of the dialog and its screen. */
    public void destroy() {
        // Does not dismiss a dialog that is showing; call dismiss first.
        dialog = null;
        activity = null;
    }
}
