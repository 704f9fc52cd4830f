package com.evsatec.soundtest.ui.android.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * A subclass of CustomEditTextCompat that ensures only valid decimal values
 * (including negative values and decimals) are entered by the user.
 * This class adjusts the input to respect defined minimum and maximum bounds.
 */
public class CustomEditTextCompatDecimal extends CustomEditTextCompat{

    /**
     * Defaults span ±100000. The setters do not re-check text already entered.
     */
    private float minValue = -100000;  // Minimum allowed value
    private float maxValue = 100000;   // Maximum allowed value

    /**
     * Constructor for CustomEditTextCompatDecimal.
     * Initializes the input type to support decimals and adds a TextWatcher for validation.
     *
     * @param context The context of the view.
     * @param attrs   The attribute set.
     */
    public CustomEditTextCompatDecimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDecimalInputType();  // Set input type to support decimal numbers
        addTextWatcher();       // Add a TextWatcher to monitor changes in the input
    }

    /**
     * Adds a TextWatcher to validate the user's input as they type.
     * The input is corrected to respect the min and max values.
     */
    private void addTextWatcher() {
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Not needed for this implementation
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the clamping setText below, which re-enters once
                // with an in-range value.
                validateDecimal(s.toString());  // Validate the current input
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Not needed for this implementation
            }
        });
    }

    /**
     * Sets the EditText input type to support both negative and decimal numbers.
     */
    private void setDecimalInputType() {
        binding.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
    }

    /**
     * Validates the entered decimal value, ensuring it is within the allowed range.
     * Handles invalid inputs like standalone "-" or ".".
     *
     * @param input The string input from the EditText.
     */
    private void validateDecimal(String input) {
        try {
            // Default to 0 if empty
            if (input.isEmpty()) {
                // Empty counts as 0. If 0 is above the maximum, clearing the field writes that bound;
                // for example, max -5 gives "-5.0".
                input = "0";
            }

            float value = Float.parseFloat(input);  // Parse the number

            // Clamp the value to stay within min and max bounds. A non-negative value below a
            // positive minimum can still grow as digits are typed, so it is left as is.
            if (value < minValue && value < 0) {
                // String.valueOf(float) keeps a fraction, e.g. "-100000.0". setText puts the
                // cursor at the start, so it is moved to the end.
                binding.editText.setText(String.valueOf(minValue));
                binding.editText.setSelection(binding.editText.getText().length());  // Move cursor to the end
            } else if (value > maxValue) {
                binding.editText.setText(String.valueOf(maxValue));
                binding.editText.setSelection(binding.editText.getText().length());  // Move cursor to the end
            }

        } catch (Exception ignored) {
            // Only reset if input is something like "abc"; a lone "-" or "." is still being typed
            if (!input.equals("-") && !input.equals(".")) {
                // Inputs such as "-." or "1.2.3" fail to parse and are replaced by the minimum.
                binding.editText.setText(String.valueOf(minValue));  // Reset to min value
                binding.editText.setSelection(binding.editText.getText().length());
            }
        }
    }

    /**
     * Sets the maximum value allowed in this EditText.
     *
     * @param max The maximum value.
     */
    public void setMaxValue(float max) {
        this.maxValue = max;
    }

    /**
     * Sets the minimum value allowed in this EditText.
     *
     * @param min The minimum value.
     */
    public void setMinValue(float min) {
        this.minValue = min;
    }
}
