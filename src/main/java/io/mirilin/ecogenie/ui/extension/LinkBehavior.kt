/*
 * Lists the ways a link can be opened: nested web view, system browser or in-app.
 */
package io.mirilin.ecogenie.ui.extension

enum class LinkBehavior {
    NestedWebView,
    SystemBrowser,
    InApp,
}
