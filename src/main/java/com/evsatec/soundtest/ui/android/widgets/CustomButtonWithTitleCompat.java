package com.evsatec.soundtest.ui.android.widgets;

import com.evsatec.soundtest.R;
import app.ui.binding.GuidelineTextBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * CustomButtonWithTitleCompat is a custom ConstraintLayout widget that contains an AppCompat button
 * with a label. The label and button text can be configured through XML attributes.
 */
public class CustomButtonWithTitleCompat extends ConstraintLayout {

    // Binding of the inflated button layout
    GuidelineTextBinding binding;

    /**
     * Constructor used when inflating the CustomButton from XML.
     *
     * @param context The context.
     * @param attrs   The attribute set (from XML or null).
     */
    public CustomButtonWithTitleCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    /**
     * Initializes the button layout and applies XML attributes.
     *
     * @param context The context.
     * @param attrs   The attribute set specifying button text and properties.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Attached to this layout, so the label and button are children of this widget.
        binding = GuidelineTextBinding.inflate(inflater, this, true);

        // Retrieve custom attributes from XML
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomButtonCompat);
        // Uses the same attribute set as CustomButtonCompat: index 1 is the label and index 0 the
        // button text.
        String buttonLabelText = styledAttrs.getString(R.styleable.CustomButtonCompat_customLabel);
        String buttonText = styledAttrs.getString(R.styleable.CustomButtonCompat_customText);


        binding.label.setText(buttonLabelText);
        // A generated id keeps several instances from sharing the inflated button id.
        binding.button.setId(View.generateViewId());
        binding.button.setText(buttonText);
        styledAttrs.recycle();
    }

    public AppCompatButton getButton() {
        return binding.button;
    }

    /**
     * Clicks go to the inner button; this layout never receives the listener.
     */
    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        binding.button.setOnClickListener(clickListener);
    }

}
