/*
 * Single-method callback that is handed a CustomEntity when onEvent is called.
 */
package app.entity2;

import app.boss.CustomEntity;

public interface EventListener {

    void onEvent(CustomEntity entity);

}
