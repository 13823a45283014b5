package io.selrivan.mirsalonovandroidpartner.journal

/**
 * Extra key for the event type; onCreate reads the same literal string.
 */
const val JOURNAL_EVENT_TYPE = "journalEventType"
