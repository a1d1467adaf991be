/*
 * Drives PluginLoader.installPlugin under Robolectric for the oppo_game_service plugin, using the
 * app's own storage. Helpers read the recorded installed version and plant a test package as
 * version 99. Each test checks the returned status, the recorded version and which files remain.
 * The cases are a fresh install, a newer asset, an asset whose package is no newer, and an update
 * whose native library cannot be written.
 */
package com.nearme.plugin.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {

    private static final String PLUGIN = "oppo_game_service";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the version recorded in preferences, not anything taken from the plugin file on disk.
     */
    private int installed() {
        return PluginFrameworkVersionSpUtils.getInstance(app).getCurInstalledVersion(PLUGIN);
    }

    /** Puts a plugin package as the installed version 99. */
    private File installAs99(String resource) throws Exception {
        String path = PathUtils.getPluginInstallPath(app, PLUGIN, 99);
        FileUtil.copyFile(getClass().getResourceAsStream(resource), path);
        PluginFrameworkVersionSpUtils.getInstance(app).saveCurInstalledVersion(PLUGIN, 99);
        return new File(path);
    }

    @Test
    public void freshInstallThenTheSameVersionIsKept() throws Exception {
        // With nothing installed and no asset named, installPlugin reinstalls and records 100. A
        // second identical call returns already installed and leaves the file in place.
        assertEquals(PluginLoader.INSTALL_STATUS_REINSTALL, PluginLoader.installPlugin(app, PLUGIN, null, true));
        assertEquals(100, installed());
        File plugin = new File(PathUtils.getPluginInstallPath(app, PLUGIN, 100));
        assertTrue(plugin.exists());
        assertEquals(PluginLoader.INSTALL_STATUS_ALREADY_INSTALLED, PluginLoader.installPlugin(app, PLUGIN, null, true));
        assertTrue(plugin.exists());
    }

    @Test
    public void aNewerAssetReplacesTheInstalledPlugin() throws Exception {
        File old = installAs99("/nearme/oppo_game_service_99.apk");
        assertEquals(PluginLoader.INSTALL_STATUS_REINSTALL,
                PluginLoader.installPlugin(app, PLUGIN, "oppo_game_service_100.so", false));
        assertEquals(100, installed());
        assertTrue(new File(PathUtils.getPluginInstallPath(app, PLUGIN, 100)).exists());
        // Moving from 99 to 100 also deletes the old version's file.
        assertFalse(old.exists());
    }

    @Test
    public void anAssetWhosePackageIsNoNewerLeavesTheInstalledPluginInPlace() throws Exception {
        // named 100, but the installed package's own version code is 100 too
        File live = installAs99("/nearme/oppo_game_service_99.apk");
        FileUtil.copyFile(app.getAssets().open("nearme/oppo_game_service_100.so"), live.getPath());
        // No asset is named, so the bundled version 100 is considered. The file at the 99 path
        // already holds a package whose version code is 100, so nothing is reinstalled and the
        // record stays at 99.
        assertEquals(PluginLoader.INSTALL_STATUS_ALREADY_INSTALLED, PluginLoader.installPlugin(app, PLUGIN, null, false));
        assertEquals(99, installed());
        assertTrue(live.exists());
    }

    @Test
    public void anUpdateWhoseLibrariesCannotBeExtractedIsNotRecorded() throws Exception {
        installAs99("/nearme/oppo_game_service_99.apk");
        File update = new File(PathUtils.getPluginUpdatePath(app, PLUGIN, 101));
        update.getParentFile().mkdirs();
        // Writes a one-byte zip that holds a native library for this device's ABI, to serve as
        // update version 101.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(update))) {
            zip.putNextEntry(new ZipEntry("lib/" + Build.CPU_ABI + "/libgame.so"));
            zip.write(1);
        }
        PluginFrameworkVersionSpUtils.getInstance(app).saveUpdateVersion(PLUGIN, 101);
        // A file stands where the library folder belongs, so the library can't be written.
        new File(PathUtils.getLibPath(app)).createNewFile();

        // Library extraction fails, so installPlugin returns failed and the installed record does
        // not move to 101.
        assertEquals(PluginLoader.INSTALL_STATUS_FAILED, PluginLoader.installPlugin(app, PLUGIN, null, true));
        assertEquals(99, installed());
    }
}
