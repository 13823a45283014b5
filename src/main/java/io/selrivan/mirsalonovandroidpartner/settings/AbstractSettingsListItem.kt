/*
 * Defines the base for settings list items, each of which reports a view type, and holds shared
 * integer constants in a companion object.
 */
package io.selrivan.mirsalonovandroidpartner.settings

/**
 * Base adapter item class for adapter implementation
 * */

abstract class AbstractSettingsListItem {

    abstract val viewType: Int

    /**
     * The three groups of constants use separate ranges (10s, 100s and 200s), so values from
     * different groups never collide.
     */
    companion object {
        const val VIEW_TYPE_JOURNAL = 10
        const val VIEW_TYPE_RESERVATION = 11
        const val VIEW_TYPE_TITLE = 12

        const val RESERVATION_OWNER = 200
        const val PAYMENT_TYPE = 201
        const val SOURCE = 202
        const val TIME = 203
        const val CLIENT_NAME = 204
        const val CLIENT_NUMBER = 205
        const val SERVICES = 206
        const val COMMENT = 207

        const val SCHEDULE = 100
        const val MASTERS_ORDER = 101
    }
}
