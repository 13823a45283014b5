package io.selrivan.libs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import io.selrivan.mirsalonovandroidpartner.R;

/**
 * Message and confirmation dialogs. The static helpers show a message with one button; an
 * instance shows a yes/no question and reports the answer to its OnButtonClickListener.
 */
public class Alert {

    /**
     * Answers from an instance's yes/no dialog; which is the clicked button's value as the dialog
     * reports it.
     */
    public interface OnButtonClickListener {
        void yesButtonClicked(DialogInterface dialog, int which);

        void noButtonClicked(DialogInterface dialog, int which);
    }

    private final Context mContext;

    /**
     * Read when a button is clicked, not when the dialog is built, so it may be set or replaced
     * while the dialog is open.
     */
    private OnButtonClickListener mListener;

    public Alert(Context context) {
        this.mContext = context;
    }

    /**
     * Callers set the listener after showing the dialog, so the buttons read it when clicked.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The yes/no question without a title.
     */
    public void showAlertDialog(String message) {
        showAlertDialog(null, message);
    }

    public void showAlertDialog(String title, String message) {
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // With no listener set, either button only closes the dialog.
                    if (mListener != null) mListener.yesButtonClicked(dialog, which);
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    if (mListener != null) mListener.noButtonClicked(dialog, which);
                })
                .show();
    }

    /**
     * A message with a single close button; a non-cancelable one closes only through that button.
     */
    public static void showDialogWithCloseButton(Context context, String message, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(R.string.close, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * An OK dialog without a title; its button only dismisses it.
     */
    public static void showDialogWithPositiveButton(Context context, String message) {
        showDialogWithPositiveButton(context, null, message);
    }

    public static void showDialogWithPositiveButton(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
