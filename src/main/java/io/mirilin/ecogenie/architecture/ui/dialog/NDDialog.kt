/*
 * Builds one dialog window from a config. A loading frame layout is inflated first, and content
 * goes into its stub from a layout chosen by type, or a custom view is added beside the stub. For
 * non-custom types, title, message, input and both buttons are found by id, tagged, and filled by
 * bindComponent. Typed text is kept in inputText for whichever callback finally runs.
 */
package io.mirilin.ecogenie.architecture.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import io.mirilin.ecogenie.architecture.ui.button.AlertActionButton
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.extension.applyDynamicColor
import java.util.Locale

/**
 * Builds an AlertDialog from config. Buttons and the close icon go through dispatchAction, which
 * dismisses first and runs the matching callback from the dismiss listener; a platform cancel runs
 * the cancel callback from the cancel listener.
 */
class NDDialog(context: Context, val config: DialogConfig2) {

    /**
     * Each name except CUSTOM selects a layout named after it; for example, HORIZONTAL_ACTION
     * looks up arch_component_dialog_horizontal_action_type.
     */
    enum class Type {
        INPUT,
        VERTICAL_ACTION,
        HORIZONTAL_ACTION,
        FULLSCREEN_LOADING,
        CUSTOM,
    }

    /**
     * Set as a view tag before binding, so bindComponent can tell which config field a view shows.
     */
    enum class ComponentTag {
        TITLE,
        MESSAGE,
        INPUT,
        MAIN_ACTION,
        SECONDARY_ACTION,
    }

    val dialog: AlertDialog
    /**
     * Cancelled on dismiss and on cancel, so a pending countdown stops once the dialog closes
     * another way.
     */
    var timer: DialogTimer? = null
    /**
     * Holds the latest text reported by the input's afterTextChanged; it stays null until then and
     * is passed to every callback.
     */
    var inputText : String? = null

    init {
        val builder = AlertDialog.Builder(context)
        val loadingView = LayoutInflater.from(context).inflate(R.layout.arch_component_dialog_loading, null)
        builder.setView(loadingView)
        builder.setCancelable(config.isCancelable)
        dialog = builder.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Runs only on a cancel (back press, outside touch or cancel()), not on dismissals made
        // through dismiss below.
        dialog.setOnCancelListener {
            timer?.cancel()
            config.cancelCallback?.invoke(config.status, DialogActionType.CANCEL, inputText)
        }

        val containerStub = loadingView.findViewById<ViewStub>(R.id.arch_component_dialog_container_stub)
        // A custom dialog may supply a layout resource; otherwise the layout is looked up by type name
        val layoutResource = when (config.type) {
            Type.CUSTOM -> {
                config.contentLayoutResource
            }
            else -> {
                // getIdentifier returns 0 when no such layout exists, and null resources also fall
                // back, so any unmatched type gets the vertical action layout; for example, INPUT
                // looks up arch_component_dialog_input_type.
                val layoutId = context.getResources()?.getIdentifier(
                    "arch_component_dialog_${config.type.name.lowercase(Locale.ENGLISH)}_type",
                    "layout",
                    context.packageName
                ) ?: R.layout.arch_component_dialog_vertical_action_type
                if (layoutId != 0) layoutId else R.layout.arch_component_dialog_vertical_action_type
            }
        }
        // This is null only for CUSTOM without a layout resource; a view instance is then
        // required, or require throws IllegalArgumentException.
        val contentView = if (layoutResource != null) {
            containerStub.layoutResource = layoutResource
            containerStub.inflate()
        } else {
            val customView = config.contentLayoutView
            require(customView != null) { "Custom type need define the content layout resource or view instance." }
            (containerStub.parent as? ViewGroup)?.addView(customView)
            customView
        }

        if (config.type == Type.FULLSCREEN_LOADING) {
            contentView.findViewById<LottieAnimationView>(R.id.arch_component_dialog_anim).applyDynamicColor()
        }

        if (config.type != Type.CUSTOM) {
            // Lookups use nullable types because a layout may lack a view; bindComponent on null
            // falls to its empty branch and does nothing.
            contentView.findViewById<TextView?>(R.id.arch_component_dialog_title).apply {
                this?.tag = ComponentTag.TITLE
            }.bindComponent(config, null)

            contentView.findViewById<FrameLayout?>(R.id.arch_component_dialog_message_container).apply {
                // A text message is inflated into a fresh stub that fills the container, a view
                // message is added as given, and any other message leaves the container empty.
                when (val message = config.message) {
                    is DialogMessage.TextMessage -> {
                        if (this != null) {
                            val messageStub = ViewStub(context).apply {
                                id = View.generateViewId()
                            }
                            addView(messageStub, FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            ))
                            messageStub.layoutResource = R.layout.arch_component_dialog_simple_message_view
                            (messageStub.inflate() as TextView).text = message.message
                        }
                    }
                    is DialogMessage.ViewMessage -> {
                        this?.addView(message.view)
                    }
                    else -> {
                    }
                }
            }
            // This dedicated message view shows the same text as a text message and is hidden for
            // view messages or none.
            contentView.findViewById<TextView?>(R.id.arch_component_dialog_message).apply {
                this?.tag = ComponentTag.MESSAGE
            }.bindComponent(config, null)

            val textInput = contentView.findViewById<TextInput?>(R.id.arch_component_dialog_text_input).apply {
                this?.tag = ComponentTag.INPUT
            }
            textInput.bindComponent(config, null)
            // Keeps inputText in step with the field, so whichever callback runs receives the
            // final text.
            textInput?.afterTextChanged = {
                inputText = it
            }
            val mainActionButton = contentView.findViewById<AlertActionButton?>(R.id.arch_component_dialog_main_action_button)
            val choices = config.inputAction?.choices
            // Any configured validator makes the main button start disabled; null or empty choices
            // leave it enabled. The button then becomes the input's sole submit button.
            mainActionButton?.isEnabled = choices.isNullOrEmpty()
            textInput?.submitButtons?.apply {
                clear()
                addAll(arrayOf(mainActionButton))
            }
            textInput?.apply {
                // This runs inside textInput?.apply, so the close icon appears only for layouts
                // that contain a text input.
                val closeImageView = loadingView.findViewById<ImageView>(R.id.arch_component_dialog_close)
                closeImageView.visibility = View.VISIBLE

                closeImageView.setOnClickListener { dispatchAction(DialogActionType.CANCEL) }
            }

            textInput?.editText?.apply {
                // Configured filters replace the field's own; without them the existing filters
                // stay.
                this.filters = config.inputAction?.filters ?: this.filters
            }
            textInput?.editText?.apply {
                // Without an input config the field falls back to plain text, overriding whatever
                // the layout set.
                this.inputType = config.inputAction?.inputType ?: InputType.TYPE_CLASS_TEXT
            }
            textInput?.apply {
                this.endIconMode = config.inputAction?.endIconMode ?: 0
            }

            contentView.findViewById<AlertActionButton?>(R.id.arch_component_dialog_main_action_button).apply {
                this?.tag = ComponentTag.MAIN_ACTION
            }.bindComponent(config) {
                dispatchAction(DialogActionType.MAIN)
            }
            contentView.findViewById<AlertActionButton?>(R.id.arch_component_dialog_secondary_action_button).apply {
                this?.tag = ComponentTag.SECONDARY_ACTION
            }.bindComponent(config) {
                dispatchAction(DialogActionType.SECONDARY)
            }

            // Cancelling by back press or by an outside touch fires the cancel listener, which
            // runs the cancel callback.
            dialog.setCancelable(config.isCancelable)
            dialog.setCanceledOnTouchOutside(config.isOutsideCancelable)
            // Only a loading dialog that allows outside cancel treats a tap on the content's
            // parent as cancel. The tap goes through dispatchAction, so the cancel callback runs
            // from the dismiss listener rather than the cancel listener.
            if (config.type == Type.FULLSCREEN_LOADING && config.isOutsideCancelable) (contentView.parent as View).setOnClickListener {
                dispatchAction(DialogActionType.CANCEL)
            }
        } else {
            val closeImageView = loadingView.findViewById<ImageView>(R.id.arch_component_dialog_close)
            closeImageView.visibility = View.VISIBLE
            closeImageView.setOnClickListener { dispatchAction(DialogActionType.CANCEL) }
        }
    }

    /**
     * Dispatches on the receiver's runtime type, so the branch order decides a view that matches
     * more than one; a null receiver matches none.
     */
    fun <T : View?> T.bindComponent(config: DialogConfig2, onClick: ((DialogConfig2) -> Unit)?) {
        when (this) {
            is AlertActionButton -> {
                // Unset styles default by role: secondary is TEXT in vertical layouts and OUTLINED
                // otherwise, and main is FILLED.
                actionStyle = if (tag == ComponentTag.SECONDARY_ACTION) {
                    config.secondaryAction?.style ?: if (config.type == Type.VERTICAL_ACTION) AlertActionButton.ActionStyle.TEXT else AlertActionButton.ActionStyle.OUTLINED
                } else {
                    config.mainAction?.style ?: AlertActionButton.ActionStyle.FILLED
                }
                val actionText = when (tag) {
                    ComponentTag.MAIN_ACTION -> {
                        config.mainAction?.title
                    }
                    ComponentTag.SECONDARY_ACTION -> {
                        config.secondaryAction?.title
                    }
                    else -> {
                        null
                    }
                }
                // A missing title hides the button and leaves it without a click listener.
                if (actionText == null) {
                    text = ""
                    visibility = View.GONE
                } else {
                    text = actionText
                    setOnClickListener { onClick?.invoke(config) }
                }
            }
            is TextInput -> {
                // Validation rules are applied only when choices is non-null; the hint defaults to
                // empty.
                hint = config.inputAction?.hint ?: ""
                config.inputAction?.choices?.let {
                    TextInput.applyRules(this, it)
                }
            }
            is TextView -> {
                val text = when(tag) {
                    ComponentTag.TITLE -> {
                        config.title
                    }
                    ComponentTag.MESSAGE -> {
                        when(val message = config.message) {
                            is DialogMessage.TextMessage -> message.message
                            else -> null
                        }
                    }
                    else -> {
                        null
                    }
                }
                // Null and empty text both hide the view, so an empty title is hidden rather than
                // shown blank.
                if (text == null) {
                    this.text = ""
                    this.visibility = View.GONE
                } else {
                    this.text = text
                    this.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                }
            }
            else -> {

            }
        }
    }

    /**
     * Maps each type to its callback, skipping absent ones, and runs it only after the dialog is
     * dismissed. CANCEL here bypasses the cancel listener, since dismiss does not fire it.
     */
    fun dispatchAction(type: DialogActionType) {
        dismiss {
            when (type) {
                DialogActionType.MAIN -> config.mainAction?.onClick?.invoke(config.status, type, inputText)
                DialogActionType.SECONDARY -> config.secondaryAction?.onClick?.invoke(config.status, type, inputText)
                DialogActionType.TIMEOUT -> config.timeoutCallback?.invoke(config.status, type, inputText)
                DialogActionType.CANCEL -> config.cancelCallback?.invoke(config.status, type, inputText)
            }
        }
    }

    fun isShowing() = dialog.isShowing

    /**
     * Each call replaces the dismiss listener, so only the latest onDismiss runs. Cancelling the
     * timer first stops the countdown before it can close the dialog again.
     */
    fun dismiss(onDismiss: (() -> Unit)?) {
        timer?.cancel()
        dialog.setOnDismissListener { onDismiss?.invoke() }
        dialog.dismiss()
    }

}
