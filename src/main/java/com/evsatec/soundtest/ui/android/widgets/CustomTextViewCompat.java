/*
 * Compound view that inflates a single text layout into itself and shows the customLabel XML
 * attribute as its text; it has no other behaviour.
 */
package com.evsatec.soundtest.ui.android.widgets;

import com.evsatec.soundtest.R;

import app.ui.binding.TextBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomTextViewCompat extends ConstraintLayout {

    /**
     * Protected so subclasses can restyle the text view once this constructor has finished
     * inflating and labelling it.
     */
    protected TextBinding binding;

    public CustomTextViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        binding = TextBinding.inflate(LayoutInflater.from(context), this, true);

        // Get styled attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextViewCompat);
        // Null when the attribute is absent, which leaves the text view empty.
        String labelText = a.getString(R.styleable.CustomTextViewCompat_customLabel);
        binding.textView.setText(labelText);
        a.recycle();
    }

}
