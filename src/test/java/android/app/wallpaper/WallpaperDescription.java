/*
 * Declares only a private constructor, so the type is present for class loading but can never be
 * instantiated.
 */
package android.app.wallpaper;

/**
 * Test-only shim for the host: Robolectric 4.18.1's ShadowWallpaperManager declares members of
 * this Android 16 type, which the SDK 35 android-all jar lacks, so WallpaperManager can't load
 * under it at SDK 35 without the type. At SDK 35 the shadow leaves these values null and uses none
 * of their members.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
