/*
 * Whole-number variant of the labelled text field: it sets a signed integer keyboard and adds a
 * watcher that runs clampValue on every edit. A value beyond minValue or maxValue is replaced by
 * the nearer bound, and unparseable text is replaced by minValue unless it is "-" or ".".
 */
package com.evsatec.soundtest.menuFragments.components;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class CustomEditTextCompatNumeric extends CustomEditTextCompat {

    /**
     * Default int bounds; the setters change them without rechecking the current text, so only the
     * next edit sees them.
     */
    private int minValue = -100000;
    private int maxValue = 100000;


    public CustomEditTextCompatNumeric(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        configureInputType();
        addTextWatcher();
    }

    private void addTextWatcher() {
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                forwardTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void configureInputType(){
        binding.editText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED);
    }

    private void forwardTextChange(String value){
        clampValue(value);
    }

    private void clampValue(String s){
        int value;

        try {
            // An empty field is treated as 0, so deleting every digit is never reset.
            if (s.isEmpty()) {
                s = "0";
            }

            value = Integer.parseInt(s);

            // Example: with minValue -100000, typing "-100001" turns the text into "-100000"; the
            // watcher fires again on that text, finds it in range and stops. The cursor then moves
            // to the end.
            if (value < minValue) {
                binding.editText.setText(String.valueOf(minValue));
                binding.editText.setSelection(binding.editText.getText().length());
            } else if (value > maxValue) {
                binding.editText.setText(String.valueOf(maxValue));
                binding.editText.setSelection(binding.editText.getText().length());
            }
        } catch (Exception e) {
            // Integer.parseInt also throws for digits beyond the int range, such as "9999999999",
            // so that input is reset to minValue rather than clamped to maxValue; a lone "-" is
            // kept while the user finishes typing.
            if(!s.equals("-") && !s.equals(".")) {
                binding.editText.setText(String.valueOf(minValue));
                binding.editText.setSelection(binding.editText.getText().length());
            }
        }
    }

    public void setMaxValue(int maxValue){
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue){
        this.minValue = minValue;
    }
}
