/*
 * Single-method callback that receives a feed URL string through onFlush.
 */
package events;

public interface FlushListener
{
    void onFlush(String feedUrl);
}
