package io.selrivan.mirsalonovandroidpartner.settings

data class ReservationListItem (
    val title: String,
    val isChecked: Boolean,
    var checkEventType: Int
) : AbstractSettingsListItem() {
    /**
     * View type 11 must stay unique among the AbstractSettingsListItem subclasses.
     */
    override fun getViewType(): Int {
        return 11
    }
}
