package com.evsatec.soundtest.ui.android.widgets;

import app.ui.binding.GuidelineSwitchBinding;

import app.listener.CheckedListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsatec.soundtest.R;

/**
 * Labelled switch that forwards checked changes to an optional CheckedListener.
 */
public class CustomSwitchCompat extends ConstraintLayout {

    GuidelineSwitchBinding binding;

    private CheckedListener listener;

    // Custom constructor for setting attributes
    public CustomSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    // Helper method to initialize and apply custom attributes from XML
    private void initAttributes(Context context, AttributeSet attrs) {
        // Inflate the custom layout
        binding = GuidelineSwitchBinding.inflate(LayoutInflater.from(context), this, true);

        // Obtain styled attributes from XML (if set)
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSwitchCompat);
        String labelText = a.getString(R.styleable.CustomSwitchCompat_customLabel); // Get label text attribute
        binding.textView.setText(labelText); // Set the label text
        binding.switchCompat.setId(View.generateViewId());

        binding.switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The listener is read at event time, so one set after construction still gets
                // events. Programmatic setChecked calls that change the state also arrive here.
                if (getListener(CustomSwitchCompat.this) != null) {
                    getListener(CustomSwitchCompat.this).onCheckedChanged(isChecked);
                }
            }
        });

        a.recycle(); // Recycle the TypedArray to free memory
    }

    // Method to check if the switch is checked
    public boolean isChecked() {
        return binding.switchCompat.isChecked(); // Return whether the switch is checked or not
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray container) {
        // Restores only this view's own state and skips the children, so the switch's checked
        // state is not brought back automatically. The owner must call setChecked.
        super.dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray container) {
        // Saves only this view's own state, never the child switch's state.
        super.dispatchFreezeSelfOnly(container);
    }

    // Method to programmatically set the switch state
    public void setChecked(boolean checked) {
        binding.switchCompat.setChecked(checked); // Set the switch as checked or unchecked
    }

    public void setCheckedChangeListener(CheckedListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor used by the anonymous listener above.
     */
    static CheckedListener getListener(CustomSwitchCompat view) {
        return view.listener;
    }
}
