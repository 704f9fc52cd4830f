/*
 * Maps a resource and its options to a resulting resource; DrawableDispatcher may return null.
 */
package transform;

public interface ResourceTransformation {
    e4.c_2 transform(e4.c_2 resource, c4.g_2 options);
}
