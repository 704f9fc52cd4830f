/*
 * Builds an AttackPosition from a JSON object in one of two layouts. The "a" and "b" members
 * always go through the context as CustomDraneVelPositionHolder. Having both "e" and "f" selects
 * the newer layout; otherwise "c" and "d" hold id and name, and timing is zero.
 */
package com.evsatec.soundtest.components;

import app.editor.AttackPosition;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelPositionHolder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.UUID;

public class EditorPositionDeserializer implements JsonDeserializer {
    @Override
    public AttackPosition deserialize(JsonElement json, Type typeOfT,
                                                         JsonDeserializationContext context) {
        // Throws IllegalStateException when the element is not a JSON object.
        JsonObject obj = json.getAsJsonObject();

        AttackPosition pos = new AttackPosition();

        // posX and posY are still objects
        pos.positionX = context.deserialize(
                obj.get("a"),
                CustomDraneVelPositionHolder.class
        );

        pos.positionY = context.deserialize(
                obj.get("b"),
                CustomDraneVelPositionHolder.class
        );

        // New format if both the id and the name fields exist
        if (obj.has("e") && obj.has("f")) {
            // In this layout "c" and "d" must be present and numeric, otherwise get returns null
            // and the call throws.
            pos.moveSpeed = obj.get("c").getAsFloat();
            pos.pauseTimeSeconds = obj.get("d").getAsFloat();
            // UUID.fromString throws IllegalArgumentException for text not in UUID form.
            pos.uuid = UUID.fromString(obj.get("e").getAsString());
            pos.displayName = obj.get("f").getAsString();
            return pos;
        }

        // Old format: "c" holds the UUID, "d" the display name
        pos.uuid = UUID.fromString(obj.get("c").getAsString());
        pos.displayName = obj.get("d").getAsString();

        // provide sane defaults
        pos.moveSpeed = 0f;
        // The older layout carries no speed or pause.
        pos.pauseTimeSeconds = 0f;
        return pos;
    }
}
