package game.enemy3;

/**
 * Contract for receiving a phase number, reporting completion and resetting.
 */
public interface PhaseListener {
    void setPhase(int phase);
    boolean isDone();

    void reset();
}
