package com.evsatec.soundtest.ui.android.widgets;

import com.evsatec.soundtest.R;
import app.ui.binding.SingleButtonBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * CustomButtonCompat is a custom ConstraintLayout widget that contains an AppCompat button.
 * The widget can be configured with text and a match-parent width through XML attributes.
 */
public class CustomButtonCompat extends ConstraintLayout {

    // Binding of the inflated button layout
    SingleButtonBinding binding;
    /**
     * Constructor used when inflating the CustomButton from XML.
     *
     * @param context The context.
     * @param attrs   The attribute set (from XML or null).
     */
    public CustomButtonCompat(Context context, AttributeSet attrs) {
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

        // Attached to this layout, so the button is a child of this widget.
        binding = SingleButtonBinding.inflate(inflater, this, true);

        // Retrieve custom attributes from XML
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomButtonCompat);
        // Attribute index 0 is the button text and index 2 the match-parent flag; index 1 is the
        // label used by the titled variant.
        String buttonText = styledAttrs.getString(R.styleable.CustomButtonCompat_customText);

        // A generated id keeps several instances in one layout from sharing the inflated id.
        binding.button.setId(View.generateViewId());
        binding.button.setText(buttonText);
        boolean match_parent = styledAttrs.getBoolean(R.styleable.CustomButtonCompat_customMatchParent,false);

        if(match_parent){

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.button.getLayoutParams();
            // Width 0 in ConstraintLayout means match constraints, so the button stretches between
            // its constraints. Margins are cleared so it reaches the edges.
            layoutParams.width = 0;
            layoutParams.endToEnd = 0;
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
            binding.button.setLayoutParams(layoutParams);

        }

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
