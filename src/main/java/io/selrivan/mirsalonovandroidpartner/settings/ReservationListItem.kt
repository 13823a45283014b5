package io.selrivan.mirsalonovandroidpartner.settings

data class ReservationListItem (
    val title: String,
    val isChecked: Boolean,
    var checkEventType: Int
) : AbstractSettingsListItem() {
    /**
     * View type 11 must stay unique among the AbstractSettingsListItem subclasses.
     */
    override val viewType: Int get() {
        return 11
    }
}
