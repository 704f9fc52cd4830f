/*
 * Builds an Android dialog from a DynamicParameters set, with one labelled row per parameter. Each
 * row holds either a suggestion spinner with a text box, a checkbox for booleans, a full-width
 * expression field for condition-mode parameters, or a plain text box. A variable expression field
 * may follow a text box. Every widget is stored in a map keyed by parameter name. The validation
 * listeners read those maps on each change to enable or disable OK. On OK the widget contents are
 * written into the source metadata, copyParameters builds a copy, and the callback receives that
 * copy.
 */
package app.dranevel;

import app.boss.VariableNameCollector;
import app.boss.CustomEntityData;

import widgets.ExpressionView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;

import app.expr.ExpressionEvaluator;
import app.projectile.parameters.ParameterOptions;
import app.projectile.parameters.ParameterType;
import app.projectile.parameters.SuggestionProvider;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Shared dialog utilities for configuring DynamicParameters.
 */
public abstract class ParameterDialogs {

    /**
     * Shows a dialog for editing all parameters.
     */
    public static void showParameterDialog(Context context, DynamicParameters parameters,
                                     ParametersCallback callback, CustomEntityData customEntityData) {
        // An empty exclusion list keeps every suggestion from SuggestionProvider.
        showFilteredParameterDialog(context, parameters, callback, new ArrayList<>(), customEntityData);
    }

    /**
     * Shows a dialog for editing parameters, with some suggestions excluded.
     *
     * @param context       Android context
     * @param parameters    DynamicParameters to edit
     * @param callback      Callback when user confirms
     * @param excludedNames Suggestion names to remove from each parameter's suggestions
     */
    public static void showFilteredParameterDialog(Context context, DynamicParameters parameters,
                                             ParametersCallback callback, ArrayList<String> excludedNames,
                                             CustomEntityData customEntityData) {
        // With null parameters nothing is shown and the callback is never called.
        if (parameters == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(parameters.getTitle());

        // ScrollView setup
        ScrollView scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setScrollbarFadingEnabled(false);
        configureScrollBar(context, scrollView);

        // Layout
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels with the screen density; at density 2.0 this gives 32 px on each
        // side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        if (parameters.getDescription() != null && !parameters.getDescription().isEmpty()) {
            layout.addView(createLabel(context, parameters.getDescription()));
        }

        scrollView.addView(layout);

        // Prepare maps
        LinkedHashMap<String, ParameterMetadata> metaMap = parameters.getParameters();
        // These maps are keyed by parameter name and filled in metaMap order. One parameter can
        // sit in editMap, spinnerMap and variableViewMap at once, but never in both editMap and
        // checkMap.
        LinkedHashMap<String, EditText> editMap = new LinkedHashMap<>();
        LinkedHashMap<String, CheckBox> checkMap = new LinkedHashMap<>();
        LinkedHashMap<String, Spinner> spinnerMap = new LinkedHashMap<>();
        LinkedHashMap<String, ExpressionView> expressionViewMap = new LinkedHashMap<>();
        LinkedHashMap<String, ExpressionView> variableViewMap = new LinkedHashMap<>();
        List<String> availableVariables = VariableNameCollector.collectVariableNames(customEntityData);

        // Build UI
        for (ParameterMetadata meta : metaMap.values()) {
            // Suggestions are stored on the metadata itself, so the removals below change the
            // object the metadata now holds.
            meta.setSuggestions(SuggestionProvider.getSuggestions(meta.getName()));
            for (String excludeName : excludedNames) {
                meta.getSuggestions().suggestions.remove(excludeName);
            }
            LinearLayout innerLayout = new LinearLayout(context);
            innerLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView textView = new TextView(context);
            // The label uses the suggestions' display name and falls back to the raw parameter
            // name when that name is empty.
            textView.setText(meta.getSuggestions().name.isEmpty() ? meta.getName() : meta.getSuggestions().name);
            LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            textViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            textView.setLayoutParams(textViewLayoutParams);
            innerLayout.addView(textView);
            if (!meta.getSuggestions().helpText.isEmpty()) {
                innerLayout.addView(createHelpButton(context, meta));
            }
            // Runs after the label text is set, so the required format wraps the chosen name.
            // Booleans are exempt because a checkbox always has a value.
            if (meta.getRequired() && !(meta.getType() == ParameterType.Boolean)) {
                textView.setText(context.getString(R.string.format_required_label, textView.getText()));
            }

            layout.addView(innerLayout);

            // Suggestions win over type: a Boolean or condition-mode parameter that has
            // suggestions still gets a spinner and a text box, not a checkbox or expression field.
            if (meta.getSuggestions() != null && !(meta.getSuggestions().suggestions.isEmpty())) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                Spinner spinner = createSpinner(context, meta);
                linearLayout.addView(spinner);
                EditText editText = createEditText(context, meta);
                // When textBoxEditable is false, the box only shows what the spinner fills in. It
                // is still in editMap, so its text is saved on OK.
                editText.setEnabled(meta.getSuggestions().textBoxEditable);
                linearLayout.addView(editText);
                spinnerMap.put(meta.getName(), spinner);
                editMap.put(meta.getName(), editText);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String selectedSuggestion = (String) parent.getItemAtPosition(position);
                        // Picking a suggestion copies its value into the text box. An empty value
                        // leaves the current text as it is. The text change then fires the
                        // watcher, so validation and the OK state follow.
                        if (meta.getSuggestions().suggestions.containsKey(selectedSuggestion)) {
                            String autoFillValue = meta.getSuggestionValue(selectedSuggestion);
                            if (!autoFillValue.isEmpty()) {
                                editText.setText(autoFillValue);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                // The variable field shares the row and takes the width left over after the
                // spinner and the text box.
                if (meta.getHasVariableSupport()) {
                    ExpressionView variableView = createVariableField(context, meta, availableVariables);
                    variableViewMap.put(meta.getName(), variableView);
                    linearLayout.addView(variableView);
                }
                layout.addView(linearLayout);
            } else if (meta.getType() == ParameterType.Boolean) {
                CheckBox checkBox = createCheckBox(context, meta);
                checkMap.put(meta.getName(), checkBox);
                layout.addView(checkBox);
            } else if (meta.getValidationMode() == ParameterMetadata.ParameterMode.CONDITION_EXPRESSION) {
                ExpressionView conditionView = createExpressionField(context, meta, availableVariables, ParameterMetadata.ParameterMode.CONDITION_EXPRESSION);
                layout.addView(conditionView);
                expressionViewMap.put(meta.getName(), conditionView);
            } else {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                EditText editText = createEditText(context, meta);
                linearLayout.addView(editText);
                editMap.put(meta.getName(), editText);
                if(meta.getHasVariableSupport())
                {
                    ExpressionView variableView = createVariableField(context, meta, availableVariables);
                    variableViewMap.put(meta.getName(), variableView);
                    linearLayout.addView(variableView);
                }
                layout.addView(linearLayout);
            }
        }

        builder.setView(scrollView);

        // A null listener here, with the real one set on the button after show, keeps the dialog
        // open when OK is pressed. The dialog then closes only through the explicit dismiss below.
        builder.setPositiveButton(context.getString(R.string.dialog_ok), null);
        builder.setNegativeButton(context.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // --- Create and setup the dialog
        AlertDialog dialog = builder.create();
        // getButton returns the buttons only after the dialog has been shown, so everything below
        // must come after show().
        dialog.show();

// --- Get references AFTER creating the dialog
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setEnabled(false); // Start disabled

// --- Bind validation listeners
        bindValidationListeners(editMap, checkMap, expressionViewMap, metaMap, positiveButton);

// --- Initial OK button state
        positiveButton.setEnabled(checkRequiredFilled(editMap, checkMap, expressionViewMap, metaMap));

// --- Setup click listener
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This writes into the caller's own metadata objects. The callback then receives a
                // separate copy. Expression fields and variable names are copied here as well.
                copyValuesToMetadata(editMap, checkMap, metaMap);
                // Expression and variable fields are written after the text boxes and checkboxes.
                // A null expression is stored as an empty string, and variable names are trimmed.
                for (ParameterMetadata meta : metaMap.values()) {
                    ExpressionView expressionView = expressionViewMap.get(meta.getName());
                    if (expressionView != null) {
                        String expression = expressionView.getExpression();
                        meta.setValue(expression == null ? "" : expression);
                    }
                    ExpressionView variableView = variableViewMap.get(meta.getName());
                    if (variableView != null) {
                        String variableName = variableView.getExpression();
                        meta.setVariableName(variableName == null ? "" : variableName.trim());
                    }
                }
                // The copy is taken after the values are written, so it carries the new values.
                // The caller's own objects are also already changed at this point.
                DynamicParameters updatedParameters = copyParameters(parameters);
                if (callback != null) {
                    callback.accept(updatedParameters);
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * Returns false and sets an error on the box when the text breaks the regex or, for Integer
     * and Decimal, the min or max bound. Otherwise it clears the error. The error state it leaves
     * is what checkNoErrors later reads. Blank text always passes, so emptiness is left to
     * checkRequiredFilled.
     */
    private static boolean validateInputText(ParameterMetadata meta, String inputText, EditText editText) {
        if (inputText == null || inputText.trim().isEmpty()) {
            editText.setError(null);
            return true; // empty is handled by required checks if needed
        }

        if (meta.getSuggestions() == null) {
            editText.setError(null);
            return true; // no extra validation
        }

        ParameterOptions opt = meta.getSuggestions();

        if (opt.validationRegex != null && !opt.validationRegex.isEmpty()) {
            // String.matches needs the whole text to match; for example the regex [0-9]+ rejects
            // "12a" even though it starts with digits.
            if (!inputText.matches(opt.validationRegex)) {
                editText.setError((opt.errorMessage != null && !opt.errorMessage.isEmpty()) ? opt.errorMessage : "Invalid value.");
                return false;
            }
        }

        if (meta.getType() == ParameterType.Integer || meta.getType() == ParameterType.Decimal) {
            // The text is parsed as a number only when a bound exists. Without bounds, non-numeric
            // text in a numeric field passes this method. Float.parseFloat also accepts forms like
            // "1e3", which gives 1000.
            if (opt.minValue != null || opt.maxValue != null) {
                float value;
                try {
                    value = Float.parseFloat(inputText);
                } catch (NumberFormatException e) {
                    // A non-empty errorMessage in the options replaces each of the three built-in
                    // messages below.
                    editText.setError((opt.errorMessage != null && !opt.errorMessage.isEmpty()) ? opt.errorMessage : "Invalid number.");
                    return false;
                }
                if (opt.minValue != null && value < opt.minValue) {
                    editText.setError((opt.errorMessage != null && !opt.errorMessage.isEmpty()) ? opt.errorMessage : "Value must be ≥ " + opt.minValue);
                    return false;
                }
                if (opt.maxValue != null && value > opt.maxValue) {
                    editText.setError((opt.errorMessage != null && !opt.errorMessage.isEmpty()) ? opt.errorMessage : "Value must be ≤ " + opt.maxValue);
                    return false;
                }
            }
        }

        editText.setError(null); // passed all validation
        return true;
    }

    /**
     * Looks only at text-box error markers set by the validators. Checkboxes and expression fields
     * are never counted as errors here.
     */
    private static boolean checkNoErrors(LinkedHashMap<String, EditText> editMap,
                                   LinkedHashMap<String, ParameterMetadata> metaMap) {
        for (ParameterMetadata meta : metaMap.values()) {
            EditText editText = editMap.get(meta.getName());
            if (editText != null && editText.getError() != null) {
                return false; // Found an error, not valid
            }
        }
        return true; // No errors
    }

    private static boolean checkRequiredFilled(LinkedHashMap<String, EditText> editMap,
                                             LinkedHashMap<String, CheckBox> checkMap, LinkedHashMap<String, ExpressionView> expressionViewMap,
                                             LinkedHashMap<String, ParameterMetadata> metaMap) {
        // Only required parameters can block OK. A blank or whitespace-only text box, or a blank
        // expression field, fails. Checkboxes and variable fields never block. An empty metaMap
        // returns true.
        for (ParameterMetadata meta : metaMap.values()) {
            if (meta.getRequired()) {
                EditText editText = editMap.get(meta.getName());
                if (editText != null && editText.getText().toString().trim().isEmpty()) {
                    return false;
                }

                ExpressionView conditionView = expressionViewMap.get(meta.getName());
                if (conditionView != null) {
                    String conditionText = conditionView.getExpression();
                    if (conditionText == null || conditionText.trim().isEmpty()) {
                        return false;
                    }
                }

            }
        }
        return true;
    }
    // --- Widget creators

    private static CheckBox createCheckBox(Context context, ParameterMetadata meta) {
        CheckBox checkBox = new CheckBox(context);
        // A set value wins over the default. Only the exact lowercase text "true" checks the box,
        // so "TRUE" leaves it unchecked.
        if (meta.isValueSet()) {
            checkBox.setChecked(meta.getValue().equals("true"));
        } else {
            checkBox.setChecked(meta.getDefaultValue().equals("true"));
        }
        return checkBox;
    }

    private static EditText createEditText(Context context, ParameterMetadata meta) {
        EditText editText = new EditText(context);
        // The default appears only as a hint. An untouched box with no set value therefore submits
        // an empty string, not the default.
        if (meta.isValueSet()) {
            editText.setText(meta.getValue());
        }
        editText.setHint(meta.getDefaultValue());
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE); // Forces "Done" button

        // Integer allows signed whole numbers and Decimal also allows a decimal point. Boolean and
        // any other type keep the default input type.
        switch (meta.getType()) {
            case Integer:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                break;
            case Decimal:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                break;
            case String:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            default:
                break; // Boolean handled separately
        }

        return editText;
    }

    private static ExpressionView createVariableField(Context context, ParameterMetadata meta, List<String> availableVariables) {
        ExpressionView conditionView = new ExpressionView(context, null);

        // Width 0 with weight 1 makes the field fill the rest of the row after the fixed-width
        // widgets before it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, // width 0 + weight
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f
        );
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        int margin = (int) (8 * context.getResources().getDisplayMetrics().density); // 8dp margin
        layoutParams.setMargins(margin, 0, 0, 0);

        conditionView.setLayoutParams(layoutParams);
        // Any mode other than CONDITION_EXPRESSION, including NONE, gives a math-mode field.
        conditionView.setMode(meta.getValidationMode() == ParameterMetadata.ParameterMode.CONDITION_EXPRESSION ? ParameterMetadata.ParameterMode.CONDITION_EXPRESSION : ParameterMetadata.ParameterMode.MATH_EXPRESSION);
        conditionView.setAvailableVariables(availableVariables);
        // The field shows the stored variable name, not the value, and its text is saved back as
        // the variable name on OK.
        conditionView.setExpression(meta.getVariableName());

        return conditionView;
    }

    private static Spinner createSpinner(Context context, ParameterMetadata meta) {
        Spinner spinner = new Spinner(context);

        // Items are the suggestion names. The spinner starts at position 0, because no selection
        // is set here.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_item,
                meta.getSuggestionNames()
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return spinner;
    }

    private static void configureScrollBar(Context context, ScrollView scrollView) {
        try {
            // Custom thumb and track drawables need API 29. On older devices the default scroll
            // bar stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                scrollView.setHorizontalScrollbarThumbDrawable(
                        context.getResources().getDrawable(R.drawable.scrollbar_thumb, context.getTheme()));
                scrollView.setVerticalScrollbarThumbDrawable(
                        context.getResources().getDrawable(R.drawable.scrollbar_thumb, context.getTheme()));
                scrollView.setVerticalScrollbarTrackDrawable(
                        context.getResources().getDrawable(R.drawable.scrollbar_track, context.getTheme()));
            }
        } catch (Exception e) {
            // Any failure while loading the drawables is only printed, so the dialog still opens
            // with the default scroll bar.
            e.printStackTrace();
        }
    }

    /**
     * Handles text boxes and checkboxes only. Expression and variable fields are written by the OK
     * handler. The values go straight into the caller's metadata objects.
     */
    private static void copyValuesToMetadata(LinkedHashMap<String, EditText> editMap, LinkedHashMap<String, CheckBox> checkMap,
                                               LinkedHashMap<String, ParameterMetadata> metaMap) {
        for (ParameterMetadata meta : metaMap.values()) {
            EditText editText = editMap.get(meta.getName());
            if (editText != null) {
                meta.setValue(editText.getText().toString());
            }
            CheckBox checkBox = checkMap.get(meta.getName());
            if (checkBox != null) {
                meta.setValue(checkBox.isChecked() ? "true" : "false");
            }
        }
    }

    private static View createHelpButton(Context context, ParameterMetadata meta) {
        androidx.appcompat.widget.AppCompatImageButton helpButton = new androidx.appcompat.widget.AppCompatImageButton(context);
        helpButton.setImageResource(R.drawable.ic_info_black_24dp);
        helpButton.setBackgroundColor(Color.WHITE);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tooltip text is set at click time, and a long click is simulated so that a
                // normal tap shows the help text.
                TooltipCompat.setTooltipText(v, meta.getSuggestions().helpText);
                v.performLongClick();
            }
        });
        return helpButton;
    }

    private static TextView createLabel(Context context, String text) {
        TextView label = new TextView(context);
        // Add 16dp bottom margin
        int marginInDp = 16;
        float density = context.getResources().getDisplayMetrics().density;
        int marginInPx = (int) (marginInDp * density);

        // Full width with a 16dp bottom margin, which separates the description from the first
        // parameter row.
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, // full width
                LinearLayout.LayoutParams.WRAP_CONTENT  // wrap content height
        );
        params.setMargins(0, 0, 0, marginInPx); // left, top, right, bottom in px
        label.setLayoutParams(params);

        label.setText(text);
        return label;
    }

    private static ExpressionView createExpressionField(Context context, ParameterMetadata meta, List<String> availableVariables, ParameterMetadata.ParameterMode mode){
        ExpressionView conditionView = new ExpressionView(context, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        conditionView.setLayoutParams(layoutParams);

        conditionView.setMode(mode);
        conditionView.setAvailableVariables(availableVariables);
        // Unlike the variable field, this field shows the stored value and saves back into the
        // value.
        conditionView.setExpression(meta.getValue());

        return conditionView;
    }

    /**
     * A null source gives an empty DynamicParameters. Each parameter is rebuilt from its name,
     * type, required flag, default, value and variable name, plus variable support and validation
     * mode. Suggestions stored on the source metadata are not passed into the copy.
     */
    public static DynamicParameters copyParameters(DynamicParameters sourceParameters) {
        DynamicParameters copy = new DynamicParameters();
        if (sourceParameters == null) {
            return copy;
        }

        for (ParameterMetadata source : sourceParameters.getParameters().values()) {
            ParameterMetadata copyMeta = new ParameterMetadata(
                    source.getName(),
                    source.getType(),
                    source.getRequired(),
                    source.getDefaultValue(),
                    source.getValue(),
                    source.getVariableName()
            );
            copyMeta.setHasVariableSupport(source.getHasVariableSupport());
            copyMeta.setValidationMode(source.getValidationMode());

            copy.addParameter(copyMeta);
        }

        return copy;
    }

    private static boolean validateExpressionText(String inputText, EditText editText, ParameterMetadata.ParameterMode mode) {
        // NONE mode means the text is not treated as an expression, so any earlier error is
        // cleared.
        if (mode == ParameterMetadata.ParameterMode.NONE) {
            editText.setError(null);
            return true;
        }

        // The text is normalized for its parse mode and then evaluated once as a trial. Only the
        // two caught exception types turn into an error on the box, using the exception's message.
        String normalizedExpression = ExpressionEvaluator.normalizeExpression(
                inputText,
                mode == ParameterMetadata.ParameterMode.CONDITION_EXPRESSION
                        ? ExpressionEvaluator.ParseMode.CONDITION
                        : ExpressionEvaluator.ParseMode.MATH
        );

        try {
            if (mode == ParameterMetadata.ParameterMode.CONDITION_EXPRESSION) {
                new ExpressionEvaluator().evaluateCondition(normalizedExpression);
            } else {
                new ExpressionEvaluator().evaluateExpression(normalizedExpression);
            }
            editText.setError(null);
            return true;
        } catch (IllegalArgumentException | ArithmeticException e) {
            editText.setError(e.getMessage());
            return false;
        }
    }

    private static void bindValidationListeners(LinkedHashMap<String, EditText> editMap,
                                                LinkedHashMap<String, CheckBox> checkMap,
                                                LinkedHashMap<String, ExpressionView> expressionViewMap,
                                                LinkedHashMap<String, ParameterMetadata> metaMap,
                                                Button positiveButton) {
        // Text boxes, checkboxes and expression fields each get a listener that recomputes the OK
        // state. Variable fields get none, so editing them never changes the button.
        for (ParameterMetadata meta : metaMap.values()) {
            EditText editText = editMap.get(meta.getName());
            if (editText != null) {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The trimmed text is validated, so leading or trailing spaces never cause
                        // a regex or number error. The saved value is still the untrimmed box
                        // text.
                        String text = s.toString().trim();

                        // The expression check runs only when the regex and range checks pass, the
                        // text is non-empty and the mode is not NONE. A regex error therefore is
                        // never overwritten by an expression result.
                        if(!validateInputText(meta, text, editText) || text.isEmpty() || meta.getValidationMode() == ParameterMetadata.ParameterMode.NONE)
                        {
                            if (text.isEmpty()) {
                                editText.setError(null); // Clear error if empty (required check handles that separately)
                            }
                        }else{
                            validateExpressionText(text, editText, meta.getValidationMode());
                        }

                        // Recheck if we can enable OK button
                        boolean requiredOk = checkRequiredFilled(editMap, checkMap, expressionViewMap, metaMap);
                        boolean inputErrorsOk = checkNoErrors(editMap, metaMap);

                        // OK needs both every required field filled and no text box showing an
                        // error.
                        positiveButton.setEnabled(requiredOk && inputErrorsOk);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
            }

            CheckBox checkBox = checkMap.get(meta.getName());
            if (checkBox != null) {
                // Checkboxes are never required or validated, but toggling one still recomputes OK
                // from all fields.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    positiveButton.setEnabled(
                            checkRequiredFilled(editMap, checkMap, expressionViewMap, metaMap) &&
                                    checkNoErrors(editMap, metaMap));
                });
            }

            ExpressionView expressionView = expressionViewMap.get(meta.getName());
            if (expressionView != null) {
                // Condition fields count toward the required check, so each change recomputes OK.
                // Their text is not checked for errors here.
                expressionView.setOnExpressionChangedListener(expression -> {
                    // The value is stored in the metadata only when OK is pressed.
                    positiveButton.setEnabled(
                            checkRequiredFilled(editMap, checkMap, expressionViewMap, metaMap) &&
                                    checkNoErrors(editMap, metaMap));
                });
            }
        }
    }

}
