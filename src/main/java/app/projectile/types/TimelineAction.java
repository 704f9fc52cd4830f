/*
 * Four bare timeline action constants with no attached data.
 */
package app.projectile.types;

public enum TimelineAction {
    EnableSpawning,
    DisableSpawning,
    SetTimelinePosition,
    SetWaveCount
}
