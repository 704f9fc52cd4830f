/*
 * Chooses and builds the battle background that matches a CustomEntityData background setting, and
 * gives every background its shared behaviour. createBackground maps each setting to a subclass
 * and configures a few of them. It falls back to EmptyBackground for unmatched settings, custom
 * settings without a handler, and image files that fail to load. The base class draws nothing and
 * does not update. Its DrawQueue overload defers the plain draw onto this background's layer. An
 * enabled flag on item is recomputed from the condition built in setParameters.
 */
package app.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.audio.BattleState;
import app.boss.CustomEntityData;
import app.effect.Updatable;
import app.geom.Drawable2;
import app.geom.RenderListener;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import game.condition.VariableCondition;

import com.evsatec.soundtest.components.BossDownloader;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomEntityBackgroundItem;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;

import java.io.File;

/**
 * Base for battle backgrounds. draw and update do nothing by default, and queueDraw places draw
 * on this background's layer.
 */
public abstract class Background implements Drawable2, Updatable, RenderListener{
	
	/**
	 * Reused by drawScaledBitmap on every call instead of allocating a new Rect per frame.
	 */
	protected Rect bounds = new Rect();

	/**
	 * Target of updateEnabled, which writes its enabled flag; it stays untouched while null.
	 */
	public CustomEntityBackgroundItem item;
	
	protected boolean ownsRender = false;
	
	/**
	 * Layer that the DrawQueue overload of draw queues this background on; subclasses may assign
	 * another.
	 */
	protected DrawLayer layer = DrawLayer.BACKGROUND;
	
	/**
	 * One background is built per call. Some settings share a class and differ only in a
	 * constructor flag or a setter called here, so two entries can look alike but draw
	 * differently.
	 */
	public static Background createBackground(Context context, CustomEntityData data, BattleState battleState, float unitSize)
	{
		switch (data.background)
		{
		case BACKGROUND_THE_CORE: return new CoreBackground(battleState);

		case BACKGROUND_TORNELIA_NEO_2: return new StarField(battleState);
		case BACKGROUND_BLUE_SOUL: return new StreakBackground(battleState);
		case BACKGROUND_ONI: 
		{
			// Placed 100 units right of screen center and 40 units above the audio engine's top.
			// This case also starts the damage animation.
			CharacterSprite s = new CharacterSprite(battleState, battleState.getScreenWidth()/2.0f + 100.0f * unitSize, battleState.getCombatBox().getTop() - unitSize * 40.0f);
			s.startDamage();
			return s;
		}
		// Same position as the previous case, but the damage animation is not started.
		case BACKGROUND_KIMIKO: return new CharacterSprite(battleState, battleState.getScreenWidth()/2.0f + 100.0f * unitSize, battleState.getCombatBox().getTop() - unitSize * 40.0f);
		case BACKGROUND_MUFFET: return new RadialGrid(battleState);
		case BACKGROUND_SOLDAZO: return new LineBackground();
		case BACKGROUND_PLASMA: return new PlasmaBackground(battleState);
		case BACKGROUND_ASGORE: return new WaveParticles(battleState);
		case BACKGROUND_GASTER: 
			BinaryRainBackground rain = new BinaryRainBackground(battleState.getViewport(), unitSize);
			// Screenshot mode redraws the renderer's screenshot; the next case uses binary mode on
			// the same class instead.
			rain.setScreenshotMode(true);
			return rain;
		case BACKGROUND_GASTER_2: 
			BinaryRainBackground rain2 = new BinaryRainBackground(battleState.getViewport(), unitSize);
			rain2.setBinaryMode(true);
			return rain2;
		case BACKGROUND_CHRISTMAS: return new SparkleField(battleState);
		case BACKGROUND_WATERFALL: return new WaterBackground(battleState, false);
		case BACKGROUND_SOLDAZO_RAIN:
		{
			LineBackground l = new LineBackground();
			// Unlike the plain setting above, this LineBackground is enabled before it is
			// returned.
			l.enable();
			return l;
		}
		case BACKGROUND_YELLOW_SOUL: return new SpriteRain(battleState);
		case BACKGROUND_DEFAULT: return new GridBackground();
		case BACKGROUND_GEMUARD: return new TintedImageBackground(battleState);
		case BACKGROUND_ASRIEL: return new GradientBarsEffect(battleState);
		case BACKGROUND_ROYAL_GUARD: return new RoyalGuardBackground(battleState);
		case BACKGROUND_JEVIL: return new OrbitBitmap(battleState.getViewport());
			
		case BACKGROUND_TORNELIA: 
			ParticleGroup p = new ParticleGroup(battleState);
			p.start();
			return p;
		case BACKGROUND_HALLOWEEN: return new SparkEffect(battleState);
		case BACKGROUND_WATERFALL_SOLDAZO: return new WaterBackground(battleState, true);
			
		case BACKGROUND_COLOR: return new ColorFillEffect("");
			
		case BACKGROUND_WHITE: return new WhiteBackground();
		case BACKGROUND_BLUE: return new BlueBackground();
		case BACKGROUND_RED: return new RedBackground();
		case BACKGROUND_GREEN: return new GreenBackground();
			
		case BACKGROUND_URL:
		// Both settings resolve backgroundUrl through the downloader's entity path into an
		// internal file, so a URL background must already be stored locally.
		case BACKGROUND_FILE: return createFileBackground(context, battleState, data.backgroundUrl);
		case BACKGROUND_CUSTOM: return createCustomBackground(context, battleState, data);
		}
		
		// Reached when the switch has no case for the setting.
		return new EmptyBackground();
	}
		
	private static Background createCustomBackground(Context context, BattleState battleState, CustomEntityData data) {
		// Without a handler there is nothing to drive a CustomBackground, so an empty one is used.
		if (data.backgroundHandler == null) return new EmptyBackground();
		
		return new CustomBackground(context, battleState, data);
	}

	private static Background createFileBackground(Context context, BattleState battleState, String url)
	{
		// Any exception from resolving or loading the file is swallowed and yields an empty
		// background rather than failing battle setup.
		try {
			File file = FileStorage.getInternalFile(context, BossDownloader.toEntityPath(url));
			return new ImageBackground(battleState, file);
		} catch (Exception e) {
		}

		return new EmptyBackground();
	}

	VariableCondition behaviour;
	
	@Override
	public void draw(Canvas c, Paint p) {
		
	}
	
	@Override
	public void update(float delta) {
		
	}

	@Override
	public void draw(DrawQueue q, Canvas canvas, Paint paint) {
		// The canvas draw runs later, when the queue executes its commands in layer order,
		// labelled with the runtime subclass name.
		q.addLabeledCommand(layer, () -> {
			this.draw(canvas, paint);
		}, getClass().getName());
	}
	
	protected void drawScaledBitmap(Canvas c, Paint p, Bitmap bitmap, float targetScale, float realScale, float xPos, float yPos, float scale)
	{
		// The bitmap is centred at (targetScale*scale + xPos, realScale*scale + yPos) and sized
		// bitmap*scale. For example, a 100x50 bitmap with scale 2, targetScale 10, realScale 5 and
		// xPos = yPos = 0 gets its centre at (20,10) and bounds (-80,-40,120,60).
		bounds.set((int)(realScale(targetScale, scale) + xPos - scaledHalfWidth(bitmap, scale)), (int)(realScale(realScale, scale) + yPos - scaledHalfHeight(bitmap, scale)), 
				(int)(xPos + realScale(targetScale, scale) + scaledHalfWidth(bitmap, scale)), (int)(yPos + realScale(realScale, scale) + scaledHalfHeight(bitmap, scale)));
		c.drawBitmap(bitmap, null, bounds, p);
	}
	
	protected float scaledHalfHeight(Bitmap bitmap, float scale) {
		return bitmap.getHeight()/2.0f * scale;
	}

	protected float scaledHalfWidth(Bitmap bitmap, float scale) {
		return bitmap.getWidth()/2.0f * scale;
	}

	protected float realScale(float units, float scale) {
		return units * scale;
	}

	public void updateEnabled() {
		// Needs setParameters to have built a condition and item to be assigned; until both exist
		// the call does nothing.
		if (behaviour == null || item == null) return;
		item.enabled = behaviour.matches(null);
	}

	public void setParameters(DynamicParameters params) {
		// A null argument keeps any condition built earlier.
		if (params == null) return;
		behaviour = new VariableCondition(params);
	}
}
