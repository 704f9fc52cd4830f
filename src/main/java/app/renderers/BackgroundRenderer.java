package app.renderers;

import android.content.Context;

import app.geom.SoulRenderer;
import app.sprites.SpriteLoader;

/**
 * Sprite set that SoulRenderer.getRendererJ builds on first use and recycles in release().
 */
public class BackgroundRenderer extends SpriteLoader {

    public BackgroundRenderer(Context context, SoulRenderer.Alignment alignment) {
        super(context, alignment);
    }
}
