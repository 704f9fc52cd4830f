/*
 * Static fields shared across the custom attack classes. Each field is null until it is assigned.
 */
package custom.attack;

import app.boss.SkinData;

import app.enemy.EnemyType;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;

public abstract class DraneVelState {
  public static CustomDraneVel editor;
  
  public static EnemyType host;
  
  public static String text;
  
  public static String attackText;
  
  public static SkinData renderer;
}
