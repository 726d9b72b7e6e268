/*
 * Switches the enabled launcher component so the app icon matches the light or dark theme.
 * refreshLauncherIcon resolves the active variant from the app theme or the system night mode.
 * applyLauncherIcon then compares each variant's current state with the wanted one and rewrites
 * only those that differ.
 */
package app.widget

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import com.cydetec.app.MainActivity
import theme.ThemeDetector

object LauncherIconManager {
    /**
     * Builds the component name from MainActivity's package plus "Launcher" and the variant name.
     * For example, BaseDark gives LauncherBaseDark in that package.
     */
    fun launcherComponent(context: Context, theme: String): ComponentName {
        return ComponentName(
            context.packageName,
            MainActivity::class.java.name.substringBeforeLast('.') + ".Launcher$theme"
        )
    }

    fun applyLauncherIcon(context: Context, activeTheme: String) {
        val pm = context.packageManager
        val themes = LauncherVariants.names

        // A variant counts as changed when its effective enabled state differs from whether it is
        // the active one.
        val changed = themes.filter { theme ->
            val state = when (pm.getComponentEnabledSetting(launcherComponent(context, theme))) {
                // BaseLight counts as enabled while its state is still the manifest default
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> theme == "BaseLight"
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> true
                else -> false
            }
            state != (theme == activeTheme)
        }
        // When nothing differs, the method returns without writing to the package manager.
        if (changed.isEmpty()) return

        // From Android 13 all changes go in one batch call. DONT_KILL_APP keeps the running
        // process alive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.setComponentEnabledSettings(
                changed.map { theme ->
                    PackageManager.ComponentEnabledSetting(
                        launcherComponent(context, theme),
                        if (theme == activeTheme) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
                }
            )
        } else {
            // Older versions enable the active variant before disabling the others, so all
            // launcher entries are never disabled at the same time. The active one is enabled even
            // if it already was.
            pm.setComponentEnabledSetting(
                launcherComponent(context, activeTheme),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
            changed.filter { it != activeTheme }.forEach { theme ->
                pm.setComponentEnabledSetting(
                    launcherComponent(context, theme),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
        }
    }

    /**
     * Synchronized on the object so concurrent refreshes cannot interleave their reads and writes
     * of component states.
     */
    @Synchronized
    fun refreshLauncherIcon(context: Context) {
        val systemDark = (context.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // An explicit LIGHT or DARK theme chooses its variant directly. Any other theme follows
        // the system night mode.
        val activeTheme = when (ThemeDetector.current(context)) {
            Theme.LIGHT -> "BaseLight"
            Theme.DARK -> "BaseDark"
            else -> if (systemDark) "BaseDark" else "BaseLight"
        }
        applyLauncherIcon(context, activeTheme)
    }
}
