/*
 * The background step returns the payload's text. On completion, that text and the request id go
 * to every registered subscriber whose id is in the identifier set. Only then is the task listener
 * notified; under TaskQueue, that notification starts the next task.
 */
package app.task;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

import app.registry.SubscriberRegistry;
import app.subscription.Subscriber;

public class JsonUpdateTask extends JsonRequestTask
{
    public JsonUpdateTask(JsonSource source, HashSet identifiers, JSONObject payload, long requestId) {
        super(source, identifiers, payload, requestId);
    }

    private void broadcastUpdate(String result)
    {
        SubscriberRegistry registry = SubscriberRegistry.getInstance();
        // With no registry instance nobody is broadcast to, but the listener is still notified.
        if(registry != null) {
            for (Subscriber subscr : (Collection<Subscriber>) registry.getSubscribers()) {
                if (identifiers.contains(subscr.getId())) {
                    subscr.getListener().onUpdated(result, requestId);
                }
            }
        }
    }

    @Override
    protected void notifyListener(String result)
    {
        // Subscribers hear of the update before the listener does.
        broadcastUpdate(result);
        super.notifyListener(result);
    }

    @Override
    protected String doInBackground(Object... objects) {
        return payload.toString();
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyListener((String) o);
    }
}
