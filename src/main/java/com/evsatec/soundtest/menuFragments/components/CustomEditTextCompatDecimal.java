/*
 * Decimal variant of the labelled text field: it switches the keyboard to signed decimal numbers
 * and adds a watcher that rechecks the text after every edit. A value outside minValue to maxValue
 * is overwritten with the nearer bound. Text that cannot be parsed is replaced by minValue, except
 * the lone partial inputs "-" and ".".
 */
package com.evsatec.soundtest.menuFragments.components;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class CustomEditTextCompatDecimal extends CustomEditTextCompat {

    /**
     * Default bounds; setMinValue and setMaxValue change them without rechecking the text already
     * shown, so the new bounds apply from the next edit.
     */
    private float minValue = -100000.00f;
    private float maxValue = 100000.00f;


    public CustomEditTextCompatDecimal(Context context, @Nullable AttributeSet attrs) {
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
        binding.editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_CLASS_NUMBER);
    }

    private void forwardTextChange(String value) {
        clampValue(value);
    }

    private void clampValue(String s) {
        float value;

        try {
            // An empty field counts as 0, so clearing the field stays allowed and is not reset.
            if (s.isEmpty()) {
                s = "0";
            }

            value = Float.parseFloat(s);

            if (value < minValue) {
                binding.editText.setText(String.valueOf(minValue));
                binding.editText.setSelection(binding.editText.getText().length());
            } else if (value > maxValue) {
                binding.editText.setText(String.valueOf(maxValue));
                // Moving the cursor to the end lets typing continue after the replaced text.
                binding.editText.setSelection(binding.editText.getText().length());
            }
        } catch (Exception e) {
            // "-" and "." begin valid numbers such as "-5" or ".5" but fail to parse alone, so
            // they are kept; other failures, such as "-.", reset the text to minValue.
            if(!s.equals("-") && !s.equals(".")) {
                binding.editText.setText(String.valueOf(minValue));
                binding.editText.setSelection(binding.editText.getText().length());
            }
        }
    }

    public void setMaxValue(float maxValue){
        this.maxValue = maxValue;
    }

    public void setMinValue(float minValue){
        this.minValue = minValue;
    }
}
