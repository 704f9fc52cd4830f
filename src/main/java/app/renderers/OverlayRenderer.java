/*
 * Adds nothing to SpriteLoader beyond its constructor, which passes context and alignment straight
 * to the base class.
 */
package app.renderers;

import android.content.Context;

import app.geom.SoulRenderer;
import app.sprites.SpriteLoader;

/**
 * Sprite set that SoulRenderer.getOverlayRenderer builds on first use and recycles in release().
 */
public class OverlayRenderer extends SpriteLoader {

    public OverlayRenderer(Context context, SoulRenderer.Alignment alignment) {
        super(context, alignment);
    }
}
