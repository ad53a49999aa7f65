/*
 * Describes dialog parts, each with a title. An action config carries a button style and a click
 * callback that takes a nullable Int, the action type and optional text. A message config carries
 * an input hint, validators, an input type, filters and an end icon mode.
 */
package io.mirilin.ecogenie.architecture.ui.dialog

import android.text.InputFilter
import android.text.InputType
import io.mirilin.ecogenie.architecture.ui.button.AlertActionButton
import validation.RegexValidator

abstract class DialogConfig(val title: String) {

    companion object {
        fun createInput(
            hint: String? = null,
            choices: List<RegexValidator>? = null,
            filters: Array<InputFilter>? = null,
            endIconMode: Int? = null,
        ): MessageConfig {

            return MessageConfig(
                title = "",
                hint = hint ?: "",
                choices = choices,
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
                filters = filters,
                endIconMode = endIconMode
            )
        }
    }

    class ActionConfig(
        title: String,
        val style: AlertActionButton.ActionStyle? = null,
        var onClick: ((Int?, DialogActionType, String?) -> Unit)? = null
    ) : DialogConfig(title)

    class MessageConfig(
        title: String,
        var hint: String,
        var choices: List<RegexValidator>?,
        val inputType: Int,
        val filters: Array<InputFilter>?,
        val endIconMode: Int?,
    ) : DialogConfig(title)
}
