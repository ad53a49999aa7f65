/*
 * Feeds two LiveData streams into OtherWiFiFragment, picked by mode: mode 0 hands each Event
 * unchanged to the fragment's own observer, and any other mode turns a Boolean into the enabled
 * state of the next button.
 */
package io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud;

import android.view.View;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.architecture.ui.button.FilledButton;
import io.mirilin.ecogenie.feneecohome.R;

import io.mirilin.ecogenie.architecture.util.Event;

/**
 * 设置 Wi-Fi
 */
public final class OtherWiFiObserver implements Observer<Object> {
    public final int mode;
    public final OtherWiFiFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        switch (this.mode) {
            case 0: {
                OtherWiFiFragment otherWiFiFragment = this.fragment;
                Event event = (Event) t;
                Intrinsics.checkNotNullParameter(otherWiFiFragment, "this$0");
                // All handling happens in the fragment's observer, so this branch adds no logic of
                // its own.
                otherWiFiFragment.getObserver().onChanged(event);
                return;
            }
            default: {
                OtherWiFiFragment otherWiFiFragment2 = this.fragment;
                Boolean bool = (Boolean) t;
                Intrinsics.checkNotNullParameter(otherWiFiFragment2, "this$0");
                // The button is looked up through the fragment's view cache on every emission
                // instead of being held in a field.
                View nextButton = (FilledButton) otherWiFiFragment2.findCachedView(R.id.nextButton);
                // A null Boolean fails this check and throws before the button is touched.
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                nextButton.setEnabled(bool.booleanValue());
                return;
            }
        }
    }

    public OtherWiFiObserver(OtherWiFiFragment otherWiFiFragment, int i) {
        this.mode = i;
        this.fragment = otherWiFiFragment;
    }
}
