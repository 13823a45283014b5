package io.selrivan.mirsalonovandroidpartner.journal.selectServices

/**
 * A section header ("Популярные", "Все") between the services of the selection list.
 */
class Label(val name: String) : SelectableServiceItem {
    /**
     * Marks this item as a section header rather than a service.
     */
    override fun type(): String = TYPE_LABEL
}
