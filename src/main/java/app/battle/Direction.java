/*
 * Movement directions handed to bone steps and bone sprites.
 */
package app.battle;

public enum Direction {
    LEFT, RIGHT, UP, DOWN
}
