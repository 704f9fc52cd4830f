/*
 * A CustomEntity that passes its constructor arguments straight to the base. It overrides only the
 * attack choice, building each entry from the inherited settings and one fixed id.
 */
package custom.attack;

import app.boss.AttackEntry;
import app.boss.CustomEntity;
import app.boss.CustomEntityData;

import app.enemy.EnemyType;

import android.content.Context;

import app.actor.LocalizedStrings;

public class PreviewEntity extends CustomEntity {
  @Override
  protected AttackEntry pickNextAttack() {
    // Every call returns a new entry with the same fixed id, so this boss never varies its attack.
    return new AttackEntry(settings, 99998);
  }
  
  public PreviewEntity(EnemyType type, CustomEntityData mapping, Context context, int game_mode, LocalizedStrings localized_strings) {
    super(type, mapping, context, game_mode, localized_strings);
  }
}
