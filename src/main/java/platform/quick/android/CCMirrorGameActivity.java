package platform.quick.android;

/**
 * The game activity that quickSplashActivity finds in the manifest by its name and starts.
 */
public class CCMirrorGameActivity extends quickMirrorActivity {
}
