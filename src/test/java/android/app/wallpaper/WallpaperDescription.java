// Robolectric 4.18.1 needs this class of SDK 36 on SDK 35.
package android.app.wallpaper;

/**
 * Has no members; only the class's existence matters.
 */
public class WallpaperDescription {
}
