/*
 * Labelled spinner: the constructor inflates the layout and sets the label from styleable index 0.
 * getSpinner exposes the inner spinner, so callers configure its items and listeners directly.
 */
package com.evsatec.soundtest.menuFragments.components;

import B0.Styleables;

import D0.SpinnerCompatBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomSpinnerCompat extends ConstraintLayout {
    SpinnerCompatBinding binding;

    public CustomSpinnerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs){
        binding = SpinnerCompatBinding.inflate(LayoutInflater.from(context),this,true);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.CustomSpinnerCompat);

        String labelText = a.getString(0);
        binding.label.setText(labelText);

        // The inner spinner takes the id that the super constructor read from the layout XML.
        binding.spinner.setId(getId());
        a.recycle();
    }

    public AppCompatSpinner getSpinner(){
        return binding.spinner;
    }
}
