/*
 * Holds a skin's id, level and list of sprite parts. The constructor gives each new skin a random
 * id.
 */
package app.boss;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.UUID;

public class SkinData {
    @SerializedName(value="ghfrtyrt", alternate="id") public UUID skinId;
    @SerializedName(value="kkkb", alternate="skinParts") public ArrayList<SpritePart> skinParts = new ArrayList<>();
    @SerializedName(value="gyy4443", alternate="level") public int level = 0;
    public SkinData() {
        // skinId has no initializer, so this check always passes here. Gson then overwrites the
        // field with any id found in the stored data.
        if (skinId == null) regenerateId();
    }

    public void regenerateId() {
        this.skinId = UUID.randomUUID();
    }
}
