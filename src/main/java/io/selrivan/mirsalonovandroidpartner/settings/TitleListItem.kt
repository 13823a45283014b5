/*
 * Heading row in the settings list; the fragment renders it with the title layout.
 */
package io.selrivan.mirsalonovandroidpartner.settings

data class TitleListItem(val title:String):AbstractSettingsListItem(){
    override val viewType: Int get() {
        return VIEW_TYPE_TITLE
    }
}
