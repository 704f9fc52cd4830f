/*
 * Describes one media resource by title, media type and source kind, keeping both a URL and a
 * local path. getSource picks between them.
 */
package app.boss;

import app.dranevel.Identifiable;

import com.google.gson.annotations.SerializedName;

import game.option.FileType;
import game.option.MediaType;

import java.util.UUID;

/**
 * A single audio/visual resource (music, sound effect, or image).
 */
public class MediaResource implements Identifiable{
    @SerializedName(value="namefgh455", alternate="name") public String title;
    @SerializedName(value="typefgh455", alternate="type") public MediaType mediaType;
    @SerializedName(value="resourceTypefgh455", alternate="resourceType") public FileType resourceSource;
    @SerializedName(value="urlfgh455", alternate="url") public String url;
    @SerializedName(value="localPathfgh455", alternate="localPath") public String localPath;
    @SerializedName(value="idfgh455", alternate="id") public UUID resourceId;

    /**
     * The defaults are an empty title, MUSIC type, URL source, empty url and path, and a random
     * id.
     */
    public MediaResource() {
        this.title = "";
        this.mediaType = MediaType.MUSIC;
        this.resourceSource = FileType.URL;
        this.url = "";
        this.localPath = "";
        this.resourceId = UUID.randomUUID();
    }

    /** Returns the source string based on resourceSource. */
    public String getSource() {
        // Only FileType.URL selects url. Every other source kind returns localPath, even when that
        // path is empty.
        return resourceSource == FileType.URL ? url : localPath;
    }

    public void regenerateId() {
        this.resourceId = UUID.randomUUID();
    }

    @Override
    public UUID id() { return this.resourceId; }

    @Override
    public String name(){
        // Yields text such as "MUSIC : " followed by the title, and requires mediaType to be
        // non-null.
        return mediaType.name() + " : " + title;
    }

}
