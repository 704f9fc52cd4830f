/*
 * Play cycle stages; KimikoStage turns each Want request into an Animate transition.
 */
package app.game.kimiko;

public enum PlayState {
	NotPlaying,
	WantToPlay,
	AnimateToPlay,
	Playing,
	WantToStop,
	AnimateToStop
}
