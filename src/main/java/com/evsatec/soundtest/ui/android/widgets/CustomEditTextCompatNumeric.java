package com.evsatec.soundtest.ui.android.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * A subclass of CustomEditTextCompat that allows only numeric and signed input.
 * It also clamps the number between a defined min and max range.
 */
public class CustomEditTextCompatNumeric extends CustomEditTextCompat {

    // Default range values
    protected int minValue = -100000;
    /**
     * Defaults span ±100000. Changing them does not re-check text already entered.
     */
    protected int maxValue = 100000;

    /**
     * Constructor for CustomEditTextCompatNumeric.
     *
     * @param context The context of the view.
     * @param attrs   The attribute set from XML layout.
     */
    public CustomEditTextCompatNumeric(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Restrict input to only signed numbers
        setNumericInputType();

        // Attach a listener to validate input as user types
        addTextWatcher();
    }

    /**
     * Adds a TextWatcher that validates input on every keystroke.
     */
    private void addTextWatcher() {
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No action needed
            }

            // Runs on every change, including the clamping setText, which re-enters once with an
            // in-range value.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validate the number on each change
                validateNumber(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No action needed
            }
        });
    }

    /**
     * Restricts the EditText input type to allow only signed numeric values.
     */
    private void setNumericInputType() {
        binding.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
    }

    /**
     * Validates the input and corrects it based on the min and max limits.
     *
     * @param input The user input string.
     */
    private void validateNumber(String input) {
        try {
            // Leave empty input alone
            if (input.isEmpty()) {
                // Empty input is not rewritten, so the field can be cleared and retyped.
                return;
            }

            // Parse number and enforce min/max range
            int value = Integer.parseInt(input);
            // Values beyond int range, such as "99999999999", fail to parse and reset to the
            // minimum rather than clamping to the maximum.
            // A non-negative value below the minimum may still be a prefix of a valid number.
            if (value < minValue && value < 0) {
                binding.editText.setText(String.valueOf(minValue));
                // setText puts the cursor at the start, so it is moved back to the end.
                binding.editText.setSelection(binding.editText.getText().length());
            } else if (value > maxValue) {
                binding.editText.setText(String.valueOf(maxValue));
                binding.editText.setSelection(binding.editText.getText().length());
            }

        } catch (Exception ignored) {
            // For invalid input like "abc", reset to min value; a lone "-" or "." is still being typed
            if (!input.equals("-") && !input.equals(".")) {
                // Non-numeric text such as "1.5" or "--" is replaced by the minimum.
                binding.editText.setText(String.valueOf(minValue));
                binding.editText.setSelection(binding.editText.getText().length());
            }
        }
    }

    /**
     * Sets the maximum value allowed in this EditText.
     *
     * @param max The maximum integer value.
     */
    public void setMaxValue(int max) {
        this.maxValue = max;
    }

    /**
     * Sets the minimum value allowed in this EditText.
     *
     * @param min The minimum integer value.
     */
    public void setMinValue(int min) {
        this.minValue = min;
    }

}
