/*
 * Base for background tasks that share a JsonSource and report completion to at most one listener.
 * onPostExecute casts the result to String and passes it to notifyListener. Subclasses override
 * notifyListener to broadcast before calling up. The listener receives the task itself, not the
 * result.
 */
package app.task;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class CallbackTask extends AsyncTask {

    protected final JsonSource source;
    private TaskListener listener;

    public CallbackTask(JsonSource source) {
        this.source = source;
    }

    protected void notifyListener(String result) {
        // With no listener set, completion is silent.
        if (listener == null) {
            return;
        }

        listener.onTaskFinished(this);
    }

    /**
     * Runs on the executor passed in, rather than AsyncTask's default one.
     */
    public void execute(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public interface JsonSource {
        void handleJson(JSONObject json);
        JSONObject getJson();
    }

    public interface TaskListener {
        void onTaskFinished(CallbackTask task);
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyListener((String) o);
    }
}
