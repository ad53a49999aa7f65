/*
 * Kinds of gateway location: none, a postal code, or coordinates.
 */
package io.mirilin.ecogenie.ui.devicesettings.location.view

enum class LocationType {
    NONE,
    JP,
    OTHER
}
