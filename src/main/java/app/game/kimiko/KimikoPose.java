/*
 * Five named character poses, declared as plain enum constants.
 */
package app.game.kimiko;

public enum KimikoPose {
	Sitting,
	Standing,
	Oni,
	Escape,
	Kill
}
