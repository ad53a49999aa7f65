/*
 * Stores the notification id counter for Preference, starting at zero.
 */
package io.mirilin.ecogenie.fcm

import io.mirilin.ecogenie.storage.preference.PreferenceModel

class NotificationPreference(var messageId: Int = 0) : PreferenceModel()
