/*
 * Three ordered run phases: not started, running and ended.
 */
package app.projectile.types;

public enum RunState { NOT_STARTED, RUNNING, ENDED }
