/*
 * Labelled row with status views (an image and a progress bar) that the caller switches between.
 * Both start hidden and each show method sets their visibility, while a third image is only ever
 * made visible.
 */
package com.evsatec.soundtest.ui.android.widgets;

import com.evsatec.soundtest.R;

import app.ui.binding.ImageProgressBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomTextViewWithStatusAndSpinner extends ConstraintLayout {

    ImageProgressBinding binding;

    public CustomTextViewWithStatusAndSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        binding = ImageProgressBinding.inflate(LayoutInflater.from(context), this, true);

        // Get styled attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextViewWithStatusAndSpinner);
        String labelText = a.getString(R.styleable.CustomTextViewWithStatusAndSpinner_customLabel);
        binding.label.setText(labelText);
        // Both status views start GONE, so only the label shows until a show method runs.
        binding.imageSecond.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        a.recycle();
    }

    public void showSpinner() {
        binding.imageSecond.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Only this method touches the third image, and it only makes it visible; the other show
     * methods leave it as it is.
     */
    public void showIconView() {
        binding.imageSecond.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        binding.imageThird.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the progress bar and hides the second image, the reverse of showSpinner.
     */
    public void showAltView() {
        binding.imageSecond.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

}
