package io.selrivan.mirsalonovandroidpartner

/**
 * Extra keys for the web view intent; the value name says html but the key carries the page
 * address.
 */
private const val URL_KEY = "html_data_key"

private const val TITLE_KEY = "title_key"
