package events;

/**
 * Adds no methods of its own. An implementer must provide every method of all four listeners.
 */
public interface CombinedListener extends StateListener, EventListener, MessageListener, FlushListener
{
}
