/*
 * A tappable text field that shows an expression string and edits it through ExpressionDialog. A
 * tap on the inflated text view opens the dialog with the current expression, mode and variable
 * list. The dialog's result is stored, the text is refreshed and the listener is told. Setters let
 * the host preset the expression, mode and variables, and null values fall back to an empty
 * string, math-expression mode or an empty list.
 */
package widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;
import com.evsatec.soundtest.ui.android.dialogs.expression.ExpressionDialog;

import java.util.Collections;
import java.util.List;

public class ExpressionView extends ConstraintLayout {

    private final TextView textView;
    private OnExpressionChangedListener listener;
    private String expression = "";
    private ParameterMetadata.ParameterMode mode = ParameterMetadata.ParameterMode.MATH_EXPRESSION;
    private List<String> availableVariables = Collections.emptyList();

    public ExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view with attachToRoot true, so the findViewById call below finds the
        // child.
        LayoutInflater.from(context).inflate(R.layout.include_expression_field, this, true);

        textView = findViewById(R.id.expressionText);

        textView.setOnClickListener(v -> openExpressionDialog());

        refreshText();
    }

    private void openExpressionDialog() {
        ExpressionDialog.show(getContext(), expression, mode, availableVariables, newExpression -> {
            // A null result from the dialog is stored as an empty string, which brings back the
            // placeholder.
            expression = (newExpression == null) ? "" : newExpression;
            refreshText();

            // The listener fires only for dialog results, not for setExpression().
            if (listener != null)
                listener.onExpressionChanged(expression);
        });
    }

    private void refreshText() {
        // Empty text shows the placeholder in grey; any other text is shown in a dark colour.
        if (expression == null || expression.isEmpty()) {
            textView.setText("+ Set expression");
            textView.setTextColor(0xFF999999);
        } else {
            textView.setText(expression);
            textView.setTextColor(0xFF222222);
        }
    }

    public String getExpression() {
        return expression;
    }

    public void setAvailableVariables(List<String> variables) {
        // The given list is stored as is and handed to the dialog on the next tap.
        this.availableVariables = (variables == null) ? Collections.emptyList() : variables;
    }

    public void setExpression(String expression) {
        this.expression = (expression == null) ? "" : expression;
        refreshText();
    }

    public void setMode(ParameterMetadata.ParameterMode mode) {
        this.mode = (mode == null) ? ParameterMetadata.ParameterMode.MATH_EXPRESSION : mode;
    }

    public void setOnExpressionChangedListener(OnExpressionChangedListener listener) {
        this.listener = listener;
    }

}
