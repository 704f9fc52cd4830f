/*
 * Holds one position of an attack pattern: X and Y holders, move speed, pause time, an editor
 * label and a UUID reported through Identifiable. Gson writes each field under a one-letter key
 * and also reads its long name.
 */
package app.editor;

import app.dranevel.Identifiable;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelPositionHolder;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * A single position within a pattern.
 */
public class AttackPosition implements Identifiable {
    public AttackPosition() {
        // Gson uses this no-argument constructor, so a position loaded without an "e" id keeps the
        // freshly generated one.
        regenerateUuid();
    }

    @SerializedName(value="a", alternate="positionX")
    public CustomDraneVelPositionHolder positionX;

    @SerializedName(value="b", alternate="positionY")
    public CustomDraneVelPositionHolder positionY;

    @SerializedName(value="c", alternate="moveSpeed")
    public float moveSpeed = 0f;

    /**
     * Pause time in seconds.
     */
    @SerializedName(value="d", alternate="pauseTimeSeconds")
    public float pauseTimeSeconds = 0f;

    /**
     * Unique ID for this position.
     */
    @SerializedName(value="e", alternate="id")
    public UUID uuid = null;

    /**
     * Editor name of this position.
     */
    @SerializedName(value="f", alternate="name")
    public String displayName = "Position";

    public void regenerateUuid() {
        uuid = UUID.randomUUID();
    }

    @Override
    public UUID id() {
        return uuid;
    }

    @Override
    public String name() {
        return displayName;
    }
}
