/*
 * Shows the color sheet layout for inspection; in a release build the activity finishes right
 * after setting its content, so it never stays open.
 */
package io.mirilin.ecogenie.dbg

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.mirilin.ecogenie.feneecohome.BuildConfig
import io.mirilin.ecogenie.feneecohome.R

class ColorSheetActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_color_sheet_main)

        if(BuildConfig.BUILD_TYPE == "release") {
            finish()
        }
    }
}
