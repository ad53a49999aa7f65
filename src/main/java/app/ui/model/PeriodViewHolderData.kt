/*
 * Holds one period row's date, fee and time as preformatted strings for a list.
 */
package app.ui.model

import app.list.ListItem

data class PeriodViewHolderData(val date: String, val fee: String, val time: String) : ListItem
