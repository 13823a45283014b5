/*
 * The status dialog calls this host callback after a successful save.
 */
package io.selrivan.mirsalonovandroidpartner.journal

interface ReservationStatusDialogCallback {
    fun onSuccessDismissed()
}
