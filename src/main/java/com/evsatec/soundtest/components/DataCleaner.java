/*
 * A static-only helper with one call, which empties the private "data" preferences file. The
 * private constructor keeps it from being instantiated.
 */
package com.evsatec.soundtest.components;

import android.content.Context;

/**
 * Clears the game's stored data: every option, progress value and flag lives in the "data"
 * preferences file. The caller asks for a restart afterwards.
 */
public final class DataCleaner {

    private DataCleaner() {
    }

    public static void clearAll(Context context) {
        // commit writes before it returns, so the cleared state is already stored when the caller
        // restarts.
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().clear().commit();
    }
}
