/*
 * Holds two lists of dialogue entries: the main dialogues and the fallbacks. A flag sets whether
 * fallbacks are randomized, and currentIndex starts at -1.
 */
package app.boss;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for priority dialogues and ordered fallback dialogues.
 */
public class DialogueSet {
    @SerializedName(value="gfhh4", alternate="dialogues") public List<DialogueEntry> dialogues = new ArrayList<>();
    @SerializedName(value="gfhsd2", alternate="fallbacks") public List<DialogueEntry> fallbacks = new ArrayList<>();
    @SerializedName(value="fghhkou5", alternate="randomizeFallbacks")     public boolean randomizeFallbacks = false;
    public int currentIndex = -1;
}
