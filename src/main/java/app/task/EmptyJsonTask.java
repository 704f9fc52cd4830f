/*
 * Passes null JSON to its source in the background and finishes with a null result.
 */
package app.task;

public class EmptyJsonTask extends CallbackTask {

    public EmptyJsonTask(JsonSource source) {
        super(source);
    }

    @Override
    protected String doInBackground(Object... objects) {
        source.handleJson(null);
        return null;
    }
}
