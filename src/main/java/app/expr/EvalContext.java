package app.expr;

import app.entity2.VariableStore;

/**
 * Abstract context for expression evaluation.
 */
public interface EvalContext
{
    /**
     * Get the local variable store for this context.
     * Identifiers are looked up in this store first, then in the global VariableStore.
     */
    public VariableStore getVariables();

    /**
     * Get the total elapsed time.
     */
    public float getTotalTime();
}
