/*
 * Keeps five private counters. Each starts at zero and goes up by exactly one each time its method
 * is called, and no method lowers or resets them.
 */
package app.battle.attacks;

/**
 * The yellow run's tallies: each method counts one event of the run.
 */
public class YellowRunEvents {
    private int shotsBlocked;
    private int missilesLanded;
    private int missilesLaunched;
    private int lasersDestroyed;
    private int miniTorneliaHits;

    public void shotBlocked() {
        shotsBlocked++;
    }

    public void missileLanded() {
        missilesLanded++;
    }

    public void missileLaunched() {
        missilesLaunched++;
    }

    public void laserDestroyed() {
        lasersDestroyed++;
    }

    public void miniTorneliaHit() {
        miniTorneliaHits++;
    }
}
