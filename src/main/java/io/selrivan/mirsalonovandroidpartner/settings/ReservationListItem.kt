package io.selrivan.mirsalonovandroidpartner.settings

data class ReservationListItem (
    val title: String,
    val isChecked: Boolean,
    var checkEventType: Int
) : AbstractSettingsListItem() {
    /**
     * VIEW_TYPE_RESERVATION must stay unique among the AbstractSettingsListItem subclasses.
     */
    override val viewType: Int get() {
        return VIEW_TYPE_RESERVATION
    }
}
