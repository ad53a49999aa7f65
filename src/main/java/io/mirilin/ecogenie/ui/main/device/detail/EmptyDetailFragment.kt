/*
 * Fallback detail screen for models that have no dedicated fragment. It shows a message naming the
 * model passed in its navigation arguments.
 */
package io.mirilin.ecogenie.ui.main.device.detail

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.navigation.fragment.navArgs

import devicedetail.args.EmptyDetailFragmentArgs

import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.feneecohome.R

class EmptyDetailFragment : NDBaseFragment() {

    private val layoutId: Int? = R.layout.fragment_empty_detail
    private val args by navArgs<EmptyDetailFragmentArgs>()

    override val layoutResId: Int?
        get() = layoutId

    override val menuResId: Int?
        get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView returns the view just created, so this local shadows the parameter with the
        // same view.
        val view = requireView()
        // args.model comes from the "model" entry the activity puts in the start bundle.
        view.findViewById<TextView>(R.id.messageTextView).text =
            "fragment of ${args.model} is missing"
    }
}
