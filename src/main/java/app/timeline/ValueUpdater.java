package app.timeline;

/** Receives the interpolated value of a one-dimensional tween. */
public interface ValueUpdater { void update(float value); }
