package com.evsatec.soundtest.ui.android.widgets;


import app.dranevel.NameCallback;

import app.ui.binding.SpinnerFormBinding;

import com.evsatec.soundtest.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

/**
 * Labelled spinner built from SpinnerFormBinding. The label text comes from the first attribute in
 * R.styleable.CustomSpinnerCompat.
 */
public class CustomSpinnerCompat extends ConstraintLayout {

    SpinnerFormBinding binding;

    // Custom constructor for setting attributes
    public CustomSpinnerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    // Method to populate the spinner with data
    public static void populateSpinner(Context context, Spinner spinner, List<String> items, int selectedPosition, NameCallback callback) {
        // Create the spinner adapter using a custom layout and data list
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_centered, items);
        // Set the dropdown view to a simple spinner item
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Attach the adapter to the spinner
        spinner.setAdapter(adapter);
        // Set the default selected position
        spinner.setSelection(selectedPosition);
        // Set listener to handle item selection
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Get the selected item
                String selectedItem = parent.getItemAtPosition(position).toString();
                // Spinner can also report the initial selection once laid out, so the callback may
                // run without any user action.
                callback.onNameChosen(selectedItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    // Method to get the currently selected position in the spinner
    public static int getSelectedPosition(AppCompatSpinner spinner) {
        // Returns -1 (AdapterView.INVALID_POSITION) when nothing is selected, for example with an
        // empty adapter.
        return spinner.getSelectedItemPosition();
    }

    // Helper method to initialize and apply custom attributes from XML
    private void initAttributes(Context context, AttributeSet attrs) {
        // Inflate the custom layout
        binding = SpinnerFormBinding.inflate(LayoutInflater.from(context), this, true);

        // Obtain styled attributes from XML (if set)
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSpinnerCompat);
        // Index 0 is the label attribute. It is null when unset, which leaves the label empty.
        String labelText = a.getString(R.styleable.CustomSpinnerCompat_customLabel); // Get label text attribute
        binding.label.setText(labelText); // Set the label text
        // Each instance gets its own id, so several of these widgets in one layout don't share the
        // spinner id from the inflated layout.
        binding.spinner.setId(View.generateViewId());
        a.recycle(); // Recycle the TypedArray to free memory
    }

    // Method to expose the internal spinner if needed for customization
    public AppCompatSpinner getSpinner() {
        return binding.spinner; // Return the spinner widget
    }

}
