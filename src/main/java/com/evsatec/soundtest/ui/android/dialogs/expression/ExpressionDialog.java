package com.evsatec.soundtest.ui.android.dialogs.expression;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.expression.ExpressionMetadata;
import app.expression.ExpressionMetadataLoader;
import app.expression.FunctionInfo;
import app.expression.OperatorInfo;
import app.expression.SystemVariableInfo;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dialog for editing mathematical expressions and conditions.
 *
 * <p>The dialog hosts an
 * {@link ExpressionEditorView} (an editor with live parsing feedback)
 * and an {@link ExpressionPickerView} (tabs of tap-to-insert completion entries).
 */
public abstract class ExpressionDialog
{
    // ==================================================================
    // HOSTING
    // ==================================================================

    /** Walks up the context chain to find the hosting activity, returns null if not inside one. Needed
     * for the picker's pager adapter. */
    @Nullable
    private static FragmentActivity findFragmentActivity(Context context)
    {
        // Unwraps themed and other wrapper contexts. For an application context it returns null.
        while (context instanceof ContextWrapper)
        {
            if (context instanceof FragmentActivity)
                return (FragmentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ==================================================================
    // PUBLIC API
    // ==================================================================

    /** Receives the expression only when the user confirms with OK.
     * There is no cancel path that invokes this. */
    public interface ResultCallback
    {
        void onExpressionChosen(String expression);
    }


    /**
     * Shows the expression editor dialog.
     *
     * @param context         context used to build and show the dialog
     * @param expression      initial expression, shown in the editor; {@code null} shows an empty editor
     * @param mode            the parameter mode that decides whether the expression is validated
     *                        as a mathematical expression or as a boolean condition
     * @param runtimeVariables runtime variables to expose in the {@link ExpressionPickerView} as
     *                        completion entries; may be {@code null} or empty
     * @param callback        invoked only with the chosen expression
     */
    public static void show(Context context,
                            String expression,
                            ParameterMetadata.ParameterMode mode,
                            @Nullable List runtimeVariables,
                            ResultCallback callback)
    {
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_expression, null);

        var editor = (ExpressionEditorView) content.findViewById(R.id.expressionEditor);
        var picker = (ExpressionPickerView) content.findViewById(R.id.expressionPicker);
        TextView modeLabel = content.findViewById(R.id.modeLabel);
        Button cancelButton = content.findViewById(R.id.cancelButton);
        Button okButton = content.findViewById(R.id.okButton);

        // Apply initial data to the view objects
        if (mode == null)
            mode = ParameterMetadata.ParameterMode.MATH_EXPRESSION;
        modeLabel.setText(mode == ParameterMetadata.ParameterMode.CONDITION_EXPRESSION
            ? "CONDITION"
            : "MATH");
        // Both calls validate again. The state after setText reflects the chosen mode and the
        // initial text.
        editor.setMode(mode);
        editor.setText(expression);

        // Make sure the ExpressionListener can be accessed by the fragments the picker populates
        var model = ExpressionMetadataLoader.getInstance(context.getApplicationContext());
        // The list is copied, so later changes to the caller's list do not reach the picker. A
        // null list becomes an empty list.
        List entries = runtimeVariables == null ? Collections.emptyList() : new ArrayList<>(runtimeVariables);
        // The listener is set before the picker gets its adapter, because the tab fragments read
        // it when their views are created.
        ExpressionListenerHolder.setListener(new ExpressionListenerHolder.ExpressionListener()
        {
            @Override
            public void onDetails(ExpressionEntry entry)
            {
                if (entry == null || entry.payload == null)
                {
                    return;
                }
                // A Insert from any detail dialog, including one reached through its see-also
                // chips, writes into this dialog's editor.
                ExpressionDetailDialog.InsertListener insert = editor::insertText;
                // Each payload type opens its own detail dialog. Payloads of any other type open
                // nothing.
                if (entry.payload instanceof FunctionInfo info)
                {
                    ExpressionDetailDialog.showFunction(context, info, insert);
                }
                else if (entry.payload instanceof SystemVariableInfo variable)
                {
                    ExpressionDetailDialog.showConstant(context, variable, insert);
                }
                else if (entry.payload instanceof OperatorInfo operator)
                {
                    ExpressionDetailDialog.showVariable(context, operator, insert);
                }
            }

            @Override
            public void onInsert(ExpressionEntry entry)
            {
                // Section headers have no insert text, so tapping them inserts nothing.
                if (entry != null && entry.insertText != null)
                {
                    editor.insertText(entry.insertText, entry.cursorOffset);
                }
            }

            @Override
            public ExpressionMetadata getModel()
            {
                return model;
            }

            @Override
            public List getEntries()
            {
                return entries;
            }
        });

        // Register activity-dependent elements with the picker
        FragmentActivity activity = findFragmentActivity(context);
        if (activity != null)
        {
            picker.attach(activity);
        }
        else
        {
            // Without an activity the picker cannot host fragments. It is hidden, and the editor
            // alone stays usable.
            picker.setVisibility(View.GONE);
        }

        // Build the dialog
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(true);
        // The back button and Cancel close the dialog. Touches outside it do not.
        dialog.setCanceledOnTouchOutside(false);
        // Runs on every dismissal, whether OK, Cancel or back, so the held listener never outlives
        // this dialog.
        dialog.setOnDismissListener(d -> ExpressionListenerHolder.clearListener());

        // Transparent background, resize for the keyboard, full size
        Window window = dialog.getWindow();
        if (window != null)
        {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        // Button logic
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        okButton.setEnabled(editor.isValid());
        // Registering also reports the current validity at once, and the button follows every
        // later change.
        editor.setOnValidityChangedListener(valid -> okButton.setEnabled(valid));
        okButton.setOnClickListener(v ->
        {
            // The check is repeated here so an invalid text is never delivered, even if the button
            // is tapped.
            if (editor.isValid())
            {
                // The text is read before dismissing. The callback gets it untrimmed and runs
                // after the dialog has closed.
                String result = editor.getText();
                dialog.dismiss();
                if (callback != null)
                {
                    callback.onExpressionChosen(result);
                }
            }
        });

        dialog.show();
    }
}
