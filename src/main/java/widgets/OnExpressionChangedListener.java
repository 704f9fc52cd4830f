/*
 * Callback that ExpressionView invokes with the new expression after a dialog edit.
 */
package widgets;

public interface OnExpressionChangedListener {
    void onExpressionChanged(String expression);
}
