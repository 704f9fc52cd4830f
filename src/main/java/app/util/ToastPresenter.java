/*
 * Shows each ValueCallback event as a toast, posting it to the main looper so events may arrive on
 * any thread.
 */
package app.util;

import app.listener.ValueCallback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastPresenter implements ValueCallback {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());


    public ToastPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onStringAdded(String string) {
        // Added strings use a short toast and removed strings a long one; for resource ids the
        // durations are the other way round.
        handler.post(() ->
                Toast.makeText(context, string, Toast.LENGTH_SHORT).show()
        );
    }

    @Override
    public void onStringRemoved(String string) {
        handler.post(() ->
                Toast.makeText(context, string, Toast.LENGTH_LONG).show()
        );
    }

    @Override
    public void onIntAdded(int res) {
        // res is resolved as a text resource through the context.
        handler.post(() ->
                Toast.makeText(context, context.getText(res), Toast.LENGTH_LONG).show()
        );
    }

    @Override
    public void onIntRemoved(int res) {
        handler.post(() ->
                Toast.makeText(context, context.getText(res), Toast.LENGTH_SHORT).show()
        );
    }



}
