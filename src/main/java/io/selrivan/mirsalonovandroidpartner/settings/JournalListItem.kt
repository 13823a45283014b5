/*
 * Holds a settings row's title, description and click event type, and always reports
 * VIEW_TYPE_JOURNAL as its view type.
 */
package io.selrivan.mirsalonovandroidpartner.settings

data class JournalListItem(
    val title: String,
    val description: String,
    var clickEventType: Int
) : AbstractSettingsListItem() {
    override val viewType: Int
        get() {return VIEW_TYPE_JOURNAL}
}
