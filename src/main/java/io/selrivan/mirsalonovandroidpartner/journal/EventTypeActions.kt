/*
 * Callbacks for the two choices offered by ChooseEventTypeBottomSheet, each receiving that sheet.
 */
package io.selrivan.mirsalonovandroidpartner.journal

interface EventTypeActions {
    fun onRestTimeSelected(bottomSheet: ChooseEventTypeBottomSheet)
    fun onReservationSelected(bottomSheet: ChooseEventTypeBottomSheet)
}
