package com.evsatec.soundtest.ui.android.widgets;

import com.evsatec.soundtest.R;

import app.ui.binding.ButtonSpinnerTextBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Label, spinner and button, read from attributes the same way as CustomSpinnerCompat.
 */
public class CustomSpinnerCompatWithButton extends ConstraintLayout {

    ButtonSpinnerTextBinding binding;

    public CustomSpinnerCompatWithButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    // Helper method to initialize and set attributes from XML
    private void initAttributes(Context context, AttributeSet attrs) {
        // Inflate the custom layout
        binding = ButtonSpinnerTextBinding.inflate(LayoutInflater.from(context), this, true);

        // Get custom attribute values
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSpinnerCompatWithButton);
        String labelText = a.getString(R.styleable.CustomSpinnerCompatWithButton_customLabel); // Get label text from attributes
        binding.textView.setText(labelText); // Set label text

        // A per-instance id avoids duplicate spinner ids when more than one of these widgets is in
        // the same hierarchy.
        binding.spinner.setId(View.generateViewId()); // Generate a unique ID for the spinner

        a.recycle(); // Recycle TypedArray to free resources
    }

    public AppCompatButton getButton() {
        return binding.button;
    }

    public int getSelectedPosition() {
        // Returns -1 when nothing is selected.
        return binding.spinner.getSelectedItemPosition();
    }

    public AppCompatSpinner getSpinner() { // Method to get the internal Spinner
        return binding.spinner;
    }
}
