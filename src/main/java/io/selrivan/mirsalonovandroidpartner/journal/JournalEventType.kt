/*
 * Event kinds whose names select which editor fragment the container shows.
 */
package io.selrivan.mirsalonovandroidpartner.journal

enum class JournalEventType {
    RESERVATION, EXPRESS_RESERVATION, REST_TIME
}
