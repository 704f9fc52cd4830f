/*
 * In the background, applies the payload to the source unless it equals the source's current JSON.
 * It then reports a removal to matching subscribers. An equal payload yields a null result.
 */
package app.task;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

import app.registry.SubscriberRegistry;
import app.subscription.Subscriber;
import app.util.NetworkUtils;

public class ValidatedJsonTask extends JsonRequestTask
{
    public ValidatedJsonTask(JsonSource source, HashSet identifiers, JSONObject payload, long requestId) {
        super(source, identifiers, payload, requestId);
    }

    private void broadcastRemoval(String result)
    {
        SubscriberRegistry registry = SubscriberRegistry.getInstance();
        // With no registry instance no subscriber is told, but the listener is still notified.
        if(registry != null) {
            for (Subscriber subscriber : (Collection<Subscriber>) registry.getSubscribers()) {
                if(identifiers.contains(subscriber.getId())) {
                    subscriber.getListener().onRemoved(result, requestId);
                }
            }
        }
    }

    @Override
    protected void notifyListener(String result)
    {
        // TextUtils.isEmpty is true for null and an empty string, so an unchanged payload never
        // triggers onRemoved.
        if(!TextUtils.isEmpty(result))
            broadcastRemoval(result);
        super.notifyListener(result);
    }

    @Override
    protected String doInBackground(Object... objects)
    {
        // Nothing to do when the payload matches the source's current JSON
        if(NetworkUtils.jsonEquals(payload, source.getJson()))
            return null;

        // Only reached when the payload differs; its text becomes the result that triggers the
        // broadcast.
        source.handleJson(payload);

        return payload.toString();
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyListener((String) o);
    }
}
