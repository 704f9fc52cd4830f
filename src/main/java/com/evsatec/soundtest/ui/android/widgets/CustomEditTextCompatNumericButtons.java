package com.evsatec.soundtest.ui.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A numeric EditText with two buttons for incrementing and decrementing its value.
 * Inherits validation from CustomEditTextCompatNumeric and adds interactive buttons.
 */
public class CustomEditTextCompatNumericButtons extends CustomEditTextCompatNumeric {

    /**
     * Fixed at 1; nothing here changes it.
     */
    private int step = 1; // Value to increment or decrement by

    /**
     * Constructor for CustomEditTextCompatNumericButtons.
     *
     * @param context The context of the view.
     * @param attrs   The attribute set.
     */
    public CustomEditTextCompatNumericButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupButtons(); // Initialize button visibility and listeners
    }

    /**
     * Sets up increment and decrement buttons, shows them, and attaches click listeners.
     */
    private void setupButtons() {
        binding.button.setVisibility(VISIBLE);
        binding.secondButton.setVisibility(VISIBLE); // secondButton as decrement
        binding.button.setOnClickListener(v -> increment());
        binding.secondButton.setOnClickListener(v -> decrement());
    }

    /**
     * Parses text from the EditText safely. Returns 0 for invalid input.
     *
     * @param text Input string to parse.
     * @return Parsed integer or 0 if invalid.
     */
    private int parseIntOrZero(String text) {
        try {
            // Empty text and a lone "-" both count as 0, so a step starts from 0.
            if (text.isEmpty()) return 0;
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Increments the current value by 'step' if within the allowed max range.
     */
    private void increment() {
        int value = parseIntOrZero(binding.editText.getText().toString()) + step;
        // A step past the bound is ignored, not clamped. For example, with max 100 a value of 100
        // stays at 100.
        if (value <= getMaxValue()) {
            // setText also triggers the inherited range check before listeners are notified.
            binding.editText.setText(String.valueOf(value));
            // Reports immediately through the validator, without waiting for Done or focus loss.
            notifyTextChanged(); // Notify listeners of change
        }
    }

    /**
     * Decrements the current value by 'step' if within the allowed min range.
     */
    private void decrement() {
        // Same rule as increment; for example, with min -5 a value of -5 stays unchanged.
        int value = parseIntOrZero(binding.editText.getText().toString()) - step;
        if (value >= getMinValue()) {
            binding.editText.setText(String.valueOf(value));
            notifyTextChanged(); // Notify listeners of change
        }
    }

    /**
     * @return The maximum allowed value set in CustomEditTextCompatNumeric.
     */
    public int getMaxValue() {
        return maxValue;
    }

    /**
     * @return The minimum allowed value set in CustomEditTextCompatNumeric.
     */
    public int getMinValue() {
        return minValue;
    }
}
