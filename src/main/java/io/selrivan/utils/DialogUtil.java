package io.selrivan.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Small confirmation dialogs shared by the edit dialogs.
 */
public class DialogUtil {

    /**
     * Callback for the delete button; it is given nothing about which dialog or item it came from.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Asks before deleting; the message names what is deleted, e.g. "Удаление мастера "Анна"".
     * The listener runs only on the delete button, cancel just closes the dialog.
     */
    public static void showDeleteDialog(Context context, String message, OnConfirmListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(message)
                .setMessage("Вы уверены, что хотите удалить?")
                .setPositiveButton("Удалить", (dialog, which) -> {
                    // Dismissed first, so the dialog is already gone when the listener runs.
                    dialog.dismiss();
                    listener.onConfirm();
                })
                .setNegativeButton("Отмена", (dialog, which) -> dialog.cancel())
                .show();
    }
}
