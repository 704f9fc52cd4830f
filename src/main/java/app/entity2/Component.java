/*
 * Base for triggers that keep an enabled flag set at construction and, on activate, pass
 * themselves to Effects.apply.
 */
package app.entity2;

import java.util.ArrayList;
import java.util.List;

public abstract class Component implements Trigger {

    private List listeners = new ArrayList();
    private boolean enabled;
    public Component(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void activate() {
        Effects.apply(this);
    }
}
