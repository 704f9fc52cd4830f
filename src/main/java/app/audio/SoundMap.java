/*
 * Keeps a per-instance table from SoundEffect keys to integer ids and forwards the id for a
 * requested effect to a SoundEngine. The constructor fills the table with a fixed set of entries.
 * playSound only reads it, so the table does not change after construction. An effect with no
 * entry is skipped silently, with no error and no engine call.
 */
package app.audio;

import app.music.SoundEngine;

import java.util.HashMap;

/**
 * Each instance builds its own map, so creating several SoundMaps repeats every put below and
 * keeps separate copies of the same pairs.
 */
public class SoundMap {
    /**
     * A raw HashMap keyed by SoundEffect with Integer values. It is private and written only in
     * the constructor. Lookup is by key, so the order of the puts has no effect.
     */
    private HashMap soundIds = new HashMap();

    /**
     * Registers every effect playSound can reach. An effect left out here is ignored by playSound
     * even if the engine could play it.
     */
    public SoundMap() {
        // Worked example: playSound(SoundEffect.AsgoreSword, engine) finds 2131820641 in this
        // entry and passes it to engine.selectTrack.
        this.soundIds.put(SoundEffect.AsgoreSword, Integer.valueOf(2131820641));
        this.soundIds.put(SoundEffect.Star, Integer.valueOf(2131820732));
        this.soundIds.put(SoundEffect.StarImpact, Integer.valueOf(2131820734));
        this.soundIds.put(SoundEffect.StarBigImpact, Integer.valueOf(2131820733));
        this.soundIds.put(SoundEffect.GunShot, Integer.valueOf(2131820677));
        this.soundIds.put(SoundEffect.GunShot2, Integer.valueOf(2131820678));
        this.soundIds.put(SoundEffect.CurtGunShot, Integer.valueOf(2131820660));
        this.soundIds.put(SoundEffect.AsrielTeleport, Integer.valueOf(2131820643));
        this.soundIds.put(SoundEffect.Lightning1, Integer.valueOf(2131820708));
        this.soundIds.put(SoundEffect.Targeting, Integer.valueOf(2131820741));
        this.soundIds.put(SoundEffect.Charge, Integer.valueOf(2131820651));
        this.soundIds.put(SoundEffect.ChargeFire, Integer.valueOf(2131820653));
        this.soundIds.put(SoundEffect.SwordAppear, Integer.valueOf(2131820736));
        this.soundIds.put(SoundEffect.SwordAsrielMove, Integer.valueOf(2131820737));
        this.soundIds.put(SoundEffect.SwordSwing, Integer.valueOf(2131820738));
        this.soundIds.put(SoundEffect.AttackHit, Integer.valueOf(2131820644));
        this.soundIds.put(SoundEffect.GameOverBreak, Integer.valueOf(2131820672));
        this.soundIds.put(SoundEffect.VictorySong, Integer.valueOf(2131820746));
        this.soundIds.put(SoundEffect.GameOverHit, Integer.valueOf(2131820673));
        this.soundIds.put(SoundEffect.HypergonerLaugh, Integer.valueOf(2131820685));
        this.soundIds.put(SoundEffect.MagicChargeUp, Integer.valueOf(2131820710));
        this.soundIds.put(SoundEffect.HyperFinished, Integer.valueOf(2131820683));
        this.soundIds.put(SoundEffect.ItemEat, Integer.valueOf(2131820686));
        this.soundIds.put(SoundEffect.AsgoreEyeFlash, Integer.valueOf(2131820640));
        // Numbered variants such as JokerHa0 and JokerHa1 are separate keys with their own ids.
        // The caller chooses which variant to play; nothing here picks one for it.
        this.soundIds.put(SoundEffect.JokerHa0, Integer.valueOf(2131820693));
        this.soundIds.put(SoundEffect.JokerHa1, Integer.valueOf(2131820694));
        this.soundIds.put(SoundEffect.JokerChaos, Integer.valueOf(2131820692));
        this.soundIds.put(SoundEffect.JokerAnything, Integer.valueOf(2131820690));
        this.soundIds.put(SoundEffect.JokerOh, Integer.valueOf(2131820699));
        this.soundIds.put(SoundEffect.JokerByeBye, Integer.valueOf(2131820691));
        this.soundIds.put(SoundEffect.JokerNeoChaos, Integer.valueOf(2131820698));
        this.soundIds.put(SoundEffect.SmallBombExplode, Integer.valueOf(2131820728));
        this.soundIds.put(SoundEffect.JokerMetamorphosis, Integer.valueOf(2131820697));
        this.soundIds.put(SoundEffect.ScytheBurst, Integer.valueOf(2131820726));
        this.soundIds.put(SoundEffect.Rumble, Integer.valueOf(2131820725));
        this.soundIds.put(SoundEffect.JokerLaugh0, Integer.valueOf(2131820695));
        this.soundIds.put(SoundEffect.JokerLaugh1, Integer.valueOf(2131820696));
        // Worked example: playSound(SoundEffect.SoldazoSpearFly, engine) reaches the entry two
        // lines down and passes 2131820745 to the engine.
        this.soundIds.put(SoundEffect.SoldazoSpearBlock, Integer.valueOf(2131820743));
        this.soundIds.put(SoundEffect.SoldazoSpearAppear, Integer.valueOf(2131820742));
        this.soundIds.put(SoundEffect.SoldazoSpearFly, Integer.valueOf(2131820745));
        this.soundIds.put(SoundEffect.KnifeAttack, Integer.valueOf(2131820706));
        this.soundIds.put(SoundEffect.Success, Integer.valueOf(2131820735));
        this.soundIds.put(SoundEffect.Fist, Integer.valueOf(2131820668));
        this.soundIds.put(SoundEffect.GasterBlasterCharge, Integer.valueOf(2131820674));
        this.soundIds.put(SoundEffect.GasterBlasterFire, Integer.valueOf(2131820675));
        this.soundIds.put(SoundEffect.Clock, Integer.valueOf(2131820658));
        this.soundIds.put(SoundEffect.YellowFire, Integer.valueOf(2131820749));
        this.soundIds.put(SoundEffect.BombExplode, Integer.valueOf(2131820647));
        this.soundIds.put(SoundEffect.BigExplosion, Integer.valueOf(2131820646));
        this.soundIds.put(SoundEffect.OhYes, Integer.valueOf(2131820715));
        this.soundIds.put(SoundEffect.Ring, Integer.valueOf(2131820724));
        this.soundIds.put(SoundEffect.MissileFly, Integer.valueOf(2131820711));
        this.soundIds.put(SoundEffect.Jerry, Integer.valueOf(2131820687));
        this.soundIds.put(SoundEffect.JerryHurt, Integer.valueOf(2131820689));
        this.soundIds.put(SoundEffect.JerryDie, Integer.valueOf(2131820688));
        this.soundIds.put(SoundEffect.GlassBreak, Integer.valueOf(2131820676));
        this.soundIds.put(SoundEffect.YellowHurt, Integer.valueOf(2131820750));
        this.soundIds.put(SoundEffect.MuffetLaugh1, Integer.valueOf(2131820553));
        this.soundIds.put(SoundEffect.MuffetLaugh2, Integer.valueOf(2131820554));
        this.soundIds.put(SoundEffect.Bells, Integer.valueOf(2131820645));
        this.soundIds.put(SoundEffect.Drill, Integer.valueOf(2131820665));
        this.soundIds.put(SoundEffect.Hammer, Integer.valueOf(2131820680));
        this.soundIds.put(SoundEffect.HeavyImpact, Integer.valueOf(2131820682));
        this.soundIds.put(SoundEffect.MissileLaunch, Integer.valueOf(2131820712));
        // The sixteen entries from AlDamage to AlWithU2 take the consecutive ids 2131820624
        // through 2131820639, one per key. Adding a new effect here needs its own put; nothing
        // derives ids from this run.
        this.soundIds.put(SoundEffect.AlDamage, Integer.valueOf(2131820624));
        this.soundIds.put(SoundEffect.AlFinishIt, Integer.valueOf(2131820625));
        this.soundIds.put(SoundEffect.AlFire, Integer.valueOf(2131820626));
        this.soundIds.put(SoundEffect.AlHereIGo, Integer.valueOf(2131820627));
        this.soundIds.put(SoundEffect.AlMisfire, Integer.valueOf(2131820628));
        this.soundIds.put(SoundEffect.AlNeooo, Integer.valueOf(2131820629));
        this.soundIds.put(SoundEffect.AlNeoooAngry, Integer.valueOf(2131820630));
        this.soundIds.put(SoundEffect.AlPoorNeo, Integer.valueOf(2131820631));
        this.soundIds.put(SoundEffect.AlReady, Integer.valueOf(2131820632));
        this.soundIds.put(SoundEffect.AlReady2, Integer.valueOf(2131820633));
        this.soundIds.put(SoundEffect.AlReady3, Integer.valueOf(2131820634));
        this.soundIds.put(SoundEffect.AlReloading, Integer.valueOf(2131820635));
        this.soundIds.put(SoundEffect.AlReloading2, Integer.valueOf(2131820636));
        this.soundIds.put(SoundEffect.AlTogetherNow, Integer.valueOf(2131820637));
        this.soundIds.put(SoundEffect.AlWithU, Integer.valueOf(2131820638));
        this.soundIds.put(SoundEffect.AlWithU2, Integer.valueOf(2131820639));
        this.soundIds.put(SoundEffect.OhYesTransform, Integer.valueOf(2131820716));
        this.soundIds.put(SoundEffect.PewPewPew, Integer.valueOf(2131820723));
        this.soundIds.put(SoundEffect.ChargeUp, Integer.valueOf(2131820654));
        this.soundIds.put(SoundEffect.WingSwoosh, Integer.valueOf(2131820748));
        this.soundIds.put(SoundEffect.NeoExplodeWarning, Integer.valueOf(2131820714));
        this.soundIds.put(SoundEffect.GunShotSlow, Integer.valueOf(2131820679));
        this.soundIds.put(SoundEffect.Slam, Integer.valueOf(2131820727));
        this.soundIds.put(SoundEffect.Warning, Integer.valueOf(2131820747));
        this.soundIds.put(SoundEffect.Flash, Integer.valueOf(2131820669));
        this.soundIds.put(SoundEffect.Bonestab, Integer.valueOf(2131820648));
        this.soundIds.put(SoundEffect.Ding, Integer.valueOf(2131820661));
        this.soundIds.put(SoundEffect.DoorOpen, Integer.valueOf(2131820662));
        this.soundIds.put(SoundEffect.OniClubHit, Integer.valueOf(2131820717));
        this.soundIds.put(SoundEffect.OniStep, Integer.valueOf(2131820719));
        this.soundIds.put(SoundEffect.OniLaugh, Integer.valueOf(2131820718));
        this.soundIds.put(SoundEffect.BurnUp, Integer.valueOf(2131820650));
        this.soundIds.put(SoundEffect.LavaFlow, Integer.valueOf(2131820707));
        this.soundIds.put(SoundEffect.KimikoSpirit, Integer.valueOf(2131820704));
        this.soundIds.put(SoundEffect.KimikoSpiritMove, Integer.valueOf(2131820705));
        this.soundIds.put(SoundEffect.ClubPull, Integer.valueOf(2131820659));
        // KimikoFluteA to KimikoFluteD are four distinct keys. A caller wanting all four makes
        // four playSound calls, one per key.
        this.soundIds.put(SoundEffect.KimikoFluteA, Integer.valueOf(2131820700));
        this.soundIds.put(SoundEffect.KimikoFluteB, Integer.valueOf(2131820701));
        this.soundIds.put(SoundEffect.KimikoFluteC, Integer.valueOf(2131820702));
        this.soundIds.put(SoundEffect.KimikoFluteD, Integer.valueOf(2131820703));
        this.soundIds.put(SoundEffect.FoxA, Integer.valueOf(2131820670));
        this.soundIds.put(SoundEffect.FoxB, Integer.valueOf(2131820671));
        this.soundIds.put(SoundEffect.Splash, Integer.valueOf(2131820731));
        this.soundIds.put(SoundEffect.DragonFire, Integer.valueOf(2131820663));
        this.soundIds.put(SoundEffect.Bubble, Integer.valueOf(2131820649));
        this.soundIds.put(SoundEffect.OrangeOne, Integer.valueOf(2131820720));
        this.soundIds.put(SoundEffect.OrangeTwo, Integer.valueOf(2131820722));
        this.soundIds.put(SoundEffect.OrangeThree, Integer.valueOf(2131820721));
        this.soundIds.put(SoundEffect.DragonRoar, Integer.valueOf(2131820664));
        this.soundIds.put(SoundEffect.FireLaunch, Integer.valueOf(2131820667));
        this.soundIds.put(SoundEffect.FireImpact, Integer.valueOf(2131820666));
        // HeavyDrop is the last registered effect. A put with a key already present would replace
        // its id, since HashMap keeps one value per key.
        this.soundIds.put(SoundEffect.HeavyDrop, Integer.valueOf(2131820681));
    }

    /**
     * Looks up the effect's id and hands it to engine.selectTrack. A null or unregistered effect
     * fails containsKey and returns without touching engine, so engine needs to be non-null only
     * for registered effects.
     */
    public void playSound(SoundEffect sound, SoundEngine engine) {
        if (this.soundIds.containsKey(sound)) {
            // The cast holds because the constructor stores only Integer values made by
            // Integer.valueOf.
            Integer soundId = (Integer) this.soundIds.get(sound);
            if (soundId != null) {
                // The engine receives only the id; how it handles that id is up to SoundEngine,
                // not this class.
                engine.selectTrack(soundId);
            }
        }
    }
}
