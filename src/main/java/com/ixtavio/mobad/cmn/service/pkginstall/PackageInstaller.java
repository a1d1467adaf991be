/*
 * Registers one broadcast receiver, on the application context, for package added and removed
 * events and dispatches them by package name. Listeners are registered per package name; install
 * records which ad an awaited package belongs to and can add a host callback. On each broadcast
 * the receiver copies the package's listeners, its ad and, for adds, its callback under the
 * instance lock, then calls them outside the lock. A callback is used for one install only, while
 * the listeners and the ad entries stay.
 */
package com.ixtavio.mobad.cmn.service.pkginstall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixtavio.mobad.cmn.action.common.AdManager;
import com.ixtavio.mobad.model.data.AdItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Watches packages being installed and removed, and tells the listeners registered for each. */
public final class PackageInstaller {

    private static PackageInstaller instance;

    private final Context context;
    /**
     * Package name to its listeners, guarded by the instance monitor; the receiver copies a list
     * before calling it.
     */
    private final Map<String, List<PkgInstallListener>> listeners = new HashMap<>();
    /** The ad that each awaited install is for. */
    private final Map<String, AdItemData> installs = new HashMap<>();
    /**
     * Package name to the host's one-shot install callback, taken out on the first add broadcast
     * for that package.
     */
    private final Map<String, AdManager.InstallCallback> callbacks = new HashMap<>();

    public interface PkgInstallListener {
        void onInstalled(AdItemData adItemData, String pkgName);

        void onInstallFailed(AdItemData adItemData, String pkgName);

        void onUninstalled(AdItemData adItemData, String pkgName);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The package name is the scheme-specific part of the package: URI, for example
            // "com.example.app" from "package:com.example.app"; with no data it is null, and the
            // lookups below find nothing.
            String pkgName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
            List<PkgInstallListener> targets;
            AdItemData adItemData;
            AdManager.InstallCallback callback;
            synchronized (PackageInstaller.this) {
                // The copy lets listeners register or unregister from inside their callbacks
                // without changing the list being walked.
                targets = listeners.containsKey(pkgName) ? new ArrayList<>(listeners.get(pkgName)) : new ArrayList<PkgInstallListener>();
                adItemData = installs.get(pkgName);
                // Only an add takes the callback out, so a removal leaves it waiting and each
                // install with a callback reports at most once.
                callback = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) ? callbacks.remove(pkgName) : null;
            }
            for (PkgInstallListener l : targets) {
                // Any action other than added is taken as a removal; on an app update Android
                // sends a removal and then an add, so listeners see onUninstalled followed by
                // onInstalled.
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    l.onInstalled(adItemData, pkgName);
                } else {
                    l.onUninstalled(adItemData, pkgName);
                }
            }
            if (callback != null) {
                // Called on the receiver's thread after the listeners, with the ad stored by
                // install, or null when none was.
                callback.onInstall(adItemData, pkgName);
            }
        }
    };

    private PackageInstaller(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        // Registered for the life of the instance and never unregistered here.
        context.registerReceiver(receiver, filter);
    }

    public static synchronized PackageInstaller getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PackageInstaller(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void registerListener(String pkgName, PkgInstallListener listener) {
        if (!listeners.containsKey(pkgName)) {
            listeners.put(pkgName, new ArrayList<PkgInstallListener>());
        }
        // A listener registered twice for one package is called twice.
        listeners.get(pkgName).add(listener);
    }

    public synchronized void unregisterListener(String pkgName, PkgInstallListener listener) {
        List<PkgInstallListener> list = listeners.get(pkgName);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Awaits pkgName's install for the ad, so that its listeners learn which ad it came from. */
    public synchronized void install(String pkgName, AdItemData adItemData) {
        // A later install for the same package replaces the stored ad.
        installs.put(pkgName, adItemData);
    }

    /** As install(pkgName, adItemData), and tells the host's callback when the app is installed. */
    public synchronized void install(String pkgName, AdManager.InstallCallback callback, AdItemData adItemData) {
        install(pkgName, adItemData);
        // Replaces any callback still waiting for the same package.
        callbacks.put(pkgName, callback);
    }
}
