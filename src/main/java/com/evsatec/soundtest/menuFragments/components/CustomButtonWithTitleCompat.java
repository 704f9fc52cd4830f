/*
 * Wraps a titled button: the constructor inflates the button layout into this ConstraintLayout and
 * reads the title and button text from XML attributes. getButton hands out the inner button, so
 * callers configure it directly.
 */
package com.evsatec.soundtest.menuFragments.components;

import B0.Styleables;

import D0.ButtonWithTitleBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomButtonWithTitleCompat extends ConstraintLayout {
    ButtonWithTitleBinding binding;

    public CustomButtonWithTitleCompat(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, @Nullable AttributeSet attrs){
        // Inflation must come first, because the lines below write into the views this binding
        // holds.
        binding = ButtonWithTitleBinding.inflate(LayoutInflater.from(context),this,true);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.CustomButtonWithTitleCompat);

        String labelText = a.getString(1);
        String buttonText = a.getString(0);
        binding.title.setText(labelText);

        // getId() already holds the id that the super constructor read from the layout XML, so the
        // inner button takes that same id.
        binding.button.setId(getId());
        binding.button.setText(buttonText);
        a.recycle();
    }

    public AppCompatButton getButton(){
        return binding.button;
    }
}
