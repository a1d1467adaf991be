package com.ixtavio.mobad.cmn.service.pkginstall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixtavio.mobad.model.data.AdItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Watches packages being installed and removed, and tells the listeners registered for each. */
public final class PackageInstaller {

    private static PackageInstaller instance;

    private final Context context;
    private final Map<String, List<PkgInstallListener>> listeners = new HashMap<>();

    public interface PkgInstallListener {
        void onInstalled(AdItemData adItemData, String pkgName);

        void onInstallFailed(AdItemData adItemData, String pkgName);

        void onUninstalled(AdItemData adItemData, String pkgName);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pkgName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
            List<PkgInstallListener> targets;
            synchronized (PackageInstaller.this) {
                targets = listeners.containsKey(pkgName) ? new ArrayList<>(listeners.get(pkgName)) : new ArrayList<PkgInstallListener>();
            }
            for (PkgInstallListener l : targets) {
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    l.onInstalled(null, pkgName);
                } else {
                    l.onUninstalled(null, pkgName);
                }
            }
        }
    };

    private PackageInstaller(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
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
        listeners.get(pkgName).add(listener);
    }

    public synchronized void unregisterListener(String pkgName, PkgInstallListener listener) {
        List<PkgInstallListener> list = listeners.get(pkgName);
        if (list != null) {
            list.remove(listener);
        }
    }
}
