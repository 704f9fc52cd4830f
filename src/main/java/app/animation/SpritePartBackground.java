/*
 * Finds the named part in the entity's skin and crops its frame out of the skin sheet file once,
 * at construction. It draws the part at the anchor position, which is resolved on every draw.
 */
package app.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.audio.BattleState;
import app.boss.CustomEntityData;
import app.boss.SpritePart;
import app.entity2.Anchor;

import com.evsatec.soundtest.components.BossDownloader;
import com.evsatec.soundtest.components.FileStorage;

import java.io.File;
import java.util.Iterator;

/**
 * Custom background item showing one part of the entity's skin sheet, centred on the item's
 * position and drawn at the item's scale in units. loaded stays false when the part is not in
 * the skin or its image can't be read.
 */
public class SpritePartBackground extends Background
{
	public boolean loaded;
	private final BattleState battle;
	private final Anchor xPosition;
	private final Anchor yPosition;
	private Bitmap bitmap;

	public SpritePartBackground(BattleState battleState, String partName, Context context, Anchor x, Anchor y, CustomEntityData data)
	{
		battle = battleState;
		xPosition = x;
		yPosition = y;
		SpritePart part = null;
		// The first part with that exact name wins. If none matches, bitmap stays null and loaded
		// stays false.
		for (Iterator i = data.skinHandler.skinParts.iterator(); i.hasNext();)
		{
			SpritePart next = (SpritePart) i.next();
			if (next.name.equals(partName)) {
				part = next;
				break;
			}
		}
		if (part == null) return;
		try {
			File file = FileStorage.getInternalFile(context, BossDownloader.toEntityPath(data.skinUrl));
			// A thrown exception is printed and leaves bitmap null.
			bitmap = battleState.getViewport().getCachedSprites().loadCroppedFrame(file, part);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// CustomBackground checks loaded before it keeps this background.
		loaded = bitmap != null;
	}

	@Override
	public void draw(Canvas c, Paint p)
	{
		// item stays null until CustomBackground assigns it after construction; until then the
		// scale is one unit.
		final float scale = battle.getUnitSize() * (item != null ? item.scale : 1f);
		drawScaledBitmap(c, p, bitmap, 0, 0, Anchor.computeValue(xPosition, battle), Anchor.computeValue(yPosition, battle), scale);
	}
}
