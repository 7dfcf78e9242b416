/*
 * Checks under Robolectric that the app's manifest and compiled resources match what the code
 * expects: the manifest's label, icons and theme, attributes set by the two themes, that every
 * generated R id maps back to its own name, and the dev server's host and port. All tests read the
 * shared application Resources, and none depends on another having run.
 */
package com.drarilia.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources resources = context.getResources();

  /**
   * Builds a fresh theme each call so that styles applied in earlier calls cannot leak in, then
   * resolves the attribute through references and returns the final resource id.
   */
  private int themeValue(int style, int attr) {
    Resources.Theme theme = resources.newTheme();
    theme.applyStyle(style, true);
    TypedValue value = new TypedValue();
    theme.resolveAttribute(attr, value, true);
    return value.resourceId;
  }

  @Test
  public void manifestNamesTheAppsResources() {
    ApplicationInfo info = context.getApplicationInfo();
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
    assertEquals("Maintenance", context.getString(info.labelRes));
  }

  @Test
  public void themesSetTheirAttributes() {
    assertEquals(R.color.colorPrimary, themeValue(R.style.AppTheme, android.R.attr.colorPrimary));
    assertEquals(R.drawable.rn_edit_text_material, themeValue(R.style.AppTheme, android.R.attr.editTextBackground));
    assertEquals(R.color.splashscreen_background,
        themeValue(R.style.Theme_App_SplashScreen, android.R.attr.windowSplashScreenBackground));
    assertEquals(R.drawable.splashscreen_logo,
        themeValue(R.style.Theme_App_SplashScreen, android.R.attr.windowSplashScreenAnimatedIcon));
  }

  @Test
  public void everyIdOfRNamesItsResourceAndNoOther() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // Style field names use underscores where the XML style names use dots, so
        // Theme_App_SplashScreen must be compared as Theme.App.SplashScreen.
        String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals("com.drarilia.maintenance:" + type.getSimpleName() + "/" + name,
            resources.getResourceName(field.getInt(null)));
      }
    }
    // This expects the id just after colorPrimary to be unassigned, so that the lookup throws
    // instead of returning another resource's name.
    assertThrows(Resources.NotFoundException.class, () -> resources.getResourceName(R.color.colorPrimary + 1));
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals("localhost", resources.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
  }
}
