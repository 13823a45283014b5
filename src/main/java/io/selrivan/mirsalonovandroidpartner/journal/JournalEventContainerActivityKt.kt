package io.selrivan.mirsalonovandroidpartner.journal

/**
 * Extra key for the event type, a JournalEventType name.
 */
const val JOURNAL_EVENT_TYPE = "journalEventType"
