/*
 * Labelled spinner paired with a button: the constructor inflates both and sets the label from
 * styleable index 0. The getters expose the inner spinner and button for callers to configure, and
 * getSelectedPosition reads the current choice without exposing the spinner.
 */
package com.evsatec.soundtest.menuFragments.components;

import B0.Styleables;

import D0.SpinnerWithButtonBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomSpinnerCompatWithButton extends ConstraintLayout {
    SpinnerWithButtonBinding binding;

    public CustomSpinnerCompatWithButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs){
        binding = SpinnerWithButtonBinding.inflate(LayoutInflater.from(context),this,true);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.CustomSpinnerCompatWithButton);

        String labelText = a.getString(0);
        binding.label.setText(labelText);

        // The spinner takes the id that the super constructor already read from the layout XML.
        binding.spinner.setId(getId());
        a.recycle();
    }

    public AppCompatSpinner getSpinner(){
        return binding.spinner;
    }

    public AppCompatButton getButton(){
        return binding.button;
    }

    /**
     * AdapterView returns INVALID_POSITION (-1) when nothing is selected, for example when the
     * adapter is empty.
     */
    public int getSelectedPosition(){
        return binding.spinner.getSelectedItemPosition();
    }

}
