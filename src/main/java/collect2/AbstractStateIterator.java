/*
 * Read-only iterator driven by a small state machine: a subclass implements computeNext, which
 * hands over a value through setNext or ends iteration through endOfData. hasNext runs computeNext
 * only in the NotReady state and keeps the result, so repeated hasNext calls compute once. next
 * returns the kept value and resets the state so the following hasNext computes again. remove
 * always throws.
 */
package collect2;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class AbstractStateIterator implements Iterator {


    // computeNext 必须调用 setNext 或 endOfData，否则保持 Failed 状态
    private final boolean tryToComputeNext() {
        state = IterState.Failed;
        computeNext();
        return state == IterState.Ready;
    }

    protected final void endOfData() {
        state = IterState.Done;
    }

    protected final void setNext(Object value) {
        nextValue = value;
        state = IterState.Ready;
    }

    private Object nextValue;

    private IterState state = IterState.NotReady;

    protected abstract void computeNext();

    @Override
    public boolean hasNext() {

        // A computeNext that threw an exception also leaves the state Failed, so every later
        // hasNext or next throws IllegalArgumentException.
        if (state == IterState.Failed) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        switch (state) {
            case NotReady:
                return tryToComputeNext();
            case Done:
                return false;
            case Ready:
                return true;
        }

        return false;
    }

    @Override
    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        // Resetting to NotReady makes the next hasNext compute a fresh element instead of
        // returning this one again.
        state = IterState.NotReady;
        return (this.nextValue);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }


}
