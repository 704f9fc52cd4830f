/*
 * Holds one dialogue message with a priority, a show-once flag and a display condition. Its random
 * UUID is its id, and the message text is its name.
 */
package app.boss;

import app.dranevel.Identifiable;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviourCondition;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * A single dialogue message.
 */
public class DialogueEntry implements Identifiable {
    @SerializedName(value="fgh33443", alternate="id") public UUID entryId;
    @SerializedName(value="ghff4433", alternate="message") public String message = "";
    @SerializedName(value="gfhfg33t5yh", alternate="priority") public int priority = 0;
    @SerializedName(value="32w42fghgfhgf", alternate="onlyOnce") public boolean onlyOnce = false;
    @SerializedName(value="fghfgh21211", alternate="condition")  public CustomDraneVelBehaviourCondition condition = new CustomDraneVelBehaviourCondition();
    // Identity
    public DialogueEntry() { resetId(); }
    /**
     * The constructor calls this, so every new entry gets a random id. When Gson builds the entry
     * through the no-arg constructor, a stored id then replaces it.
     */
    public void resetId() { entryId = UUID.randomUUID(); }
    @Override
    public UUID id() { return entryId; }
    @Override
    public String name() { return message; }
}
