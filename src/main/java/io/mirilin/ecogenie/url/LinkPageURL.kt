/*
 * Maps each help or legal topic to the link the app opens, and logs a topic's selection as a
 * content-selection analytics event keyed by its ordinal.
 */
package io.mirilin.ecogenie.url

import io.mirilin.ecogenie.firebase.FirebaseHelper
import java.util.Locale

// The ordinal is sent as the page id, so the order of the entries matters.
enum class LinkPageURL {
    DUMMY,
    CANT_SEE_CUBE_BLUE_LIGHT,
    CANT_FIND_CUBE_BLE,
    CUBE_NOT_GREEN_LIGHT,
    CUBE_IS_BELONG_TO_ME,
    HOW_TO_TURN_ON_ECN,
    HOW_TO_GET_BROUTE_ID_PWD,
    TERMS_OF_SERVICE,
    PRIVACY_POLICY,
    CONTACT_EMAIL,
    ABOUT_FAQ,
    SMART_METER_CAL_ERROR,
    PRODUCT_HOME_PAGE,
    CANT_FIND_PIXI,
    BEEP_IR_POSITION,
    BEEP_LIGHT_FLASHING,
    BEEP_NOT_SUPPORT,
    BEEP_POWER_ON_FAIL,
    BEEP_CONTROL_FAIL,
    DEVICE_FORBIDDEN,
    GATEWAY_SKU_NOT_MATCH,
    INCORRECT_SERIAL_NUMBER, INVALID_USER,
    CANT_FIND_CAM,
    CANT_SEE_ATTO_GREEN_LIGHT,
    BLE_NOT_SUPPORT,
    HVSM_CAL_ERROR
    ;

    /**
     * Built once per entry on first read, so the locale in the query stays as it was at that
     * moment; for example, TERMS_OF_SERVICE (ordinal 7) under language "en" and country "US" gives
     * pageId=7&lang=en_US.
     */
    val URL: String by lazy {
        when (this) {
            CONTACT_EMAIL -> { // a mail address rather than a page
                "support@company.example"
            }

            // Reuses the product home page link instead of requesting page id 0.
            DUMMY -> {
                PRODUCT_HOME_PAGE.URL
            }

            else -> {
                "https://api.service.example/api/v1/pages?pageId=${this.ordinal}&lang=${Locale.getDefault().run { "${language}_$country" }}&pkgName=com.example.app"
            }
        }
    }

    /**
     * Sends the same number used as the page id, with content type "faq".
     */
    fun logFAQEvent() {
        FirebaseHelper.instance.logSelectContent(this.ordinal.toString(), "faq")
    }
}
