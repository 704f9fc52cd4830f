/*
 * Places sprites on a spinning circle. The ring keeps slotCount slots keyed by their angle in
 * radians, each holding a Sprite2 or null. addItem fills a random empty slot, and removeRandomItem
 * frees a random filled one. The items list keeps insertion order for drawing and toList. onUpdate
 * updates each held sprite and sets its pivot on the circle at the slot angle plus the current
 * rotation, then advances the rotation.
 */
package app.actor;

import app.audio.BattleState;

import app.layer.DrawQueue;

import app.util.MathUtil;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SlotRing extends Sprite2 {
    private final int slotCount;
    private float radius;
    private Map slots;
    private float spinSpeed;
    private float rotation = 0;
    private final List items = new ArrayList<>();

    public SlotRing(float x, float y, BattleState scaler, float scale, int slotCount,  float radius, float spinSpeed) {
        super(x, y, scaler, scale,0);
        // The ring has no image of its own; draw only forwards to the held sprites.
        this.hidden = true;
        this.slotCount = slotCount;
        this.radius = radius;
        this.spinSpeed = spinSpeed;
        initSlots();
    }


    /**
     * Returns null when every slot is filled, so addItem then drops the sprite without storing it.
     */
    private Float pickEmptySlot() {
        List empty = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) slots.entrySet()) {
            if (entry.getValue() == null) {
                empty.add(entry.getKey());
            }
        }
        if (empty.isEmpty()) {
            return null;
        }
        return (Float) empty.get(battle.getRandom().nextInt(empty.size()));
    }


    // Angle in radians of the given slot, evenly spaced around the ring.
    private float slotAngle(float index) {
        // Example: with 4 slots the angles are 0, π/2, π and 3π/2.
        return (float) (Math.PI * 2 / slotCount * index);
    }

    private void initSlots() {
        slots = new HashMap<>();
        for (int i = 0; i < slotCount; i++) {
            float value = slotAngle(i);
            slots.put(value, null);
        }
    }

    public void addItem(Sprite2 sprite) {
        Float slot = pickEmptySlot();
        if (slot != null) {
            slots.put(slot, sprite);
            items.add(sprite);
        }
    }

    public void clearItems() {
        items.clear();
        // A new map with every slot empty drops all held sprites.
        initSlots();
    }

    public int countEmptySlots() {
        int count = 0;
        for (Map.Entry entry : (Set<Map.Entry>) slots.entrySet()) {
            if (entry.getValue() == null) {
                count++;
            }
        }
        return count;
    }

    @Override
    public String getName() {
        return "";
    }

    public float getRadius() {
        return radius;
    }

    public Sprite2 removeRandomItem() {
        List keys = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) slots.entrySet()) {
            if (entry.getValue() != null) {
                keys.add((Float) entry.getKey());
            }
        }
        if (keys.isEmpty()) {
            return null;
        }
        // The chosen key is unboxed and boxed again for get and put. Equal float values give equal
        // Float keys, so the same slot is found.
        float key = (Float) keys.get(battle.getRandom().nextInt(keys.size()));
        Sprite2 item = (Sprite2) slots.get(key);
        if (item != null) {
            slots.put(key, null);
            items.remove(item);
        }
        return item;
    }



    @Override
    public ArrayList toList() {
        return new ArrayList(items);
    }



    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public void onUpdate(float delta) {
        if (!removed) {
            for (Map.Entry entry : (Set<Map.Entry>) slots.entrySet()) {
                // The radian key becomes degrees, and the ring's rotation is added in degrees.
                float angle = (float) Math.toDegrees((Float) entry.getKey()) + rotation;
                Sprite2 sprite = (Sprite2) entry.getValue();
                if (sprite != null) {
                    sprite.update(delta);

                    float degrees = angle;
                    sprite.setPivot(MathUtil.orbitX(degrees, radius * this.scale, this.x), MathUtil.orbitY(degrees, radius * this.scale, this.y));
                }
            }
            // Example: rotation 358 with a scaled speed of 5 becomes 363, which wraps to 3.
            float added = rotation + scaleWidth(spinSpeed);
            rotation = added;
            if (added >= 360.0f) {
                rotation = added - 360.0f;
            }

        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas graphics, Paint rPaint) {
        if (!removed) {
            for (Sprite2 sprite2 : (List<Sprite2>) items) {
                sprite2.draw(queue, graphics, rPaint);
            }
        }
    }

    @Override
    public void remove() {
        this.removed = true;
    }
}
