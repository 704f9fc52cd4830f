/*
 * Labelled switch that reports toggles through the project's OnCheckedChangeListener. The platform
 * listener on the inner switch is installed once at construction and forwards isChecked to
 * whichever listener setCheckedChangeListener stored last. setChecked drives the inner switch
 * directly.
 */
package com.evsatec.soundtest.menuFragments.components;

import B0.Styleables;

import D0.SwitchCompatBinding;

import J0.OnCheckedChangeListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomSwitchCompat extends ConstraintLayout {
    SwitchCompatBinding binding;
    private OnCheckedChangeListener listener;

    public CustomSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        binding = SwitchCompatBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.CustomSwitchCompat);

        String labelText = a.getString(0);
        binding.label.setText(labelText);

        binding.switchCompat.setId(getId());
        // Installed here rather than in setCheckedChangeListener, so replacing the listener later
        // only swaps the field this callback reads.
        binding.switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onCheckedChanged(isChecked);
                }
            }
        });
        a.recycle();
    }

    /**
     * CompoundButton notifies its listener only when the state actually changes, so passing the
     * current state reports nothing, while a real change is forwarded even when made from code.
     */
    public void setChecked(boolean isChecked){
        binding.switchCompat.setChecked(isChecked);
    }

    public void setCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
