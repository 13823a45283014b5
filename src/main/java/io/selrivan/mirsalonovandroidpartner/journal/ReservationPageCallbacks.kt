/*
 * Page callbacks extending SuccessCallback with opening the service list.
 */
package io.selrivan.mirsalonovandroidpartner.journal

interface ReservationPageCallbacks: SuccessCallback {

    fun openServiceListFragment()
}
