package com.evsatec.soundtest.ui.android.dialogs.expression;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.Nullable;

/**
 * An EditText that reports every selection change to a listener, so the caret position can be
 * tracked.
 */
public class TrackingEditText extends EditText
{
    private CursorChangedListener listener;

    public TrackingEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** Callback invoked when the selection changes. */
    public interface CursorChangedListener
    {
        void onCursorChanged(int start, int end);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd)
    {
        // The superclass call runs first so the new selection is in place before the listener
        // reads it.
        super.onSelectionChanged(selStart, selEnd);
        // The TextView constructor can already change the selection before any listener is set,
        // hence the null check.
        if (listener != null)
        {
            listener.onCursorChanged(selStart, selEnd);
        }
    }

    public void setOnCursorChangedListener(@Nullable CursorChangedListener listener)
    {
        this.listener = listener;
    }
}
