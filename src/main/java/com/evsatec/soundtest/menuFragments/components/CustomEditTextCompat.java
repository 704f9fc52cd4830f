/*
 * Labelled text field that serves as the base for the numeric inputs. Construction inflates the
 * layout, applies the label and hint from XML attributes, caps input at 30 characters and hooks
 * the keyboard action. The OnTextChangedListener receives the full text only when the user presses
 * Done, not on every keystroke. setMaxLength and setEditTextValue may be called afterwards to
 * change the cap or the content.
 */
package com.evsatec.soundtest.menuFragments.components;

import B0.Styleables;

import D0.EditTextCompatBinding;

import J0.OnTextChangedListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomEditTextCompat extends ConstraintLayout {
    protected EditTextCompatBinding binding;
    /**
     * Stays null until setOnTextChangedListener is called; the editor callback checks for null, so
     * pressing Done with no listener does nothing.
     */
    private OnTextChangedListener listener;

    public CustomEditTextCompat(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs){
        binding = EditTextCompatBinding.inflate(LayoutInflater.from(context),this,true);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.CustomEditTextCompat);

        String labelText = a.getString(1);
        String hintText = a.getString(0);
        binding.label.setText(labelText);
        binding.editText.setHint(hintText);

        binding.editText.setId(getId());
        a.recycle();

        binding.editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (listener != null) {
                    listener.onTextChanged(binding.editText.getText().toString());
                }
            }
            // Returning false leaves the action unconsumed, so the platform's default Done
            // handling still runs after the listener.
            return false;
        });

        setMaxLength(30);
    }

    private void setHintText(String s){
        binding.editText.setHint(s);
    }

    private void setLabelText(String s){
        binding.label.setText(s);
    }

    public String getEditTextValue() {
        return binding.editText.getText().toString();
    }

    public void setEditTextValue(String text){
        binding.editText.setText(text);
    }

    public void setMaxLength(int s){
        // setFilters replaces every filter on the field with this single length filter, so a later
        // call overrides the default of 30 rather than adding a second cap.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(s);
        binding.editText.setFilters(FilterArray);
    }

    public void setOnTextChangedListener(OnTextChangedListener l){
        listener = l;
    }
}
