package com.evsatec.soundtest.ui.android.dialogs.expression;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.expr.ExpressionEvaluator;
import app.expression.ExpressionMetadata;
import app.expression.ExpressionMetadataLoader;
import app.expression.ExpressionValidator;
import app.expression.FunctionInfo;

import java.util.regex.Pattern;

/**
 * A view that pairs an editor for mathematical and conditional expressions with live syntax
 * validation, a syntax hint and details for the function surrounding the cursor.
 *
 * <p>The text is set and returned exactly as entered.
 */
public class ExpressionEditorView extends LinearLayout
{
    // ==================================================================
    // VALIDATION STATE
    // ==================================================================
    private final ExpressionEvaluator parser = new ExpressionEvaluator();

    /**
     * Applied to the trimmed text, so a trailing operator is found even with spaces after it. For
     * example, "a +" and "max(a," count as incomplete, while "a + b" is passed to the parser.
     * ">=?" and "<=?" cover both the one-character and the two-character comparisons.
     */
    private static final Pattern TRAILING_OPERATOR_PATTERN =
        Pattern.compile(".*(\\+|-|\\*|/|%|\\^|==|!=|>=?|<=?|&&|\\|\\||\\(|,|\\?|:)\\s*$");

    // ==================================================================
    // VIEW REFERENCES
    // ==================================================================
    private final TrackingEditText editor;
    private final TextView errorView;
    private final TextView hintView;
    @Nullable
    private final TextView detailsView;
    private final ExpressionMetadata model;

    // ==================================================================
    // STATE
    // ==================================================================
    private ParameterMetadata.ParameterMode mode = ParameterMetadata.ParameterMode.MATH_EXPRESSION;
    private boolean valid = true;
    private String lastError = "";
    private String lastHint = "";
    private String lastDetails = "";
    @Nullable
    private ValidityListener validityListener;

    // ==================================================================
    // CALLBACKS
    // ==================================================================

    /** Notifies the host screen when the validity of the current expression changes. */
    public interface ValidityListener
    {
        void onValidityChanged(boolean valid);
    }

    // ==================================================================
    // CONSTRUCTION
    // ==================================================================

    public ExpressionEditorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        // With attachToRoot true, the layout's children become children of this view, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_expression_editor, this, true);

        editor = findViewById(R.id.expressionInput);
        errorView = findViewById(R.id.errorText);
        hintView = findViewById(R.id.hintText);
        detailsView = findViewById(R.id.detailsText);
        // The shared metadata model is looked up through the application context.
        model = ExpressionMetadataLoader.getInstance(context.getApplicationContext());

        editor.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int before, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                onTextEdited();
            }
        });
        // Moving the caret only refreshes the function details. The text is not validated again.
        editor.setOnCursorChangedListener((start, end) -> updateDetails(getText()));
        // Sets up the labels and the valid flag for the initial empty text before any edit
        // happens. Empty text counts as valid.
        validate();
    }

    // ==================================================================
    // PUBLIC API
    // ==================================================================

    /** Sets the current editor text. */
    public void setText(String expression)
    {
        // A null expression becomes empty text. Setting the text fires the text watcher, which
        // validates again.
        editor.setText(expression == null ? "" : expression);
    }

    /** Returns the current editor text exactly as displayed. */
    public String getText()
    {
        return editor.getText().toString();
    }

    /** Switches validation between mathematical and conditional expressions. */
    public void setMode(ParameterMetadata.ParameterMode mode)
    {
        // A null mode falls back to MATH. The same text can be valid in one mode and invalid in
        // the other, so it is validated again.
        this.mode = mode == null ? ParameterMetadata.ParameterMode.MATH_EXPRESSION : mode;
        validate();
    }

    /** Returns the currently configured parameter mode. */
    public ParameterMetadata.ParameterMode getMode()
    {
        return mode;
    }

    /** Whether the current editor text is empty or parses successfully for the active mode. */
    public boolean isValid()
    {
        return valid;
    }

    /** Registers a listener that is notified whenever the validity changes. */
    public void setOnValidityChangedListener(@Nullable ValidityListener listener)
    {
        validityListener = listener;
        if (listener != null)
        {
            // Reports the current state right away so the host can sync, for example an OK button,
            // without waiting for an edit.
            listener.onValidityChanged(valid);
        }
    }

    /** Inserts text at the current cursor position and places the cursor the given offset before its end. */
    public void insertText(String text, int cursorOffset)
    {
        if (text == null || text.isEmpty())
        {
            return;
        }

        // getSelectionStart returns -1 when there is no selection, so the text is then inserted at
        // the start.
        int start = Math.max(0, editor.getSelectionStart());
        // This edit fires the text watcher, so validation runs before the caret is moved.
        editor.getText().insert(start, text);
        int cursor = start + text.length();
        int clampedOffset = cursorOffset;
        // Only a positive offset moves the caret back. For example, inserting "sin()" at 0 with
        // offset 1 puts the caret at 4, between the parentheses. An offset of zero or less leaves
        // the caret at the end of the inserted text.
        if (clampedOffset > 0)
        {
            clampedOffset = Math.max(0, clampedOffset);
            cursor = Math.max(0, cursor - clampedOffset);
        }
        // Keeps the caret within 0 to text length even when the offset is larger than the text.
        editor.setSelection(Math.max(0, Math.min(cursor, editor.getText().length())));
    }

    // ==================================================================
    // INTERNAL STATE HANDLING
    // ==================================================================
    private void onTextEdited()
    {
        validate();
    }

    /** Parses and validates the current editor text and publishes the result to the view. */
    private void validate()
    {
        // If any required label is missing from the layout, nothing is validated or shown.
        if (editor == null || errorView == null || hintView == null) return;

        String fullExpression = editor.getText().toString();
        // The trimmed text is used only for the emptiness check and the trailing-operator check.
        // The parser and the hint get the full text.
        String candidateText = fullExpression.trim();
        String error = "";
        boolean newValid = true;

        // Empty text and text of only whitespace are valid and show no error.
        if (candidateText.isEmpty())
        {
            error = "";
        }
        else if (TRAILING_OPERATOR_PATTERN.matcher(candidateText).matches())
        {
            error = "Expression is incomplete";
            newValid = false;
        }
        else
        {
            var parseMode = (mode == ParameterMetadata.ParameterMode.CONDITION_EXPRESSION)
                ? ExpressionEvaluator.ParseMode.CONDITION
                : ExpressionEvaluator.ParseMode.MATH;
            // Normalization depends on the mode, so it is done after the mode is chosen.
            String normalized = ExpressionEvaluator.normalizeExpression(fullExpression, parseMode);
            try
            {
                if (parseMode == ExpressionEvaluator.ParseMode.CONDITION)
                {
                    parser.evaluateCondition(normalized);
                }
                else
                {
                    parser.evaluateExpression(normalized);
                }
            }
            catch (Exception e)
            {
                newValid = false;
                // Any parse exception marks the text invalid. Its message is shown, or a generic
                // text if the exception has none.
                error = e.getMessage() != null ? e.getMessage() : "Invalid expression";
            }
        }

        // Compares with the cached previous text before the cache is replaced.
        updateLabel(errorView, error, lastError);
        lastError = error;

        String hint = "";
        // A syntax hint is only worked out and shown while the text is invalid.
        if (!newValid)
        {
            hint = ExpressionValidator.getSyntaxError(fullExpression,
                getExpressionKind());
        }
        updateLabel(hintView, hint, lastHint);
        lastHint = hint;
        // The details are also refreshed on each edit, because the function around the caret can
        // change without the caret moving.
        updateDetails(fullExpression);

        // The listener fires only when validity actually flips, not on every edit.
        if (newValid != valid)
        {
            valid = newValid;
            if (validityListener != null)
            {
                validityListener.onValidityChanged(valid);
            }
        }
    }

    /** Maps the view's parameter mode onto the validator's expression mode. */
    private ExpressionValidator.ExpressionMode getExpressionKind()
    {
        return mode == ParameterMetadata.ParameterMode.CONDITION_EXPRESSION
            ? ExpressionValidator.ExpressionMode.CONDITION
            : ExpressionValidator.ExpressionMode.MATH;
    }

    /** Updates a label's text only when it changed and hides the label while the text is empty. */
    private static void updateLabel(TextView target, String text, String cachedText)
    {
        // The text is only set when it differs from the cached value. Visibility is checked
        // separately, so an empty label is still hidden.
        if (!text.equals(cachedText))
        {
            target.setText(text);
        }
        int visibility = text.isEmpty() ? GONE : VISIBLE;
        if (target.getVisibility() != visibility)
        {
            target.setVisibility(visibility);
        }
    }

    /**
     * Shows syntax and short description of the function surrounding the cursor, if any.
     */
    private void updateDetails(String source)
    {
        if (detailsView == null)
        {
            return;
        }

        int cursor = editor == null ? source.length() : editor.getSelectionStart();
        String functionName = ExpressionValidator.getEnclosingFunctionName(source, cursor);
        FunctionInfo info = functionName == null
            ? null
            : model.getFunction(functionName);
        // Shows the signature alone when there is no short description. Otherwise it shows
        // "signature — description". No function around the caret hides the label.
        String text = info == null
            ? ""
            : (info.getShortDescription() == null || info.getShortDescription().isEmpty()
                ? info.getSignature()
                : info.getSignature() + " — " + info.getShortDescription());
        updateLabel(detailsView, text, lastDetails);
        lastDetails = text;
    }
}
