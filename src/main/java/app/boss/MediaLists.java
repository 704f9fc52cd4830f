package app.boss;

import java.util.ArrayList;
import java.util.List;

import game.option.MediaType;

/**
 * Helper for filtering and resolving named resources from Boss.resources.
 */
public abstract class MediaLists {
  /** Get names of sprite parts, optionally only those usable by custom attacks. */
  public static ArrayList namesOfEnabled(List<SpritePart> parts, boolean customAi) {
    // Returns a raw list of name strings in input order. With customAi false, all parts are
    // included.
    ArrayList names = new ArrayList<>();
    for (SpritePart r : parts) {
      if(customAi && !r.customAttackPart){
        continue;
      }
      names.add(r.name);
    }
    return names;
  }

  /** Get names of resources matching a media type. */
  public static ArrayList namesByType(List<MediaResource> resources, MediaType type) {
    ArrayList names = new ArrayList<>();
    for (MediaResource r : resources) {
      if (r.mediaType == type) {
        names.add(r.title);
      }
    }
    return names;
  }

  public static MediaResource findByName(String name, List<MediaResource> resources) {
    for (MediaResource res : resources) {
      // On duplicate titles, the first match in list order wins. Returns null when nothing
      // matches.
      if (res.title.equals(name)) return res;
    }
    return null;
  }

  /** Find index of a resource name among the resources of the given media type. */
  public static int indexOfName(String name, List<MediaResource> resources, MediaType type) {
    // The index counts only resources of the given type. Example: with a MUSIC "a", a resource of
    // another type "b" and a MUSIC "c", asking for "c" as MUSIC gives 1.
    ArrayList names = namesByType(resources, type);
    for (int i = 0; i < names.size(); i++) {
      if (((String) names.get(i)).equals(name)) return i;
    }
    return -1;
  }

  /** Filter resources by media type. */
  public static ArrayList filterByType(List<MediaResource> resources, MediaType type) {
    ArrayList result = new ArrayList<>();
    for (MediaResource res : resources) {
      if (res.mediaType == type) result.add(res);
    }
    return result;
  }

    /**
     * Returns the first part whose name matches, or null if none does.
     */
    public static SpritePart findSkinPart(String name, ArrayList<SpritePart> parts) {
        for (SpritePart part : parts) {
            if (part.name.equals(name)) return part;
        }
        return null;
    }
    /**
     * Returns the position in the full parts list of the first matching name, or -1 if none does.
     */
    public static int indexOfSkinPart(String name, ArrayList<SpritePart> parts) {
        for (int i = 0; i < parts.size(); i++) {
            if (parts.get(i).name.equals(name)) return i;
        }
        return -1;
    }
}
