package com.evsatec.soundtest.ui.android.widgets;

import com.evsatec.soundtest.R;
import app.listener.StringConsumer;
import app.listener.StringPredicate;
import app.ui.binding.GuidelineEditTextBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * CustomEditText is a custom ConstraintLayout widget that contains an EditText
 * with a description using a TextView.
 * This widget is customizable through XML attributes such as label text and hint text.
 */
public class CustomEditTextCompat extends ConstraintLayout {

    /**
     * Protected so subclasses can attach watchers and buttons to the inflated views.
     */
    protected GuidelineEditTextBinding binding;
    private StringConsumer textChangeListener;
    private StringPredicate textValidator;

    /**
     * Constructor used when inflating the CustomEditText from XML.
     *
     * @param context The context of the view.
     * @param attrs   The attribute set.
     */
    public CustomEditTextCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    /**
     * Initializes the layout and sets default values.
     *
     * @param context The context.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {


        LayoutInflater inflater = LayoutInflater.from(context);
        binding = GuidelineEditTextBinding.inflate(inflater, this, true);

        // Retrieve custom attributes from XML
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomEditTextCompat);
        String buttonLabelText = styledAttrs.getString(R.styleable.CustomEditTextCompat_customLabel);
        String buttonHintText = styledAttrs.getString(R.styleable.CustomEditTextCompat_customHint);


        binding.textView.setText(buttonLabelText);
        binding.editText.setHint(buttonHintText);
        binding.editText.setId(View.generateViewId());
        styledAttrs.recycle();

        // Set the action listener for keyboard events
        binding.editText.setOnEditorActionListener((v, actionId, event) -> {
            // On Done the text is checked, and invalid text is cleared and not reported. Returning
            // false lets the editor's default Done handling still run.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // With no listener set, nothing is validated or cleared.
                if (textChangeListener != null) {
                    String text = binding.editText.getText().toString();
                    if (textValidator != null && !textValidator.test(text)) {
                        binding.editText.setText("");
                    } else {
                        textChangeListener.accept(text);
                    }
                }
            }
            return false;
        });

        // Set the focus listener
        binding.editText.setOnFocusChangeListener((v, hasFocus) -> {
            // Losing focus applies the same check, so Done followed by focus loss can report the
            // same text twice.
            if (!hasFocus) {
                if (textChangeListener != null) {
                    String text = binding.editText.getText().toString();
                    if (textValidator != null && !textValidator.test(text)) {
                        binding.editText.setText("");
                    } else {
                        textChangeListener.accept(text);
                    }
                }
            }
        });

        // Default cap of 30 characters. It is applied after inflation, so it replaces any length
        // filter coming from the layout.
        setMaxLength(30);
    }

    /**
     * Sets the hint text for the EditText.
     *
     * @param hint The hint string.
     */
    private void setHintText(String hint) {
        binding.editText.setHint(hint);
    }

    /**
     * Unlike the Done and focus paths, invalid text here is left in place and simply not reported.
     */
    protected void notifyTextChanged() {
        if (textChangeListener != null) {
            String text = binding.editText.getText().toString();
            if (textValidator == null || textValidator.test(text)) {
                textChangeListener.accept(text);
            }
        }
    }

    /**
     * Enables multiline input mode by increasing max lines,
     * adjusting width, and gravity alignment of the EditText.
     */
    public void setMultiLineLayout() {
        binding.editText.setSingleLine(false);
        // Lets the field grow to at most 10 lines.
        binding.editText.setMaxLines(10);

        // Sets a 600 px preferred width; the layout params below then set wrap_content on both
        // axes.
        binding.editText.setWidth(600);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.editText.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.bottomToBottom = -1;
        layoutParams.topToTop = binding.textView.getId();
        layoutParams.baselineToBaseline = binding.textView.getId();

        binding.editText.setLayoutParams(layoutParams);
        // Anchors multiline text at the top start corner.
        binding.editText.setGravity(Gravity.START | Gravity.TOP);
    }

    /**
     * Disables user input in the EditText field.
     */
    public void disableInput() {
        binding.editText.setEnabled(false);
    }

    /**
     * Gets the current value of the EditText as a string.
     *
     * @return The text from the EditText.
     */
    public String getEditTextValue() {
        return binding.editText.getText().toString();
    }

    /**
     * Sets the text value of the EditText.
     *
     * @param value The text to set.
     */
    public void setEditTextValue(String value) {
        binding.editText.setText(value);
    }

    /**
     * Sets the label text of the EditText.
     *
     * @param text The label string.
     */
    public void setLabelText(String text) {
        binding.textView.setText(text);
    }

    /**
     * Sets the maximum number of characters allowed in the EditText.
     *
     * @param maxLength The max length.
     */
    public void setMaxLength(int maxLength) {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        // Replaces all filters, so any filter set earlier is dropped.
        binding.editText.setFilters(filters);
    }

    /**
     * Sets a callback to be triggered when the text changes and is validated.
     *
     * @param listener The listener to handle the new text.
     */
    public void setOnTextChangedListener(StringConsumer listener) {
        this.textChangeListener = listener;
    }

    /**
     * Sets a predicate to validate the text before accepting the change.
     *
     * @param validator The predicate to validate input text.
     */
    public void setOnTextValidateListener(StringPredicate validator) {
        // The validator only applies when a change listener is also set.
        this.textValidator = validator;
    }


}
