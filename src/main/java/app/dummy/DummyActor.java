/*
 * Base for the dummy's sprites: it loads the shared actor bitmap, starts fully transparent with no
 * collision radius, and turns the sprite according to which of the shared direction arrays it was
 * given. When a subclass fills children, toList hands out those children instead of the actor, and
 * draw renders them after the actor's own image.
 */
package app.dummy;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Sprite2;
import app.audio.BattleState;
import app.layer.DrawQueue;

import java.util.ArrayList;

public abstract class DummyActor extends Sprite2 {

	/* direction vectors; the constructor picks the rotation by comparing references */

	static int[] NONE = new int[0];
	static int[] VECTOR_2_1 = { 2, 1 };
	static int[] RIGHT = { 1, 0 };
	static int[] LEFT = { -1, 0 };
	static int[] UP = { 0, -1 };
	static int[] DOWN = { 0, 1 };
	static int[] VECTOR_3_1 = { 3, 1 };


        /**
         * Null unless a subclass creates it; toList and draw both check for null and then fall
         * back to this sprite alone.
         */
        protected ArrayList children;

        public DummyActor(float  x, float  y, BattleState battle,
                        float s, float maxOffset, float offset,
                        int[] lOrientation, int health) {
                super(x,y,battle,s, health);
                this.collisionRadius = 0;
                this.image = battle.getViewport().getHudSprites().getActorBitmap();
                this.health = health;
                this.drawAlpha = 0;
                this.rotates= true;
                this.rotation = 0;
                // DOWN, LEFT and UP give 90, 180 and 270 degrees, while RIGHT or any other array
                // keeps 0; an array with the same values that is not one of these static instances
                // also keeps 0.
                if (lOrientation == DOWN){
                	this.rotation = 90;
                }
                if (lOrientation == LEFT){
                	this.rotation = 180;
                }
                if (lOrientation == UP){
                	this.rotation = 270;
                }
        }

        @Override
        public ArrayList toList() {
                // Builds a new list on every call, so callers can change it without touching
                // children; when children exist, the actor itself is not in the list.
                ArrayList list = new ArrayList();
                if (this.children != null) {
                    list.addAll(this.children);
                } else {
                        list.add(this);
                }
                return list;
        }
        
        @Override
        public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
                super.draw(queue, canvas, paint);
            if (this.children != null) {
                  // children is a raw ArrayList, so this cast assumes every element is a Sprite2;
                  // any other element fails here with a ClassCastException.
                  for (Sprite2 spr2: (ArrayList<Sprite2>)children) {
                          spr2.draw(queue, canvas, paint);
                  }
           }

        }
}
