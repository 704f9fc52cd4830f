/*
 * Void callbacks for choosing boss lists, opening options, stats, customize and about screens, and
 * state changes; several pass an EnemyType, id or float. CombinedListener inherits every one.
 */
package events;

import app.enemy.EnemyType;

public interface StateListener
{
    void onBossSelectRequested();
    void onNormalBossSelectRequested();
    
    void onCueStarted(EnemyType type, float num);
    void onSoulRunBossSelectRequested();
    
    void onExtendedBossSelectRequested();
    void onStatsRequested();
    
    void onHandleSet(EnemyType type);
    void onIdle();
    
    void onAuBossSelectRequested();
    void onOptionsRequested();
    
    void onTimeScaled(int id, float value);
    void onCustomizeRequested();
    
    void onEntityBossSelectRequested();
    void onAboutRequested();
    
    void onEnded();
    void onVisible();
}
