package io.mirilin.ecogenie.ui.splash

/* result of the app update check */
enum class AppUpdateStatus {
    //up to date
    UP_TO_DATE,

    //flexible update
    FLEXIBLE,

    //immediate update
    IMMEDIATE
}
