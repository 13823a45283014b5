package io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels

/**
 * Status of an API request
 */
enum class ApiStatus {
    /**
     * LOADING while a request runs, then ERROR or DONE once it ends.
     */
    LOADING, ERROR, DONE
}
