/*
 * Holds the bottom bar's selected menu item as observable LiveData, and acts as a coroutine scope
 * whose context is taken from a scope built by Coroutines.createScope().
 */
package io.mirilin.ecogenie.ui.main

import android.app.Application
import android.view.MenuItem
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import coroutines.Coroutines

class BottomBarBehaviorViewModel(application: Application) : AndroidViewModel(application), CoroutineScope {
    private val coroutineScope = Coroutines.createScope()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    var selectedMenuItem = MutableLiveData<MenuItem>()
}
