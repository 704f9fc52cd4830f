package events;

import app.enemy.EnemyType;

/**
 * Plain callbacks with no defaults. Two of them carry an EnemyType.
 */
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
    void onHeld();
    
    void onTimeScaled(int id, float value);
    void onLoaded();
    
    void onEntityBossSelectRequested();
    void onUnloaded();
    
    void onEnded();
    void onVisible();
}
