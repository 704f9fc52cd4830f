package com.evsatec.soundtest.ui.android.dialogs.expression;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evsatec.soundtest.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.expression.ExpressionMetadata;
import app.expression.ExpressionMetadataLoader;
import app.expression.FunctionInfo;
import app.expression.MetadataExample;
import app.expression.OperatorInfo;
import app.expression.SystemVariableInfo;

import java.util.List;

/**
 * Shows the details for one function/system variable/operator in a separate alert dialog
 * so users can inspect examples and related identifiers without leaving the main
 * expression editor layout.
 *
 * <p>The dialog offers an <em>Insert</em> action when an {@link InsertListener} is given and the
 * entry has a non-empty template.
 */
public abstract class ExpressionDetailDialog
{
    /** Callback invoked by the dialog's Insert button with the template and the
     * cursor offset measured from end of inserted text. */
    public interface InsertListener
    {
        void onInsert(String text, int cursorOffset);
    }

    /** Builds a monospace code block for one example snippet, with description if present. */
    private static View buildExample(Context context, MetadataExample example)
    {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        // 8 dp converted to pixels. For example, at density 2.0 the padding is 16 px horizontally
        // and 8 px vertically.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        block.setPadding(pad, pad / 2, pad, pad / 2);

        TextView code = new TextView(context);
        code.setText(example.getCode());
        code.setTypeface(Typeface.MONOSPACE);
        // The float overload takes scaled pixels (sp).
        code.setTextSize(13);
        // Opaque ARGB colours: a light grey code background, and a mid grey for the description
        // below.
        code.setBackgroundColor(0xFFF0F0F0);
        code.setPadding(pad, pad / 2, pad, pad / 2);
        block.addView(code);

        if (example.getDescription() != null && !example.getDescription().isEmpty())
        {
            TextView description = new TextView(context);
            description.setText(example.getDescription());
            description.setTextSize(12);
            description.setTextColor(0xFF666666);
            description.setPadding(0, pad / 4, 0, 0);
            block.addView(description);
        }

        return block;
    }

    /** Shows details for the metadata entry with the given name. Tries it as a function,
     * then a system variable and otherwise as operator. Does nothing if no such entry exists. */
    private static void showForName(Context context,
                                    ExpressionMetadata model,
                                    String name,
                                    @Nullable InsertListener listener)
    {
        // The lookup order is function, then system variable, then operator, so a function wins
        // over a system variable or operator with the same name.
        FunctionInfo function = model.getFunction(name);
        if (function != null)
        {
            showFunction(context, function, listener);
            return;
        }

        SystemVariableInfo variable = model.getSystemVariable(name);
        if (variable != null)
        {
            showConstant(context, variable, listener);
            return;
        }

        OperatorInfo operator = model.getOperator(name);
        if (operator != null)
        {
            showVariable(context, operator, listener);
        }
    }

    // ==================================================================
    // PUBLIC API
    // ==================================================================

    /**
     * Shows the detail dialog for the given function.
     *
     * @param context  context used to build and show the dialog
     * @param function the function whose signature, description, examples and seeAlso are shown
     * @param listener invoked by the dialog's Insert button; {@code null} removes the button.
     *                 Also passed on to the dialogs opened from the seeAlso chips.
     */
    public static void showFunction(Context context, FunctionInfo function, @Nullable InsertListener listener)
    {
        showDetails(context, function.getSignature(), function.getDescription(),
            function.getExamples(), function.getSeeAlso(), function.getTemplate(), function.getArgCount(),
            listener);
    }

    /**
     * Shows the detail dialog for the given operator.
     *
     * @param context  context used to build and show the dialog
     * @param operator the operator whose symbol, description and examples are shown
     * @param listener invoked by the dialog's Insert button; {@code null} removes the button
     */
    public static void showVariable(Context context, OperatorInfo operator, @Nullable InsertListener listener)
    {
        // The heading is "symbol — name". Insert puts in the display symbol, with the caret left
        // at its end.
        showDetails(context, operator.getSymbol() + " — " + operator.getName(),
            operator.getDescription(), operator.getExamples(), null, operator.getDisplaySymbol(), 0,
            listener);
    }

    /**
     * Shows the detail dialog for the given constant/system variable.
     *
     * @param context  context used to build and show the dialog
     * @param variable the system variable whose name, description, examples and see also are shown
     * @param listener invoked by the dialog's Insert button; {@code null} removes the button
     */
    public static void showConstant(Context context, SystemVariableInfo variable, @Nullable InsertListener listener)
    {
        // The heading uses the lookup key, while Insert puts in the variable's name, with the
        // caret left at its end.
        showDetails(context, variable.getLookupKey(), variable.getDescription(),
            variable.getExamples(), variable.getSeeAlso(), variable.getName(), 0, listener);
    }

    // ==================================================================
    // INTERNAL
    // ==================================================================

    private static void showDetails(Context context,
                                    String functionName,
                                    String description,
                                    @Nullable List examples,
                                    @Nullable List seeAlso,
                                    @Nullable String template,
                                    int argCount,
                                    @Nullable InsertListener listener)
    {
        // Themed context for the dialog content and its chips
        ContextThemeWrapper themed = new ContextThemeWrapper(context, R.style.Theme_SoundTest);
        View content = LayoutInflater.from(themed).inflate(R.layout.dialog_function_detail, null);

        TextView nameText     = content.findViewById(R.id.nameText);
        TextView descText     = content.findViewById(R.id.descriptionText);
        TextView examplesHdr  = content.findViewById(R.id.examplesHeader);
        LinearLayout examples_ = content.findViewById(R.id.examplesContainer);
        TextView seeAlsoHdr   = content.findViewById(R.id.seeAlsoHeader);
        ChipGroup seeAlsoChips = content.findViewById(R.id.seeAlsoChips);

        nameText.setText(functionName);
        descText.setText(description == null ? "" : description);

        // The examples header is only made visible when there is at least one example.
        if (examples != null && !examples.isEmpty())
        {
            examplesHdr.setVisibility(View.VISIBLE);
            for (Object example : examples)
            {
                // Each element must be a MetadataExample. Any other type throws a
                // ClassCastException here.
                examples_.addView(buildExample(context, (MetadataExample) example));
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(themed)
            .setView(content)
            .setNegativeButton("Close", null);

        // Insert is offered only when there is both a listener and a non-empty template. Close is
        // always present.
        if (listener != null && template != null && !template.isEmpty())
        {
            builder.setPositiveButton("Insert",
                (d, which) -> listener.onInsert(template, argCount));
        }

        // The dialog is created before the chips, so their click handlers can dismiss it.
        AlertDialog dlg = builder.create();

        // Chips that open the details of related entries
        if (seeAlso != null && !seeAlso.isEmpty())
        {
            var model = ExpressionMetadataLoader.getInstance(context.getApplicationContext());
            for (Object entry : seeAlso)
            {
                // The see-also entries must be strings. Each one is looked up by name when its
                // chip is tapped.
                String related = (String) entry;
                Chip chip = new Chip(themed);
                chip.setText(related);
                chip.setOnClickListener(v ->
                {
                    // Dismisses first so only one detail dialog is shown at a time. If the name
                    // matches no entry, nothing opens, and this dialog is already closed.
                    dlg.dismiss();
                    showForName(context, model, related, listener);
                });
                seeAlsoChips.addView(chip);
            }
            seeAlsoHdr.setVisibility(View.VISIBLE);
        }

        dlg.show();
    }
}
