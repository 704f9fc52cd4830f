package app.resource;

public abstract class ResourceIds {
    // drawable resource id
    public static final int iconResId = 2131230986;
}
