/*
 * Builds one child background for each background item of a custom entity, picks the kind by the
 * item's type, and skips items whose resources can't be found or loaded. Each kept child gets its
 * item's draw layer, the item itself and its variable parameters. update refreshes every child's
 * enabled flag before it updates the enabled ones. draw hands enabled children to the draw queue,
 * either as one command on their layer or by letting them queue their own.
 */
package app.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.audio.BattleState;
import app.boss.CustomEntityData;
import app.boss.MediaResource;
import app.boss.SpritePart;
import app.drawing.AttackBehaviours;
import app.entity2.Anchor;
import app.enums.EnumHelper;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import game.option.BackgroundLayerType;

import com.evsatec.soundtest.components.BossDownloader;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomEntityBackgroundItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A composite built from the entity's background items. Each child draws on its own layer, and
 * only while its item is enabled.
 */
public class CustomBackground extends Background
{
	/**
	 * Children in item order; update and draw walk the list in this order.
	 */
	ArrayList backgrounds = new ArrayList();
	
	public CustomBackground(Context context, BattleState battleState, CustomEntityData data)
	{
		// background renders itself
		ownsRender = true;

		// Types are tested by separate ifs, but an item has only one type, so at most one branch
		// sets bg. Any other type leaves bg null, and the item is dropped.
		for (Iterator i = data.backgroundHandler.items.iterator();i.hasNext();)
		{
			CustomEntityBackgroundItem next = (CustomEntityBackgroundItem)i.next();
			
			Background bg = null;
			
			if (next.backgroundType == BackgroundLayerType.BACKGROUND_IMAGE)
			{
				MediaResource res = findImage(next.customBackgroundName, data.resources);
				// An item whose image is missing or fails to load is skipped and leaves no
				// placeholder.
				if (res == null) continue;
				
				ImageBackground img = createImageBackground(context, battleState, res.getSource());
				bg = img;
				if (bg == null) continue;
				
				// The position is resolved once here, so this image keeps it even if its anchors
				// would resolve differently later; the other kinds resolve their anchors each
				// time.
				img.stretchToFill = next.stretchToFillScreen;
				img.scale = next.scale;
				img.setPosition(Anchor.computeValue(AttackBehaviours.createPositionHolder(next.xPosition), battleState), Anchor.computeValue(AttackBehaviours.createPositionHolder(next.yPosition), battleState));
			}

			// Load an entire existing background
			if (next.backgroundType == BackgroundLayerType.EXISTING_BACKGROUND)
			{
				// This overwrites the type on the shared data object because createBackground
				// reads it from there. Later items and callers see the new value.
				data.background = next.existingBackground;
				bg = createBackground(context, data, battleState, battleState.getUnitSize());
			}

			// Particle emitter
			if (next.backgroundType == BackgroundLayerType.PARTICLE_EMITTER)
			{
				// The anchors are passed unresolved, and the emitter resolves them on every
				// update.
				bg = new ParticleEmitterBackground(battleState, next.particleParameters, AttackBehaviours.createPositionHolder(next.xPosition), AttackBehaviours.createPositionHolder(next.yPosition));
			}

			// Shape textured with an image or a sprite part
			if (next.backgroundType == BackgroundLayerType.TEXTURE_SHAPE)
			{
				MediaResource res = findImage(next.customBackgroundName, data.resources);
				SpritePart shape = findShape(next.customBackgroundName, data.skinHandler.skinParts);
				// The name is looked up both as an image resource and as a sprite part.
				// loadTexture prefers the image when both match.
				if (res == null && shape == null) continue;

				Bitmap bitmap = loadTexture(context, battleState, res, shape, data);
				if (bitmap == null) continue;

				bg = new TextureShapeBackground(battleState, next.textureShapeParameters, bitmap, AttackBehaviours.createPositionHolder(next.xPosition), AttackBehaviours.createPositionHolder(next.yPosition));
			}

			// Make a sprite out of the specified part
			if (next.backgroundType == BackgroundLayerType.SPRITE_PART)
			{
				SpritePartBackground sb = new SpritePartBackground(battleState, next.spritePartName, context, AttackBehaviours.createPositionHolder(next.xPosition), AttackBehaviours.createPositionHolder(next.yPosition), data);
				// A sprite part that failed to load is dropped.
				if (sb.loaded) bg = sb;
			}

			if (bg != null)
			{
				// The layer is stored as a numeric id and resolved to the enum here.
				bg.layer = (DrawLayer)EnumHelper.findById(DrawLayer.class, next.drawingLayer);
				// item is set only after the child is built, so code in a child's constructor sees
				// it as null; SpritePartBackground.draw allows for that.
				bg.item = next;
				// Null parameters leave no condition, so updateEnabled never changes this item's
				// enabled flag.
				bg.setParameters(next.variableParameters);
				backgrounds.add(bg);
			}
		}
	}
	
	/**
	 * Returns null when neither source is given or loading throws. The caller then skips the item.
	 */
	private Bitmap loadTexture(Context context, BattleState battleState, MediaResource res, SpritePart shape, CustomEntityData data)
	{
		try {
			if (res != null)
			{
				// loadImage catches its own exceptions, so a failed image load returns null here
				// without reaching the catch below.
				return loadImage(context, res.getSource(), battleState);
			}
			else if (shape != null)
			{
				// With no image, the part is cropped out of the entity's skin sheet file.
				File file = FileStorage.getInternalFile(context, BossDownloader.toEntityPath(data.skinUrl));
				return battleState.getViewport().getCachedSprites().loadCroppedFrame(file, shape);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Any exception gives null.
	 */
	private Bitmap loadImage(Context context, String url, BattleState battleState)
	{
		try {
			File file = FileStorage.getInternalFile(context, BossDownloader.toEntityPath(url));
			return battleState.getViewport().getCachedSprites().loadFile(file);
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Any exception gives null, and the caller skips the item.
	 */
	private ImageBackground createImageBackground(Context context, BattleState battleState, String url)
	{
		try {
			File file = FileStorage.getInternalFile(context, BossDownloader.toEntityPath(url));
			return new ImageBackground(battleState, file);
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Returns the first resource whose title equals the name exactly, or null if none does.
	 */
	private MediaResource findImage(String url, ArrayList l)
	{
		for (Iterator i = l.iterator();i.hasNext();)
		{
			MediaResource next = (MediaResource)i.next();

			if (next.title.equals(url))
				return next;
		}

		return null;
	}


	/**
	 * Returns the first part whose name equals the name exactly, or null if none does.
	 */
	private SpritePart findShape(String url, ArrayList l)
	{
		for (Iterator i = l.iterator();i.hasNext();)
		{
			SpritePart next = (SpritePart)i.next();

			if (next.name.equals(url))
				return next;
		}

		return null;
	}
	
	@Override
	public void update(float delta)
	{
		super.update(delta);
		// Enabled state is checked again on every update. Disabled children
		// are skipped.
		for (Iterator i = backgrounds.iterator();i.hasNext();)
		{
			Background next = (Background)i.next();
			
			// The flag is refreshed before it is read, so a change takes effect in this same
			// update and in the draw that follows.
			next.updateEnabled();
			// Disabled children are not updated, so their scrolling or emitting pauses until they
			// are enabled again.
			if (next.item.enabled)
				next.update(delta);
		}		
	}

	/**
	 * Children that don't render themselves are wrapped in one command on their layer. The rest
	 * queue their own commands, so nested composites still work.
	 */
	@Override
	public void draw(DrawQueue q, Canvas c, Paint paint)
	{
		for (Iterator i = backgrounds.iterator();i.hasNext();)
		{
			Background bg = (Background)i.next();
			if (!bg.item.enabled) continue;
			
			// The lambda runs when the queue is drawn, not now, and it uses the canvas and paint
			// given to this call. Each iteration declares a new bg, so every command draws its own
			// child.
			if (!bg.ownsRender)
				q.addCommandOnLayer(bg.layer, () -> { bg.draw(c, paint); });
			else
				bg.draw(q, c, paint);
		}
	}
	
}
