/*
 * Stand-in for the platform's ScriptC gate under Robolectric, registered in
 * src/test/resources/robolectric.properties. On a device, ScriptC scripts are refused only for apps
 * that target API 36 or higher; Robolectric reports that change as on for every target. This
 * shadow decides it by the app's targetSdkVersion and lets the platform's own check refuse.
 */
package renderscriptstub;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.renderscript.ScriptC;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@Implements(value = ScriptC.class, isInAndroidSdk = false)
public class ShadowScriptC {
    @Implementation
    protected static void throwExceptionIfScriptCUnsupported() {
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 36) {
            reflector(ScriptCReflector.class).throwExceptionIfScriptCUnsupported();
        }
    }

    @ForType(ScriptC.class)
    interface ScriptCReflector {
        @Static
        @Direct
        void throwExceptionIfScriptCUnsupported();
    }
}
