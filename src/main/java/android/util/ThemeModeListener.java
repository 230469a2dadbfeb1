/*
 * Receives theme mode status changes forwarded by PlatformUtil's remote callback.
 */
package android.util;

public interface ThemeModeListener {
    void onThemeModeChange(int status) ;
}
