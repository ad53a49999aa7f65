package viewbinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.button.OutlinedButton
import io.mirilin.ecogenie.architecture.ui.button.RoundButton
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput

/** The views of layout fragment_set_location that SetLocationFragment uses. */
class SetLocationBinding(
    val root: ConstraintLayout,
    val addressTextInput: TextInput,
    val confirmButton: FilledButton,
    val deviceSetupSteps: TextView,
    val locationJPButton: RoundButton,
    val locationList: RecyclerView,
    val locationOtherButton: RoundButton,
    val postalCodeEditText: TextInput,
    val skipButton: OutlinedButton,
    val swipe: SwipeRefreshLayout
)
