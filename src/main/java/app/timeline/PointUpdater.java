package app.timeline;

/** Receives the interpolated x, y values of a two-dimensional tween. */
public interface PointUpdater { void update(float x, float y); }
