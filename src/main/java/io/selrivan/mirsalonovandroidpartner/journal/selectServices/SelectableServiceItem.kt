/*
 * Marks items the service list can show, each reporting a type string.
 */
package io.selrivan.mirsalonovandroidpartner.journal.selectServices

interface SelectableServiceItem {
    fun type(): String
}
