package com.evsatec.soundtest.components;

import com.evsatec.soundtest.ui.android.enums.SoundCategory;

/**
 * Represents the outcome of an operation.
 */
public class StatusResult {
    /**
     * All fields are public and unset until a caller fills them.
     */
    public boolean success;
    public SoundCategory status;
    public String message;
    public Exception error;
}
