/*
 * Base for tasks that carry a JSON payload, a request id and a set of subscriber identifiers.
 */
package app.task;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class JsonRequestTask extends CallbackTask
{
    protected final HashSet identifiers;
    protected final JSONObject payload;
    protected final long requestId;

    public JsonRequestTask(JsonSource source, HashSet identifiers, JSONObject payload, long requestId) {
        super(source);
        // Copies the set so that later changes to the caller's set do not alter which subscribers
        // this task reaches.
        this.identifiers = new HashSet(identifiers);
        this.payload = payload;
        this.requestId = requestId;
    }


}
