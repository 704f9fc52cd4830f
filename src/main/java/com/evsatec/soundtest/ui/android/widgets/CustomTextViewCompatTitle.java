/*
 * Title variant of the labelled text view: after the parent inflates and labels it, the
 * constructor sets the text to 20 sp and bold, keeping the existing typeface family.
 */
package com.evsatec.soundtest.ui.android.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class CustomTextViewCompatTitle extends CustomTextViewCompat {

    public CustomTextViewCompatTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding.textView.setTextSize(20);
        binding.textView.setTypeface(binding.textView.getTypeface(), Typeface.BOLD);
    }

}
