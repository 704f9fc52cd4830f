/*
 * One-method sink through which an evaluated expression writes its float result back.
 */
package app.expr;

/**
 * Receives the value a modifier expression evaluates to; PlaceholderEvaluator writes each frame's
 * result through setValue.
 */
public interface ModifierSource {
    void setValue(float value);
}
