/*
 * Preference record holding the debug expiry time in epoch milliseconds, zero when unset.
 */
package io.mirilin.ecogenie.dbg

import io.mirilin.ecogenie.storage.preference.PreferenceModel

class DebugPreference(
    var dbgExpiredAt: Long = 0
): PreferenceModel()
