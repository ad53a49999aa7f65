package io.mirilin.ecogenie.storage.preference.data

import io.mirilin.ecogenie.storage.preference.PreferenceModel

/** 配置頁面顯示 key 值 */
class SettingConfig(
    var showWalkThrough: Boolean = true,
    var showDeviceCoachView: Boolean = true,
    var showSigInWithBiometrics: Boolean = true,
    var showEnableBiometrics: Boolean = true
) : PreferenceModel() {
}
