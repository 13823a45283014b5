package io.selrivan.core.model

/**
 * A screen's payload inside the server's envelope; setupEverything shows the empty overlay instead
 * of the content when isEmpty() is true.
 */
interface Container {
    /**
     * Called on the payload; true means the overlay replaces the content.
     */
    fun isEmpty(): Boolean
}
