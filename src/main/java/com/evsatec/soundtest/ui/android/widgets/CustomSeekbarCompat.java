package com.evsatec.soundtest.ui.android.widgets;

import com.evsatec.soundtest.R;
import app.ui.binding.SeekBarTextBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A custom view that combines a {@link SeekBar} with a title text and a label
 * showing the current progress, supporting a custom min/max range.
 */
public class CustomSeekbarCompat extends ConstraintLayout {

    private SeekBarTextBinding binding;

    private String zeroValueText = "0";  // Text shown instead of the minimum value; "0" means none
    /**
     * min and max are display values. Once a range setter has run, the SeekBar itself spans 0 to
     * max - min.
     */
    private int min = 0;
    private int max = 100;

    public interface ProgressListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
        void onStartTrackingTouch(SeekBar seekBar);
        void onStopTrackingTouch(SeekBar seekBar);
    }

    private ProgressListener listener;

    public CustomSeekbarCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    /**
     * Initializes the view by inflating layout and setting XML attributes or defaults.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);

        binding = SeekBarTextBinding.inflate(inflater, this, true);

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomSeekbarCompat);
        String secondTextInput = styledAttrs.getString(R.styleable.CustomSeekbarCompat_customLabel);

        binding.seekBar.setId(View.generateViewId());
        binding.secondText.setText(secondTextInput);
        // Shows the raw progress before any offset; showProgressLabel below replaces it.
        binding.firstText.setText("" + binding.seekBar.getProgress());

        // Forward seek bar events with the min offset applied
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, with range -50..50 the bar spans 0..100, so raw 30 reports -20.
                int actualProgress = progress + min;
                showProgressLabel(actualProgress);
                if (listener != null) {
                    listener.onProgressChanged(seekBar, actualProgress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(seekBar);
            }
        });
        showProgressLabel(binding.seekBar.getProgress() + min);

        styledAttrs.recycle();
    }

    /**
     * Displays the given progress value in a TextView, handling zero-label substitution.
     * @param progress the actual progress value (including min offset)
     */
    private void showProgressLabel(int progress) {
        // Custom text only replaces the minimum when it is not literally "0".
        if (progress == min && !zeroValueText.equals("0")) {
            binding.firstText.setText(zeroValueText);  // Show custom zero text
        } else {
            binding.firstText.setText("" + progress); // Show numeric progress
        }
    }

    /**
     * The raw bar position is kept, so changing min shifts the shown value. For example, raw 10
     * with min changed from 0 to 20 shows 30.
     */
    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
        binding.seekBar.setMax(max - min);
        showProgressLabel(binding.seekBar.getProgress() + min);
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getProgress() {
        return binding.seekBar.getProgress() + min;
    }

    public SeekBar getSeekBar() {
        return binding.seekBar;
    }

    public void setMax(int max) {
        this.max = max;
        binding.seekBar.setMax(max - min);
        showProgressLabel(binding.seekBar.getProgress() + min);
    }

    /**
     * Setting min and max one at a time recomputes the span in between; setRange changes both at
     * once.
     */
    public void setMin(int min) {
        this.min = min;
        binding.seekBar.setMax(max - min);
        showProgressLabel(binding.seekBar.getProgress() + min);
    }

    public void setOnSeekBarChangeListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        // For example, min 20 and progress 35 put the bar at 15.
        int adjustedProgress = progress - min;
        binding.seekBar.setProgress(adjustedProgress);
        // Written after the bar's own change callback, so the label shows the value as passed.
        showProgressLabel(progress);
    }

    /**
     * Sets the text to display when progress is at its minimum.
     */
    public void setZeroValueString(String zeroValueText) {
        // The label is not refreshed here; the text appears on the next progress update.
        this.zeroValueText = zeroValueText;
    }
}
