/*
 * Returns its input resource unchanged; getInstance always returns the same shared instance.
 */
package transform;

public class IdentityTransformation implements ResourceTransformation {

    private static final IdentityTransformation INSTANCE = new IdentityTransformation();

    public static ResourceTransformation getInstance() {
        return INSTANCE;
    }

    @Override
    public e4.c_2 transform(e4.c_2 resource, c4.g_2 options) {
        return resource;
    }
}
