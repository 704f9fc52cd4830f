package com.evsatec.soundtest.ui.android.dialogs.expression;

import androidx.annotation.Nullable;

import app.expression.ExpressionMetadata;

import java.util.List;

/**
 * Static holder through which the fragments of the expression picker reach the callbacks and
 * data of the open {@link ExpressionDialog}.
 */
abstract class ExpressionListenerHolder
{
    /** Callbacks used by the picker fragments to emit completions and details requests. */
    public interface ExpressionListener
    {
        void onInsert(ExpressionEntry entry);
        void onDetails(ExpressionEntry entry);

        ExpressionMetadata getModel();

        /**
         * The runtime variables as the dialog passed them, used when the picker builds its
         * completions.
         */
        List getEntries();
    }

    @Nullable
    private static volatile ExpressionListener listener;

    static void setListener(@Nullable ExpressionListener listener)
    {
        ExpressionListenerHolder.listener = listener;
    }

    static void clearListener()
    {
        // Drops the reference to the closed dialog's editor and context.
        listener = null;
    }

    static ExpressionListener getListener()
    {
        return listener;
    }
}
