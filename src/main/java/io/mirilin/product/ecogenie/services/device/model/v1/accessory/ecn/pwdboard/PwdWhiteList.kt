/*
 * Groups whitelist items by string key in insertion order; an unknown key reads as an empty list,
 * and adding under an existing key replaces its list.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard

import com.squareup.moshi.JsonClass

import java.util.LinkedHashMap

/**
 * Represents the whitelist of PwdBoard.
 */
@JsonClass(generateAdapter = false)
class PwdWhiteList {
    private val map = LinkedHashMap<String, List<PwdWhiteListItem>>()

    fun getList(key: String) = map[key] ?: listOf()

    fun addItem(key: String, itemList: List<PwdWhiteListItem>) {
        map[key] = itemList
    }
}
