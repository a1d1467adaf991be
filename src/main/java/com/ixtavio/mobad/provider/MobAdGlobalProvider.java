/*
 * Lets other processes reach one StrategyModel through ContentResolver.call. It also lets a reader
 * open downloaded files. call checks the method name against StrategyModel's class name, unpacks
 * the numbered arguments from the extras and runs the op. It then puts the result, or the
 * exception's text, into the reply bundle. openFile looks up the file in DownloadService by the
 * URI's last path segment.
 */
package com.ixtavio.mobad.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.ixtavio.mobad.cmn.service.download.DownloadService;
import com.ixtavio.mobad.provider.strategy.StrategyModel;
import com.ixtavio.process.bridge.provider.BaseProviderBridge;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's provider, at authority "<package>.mobad.global": it runs the bridge calls to the
 * strategy store for every process of the app, and serves the downloaded APKs (by package name)
 * to the package installer that it grants them to.
 */
public final class MobAdGlobalProvider extends ContentProvider {

    /**
     * There is one store per provider instance, so every caller that reaches this provider shares
     * its maps.
     */
    private final StrategyModel strategyModel = new StrategyModel();

    public static Uri getUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".mobad.global");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle answer = new Bundle();
        try {
            // Only StrategyModel's fully qualified class name is accepted as the method.
            if (!StrategyModel.class.getName().equals(method)) {
                throw new IllegalArgumentException("unknown model " + method);
            }
            // Set before any value is read, so that SDK types parcelled into the extras can be
            // unmarshalled. A null extras fails here with a NullPointerException, which the catch
            // turns into an error reply.
            extras.setClassLoader(getClass().getClassLoader());
            List<Object> args = new ArrayList<>();
            // Arguments are read at KEY_ARG plus 0, 1, 2 and so on. Reading stops at the first
            // missing index, so a gap drops every later argument.
            while (extras.containsKey(BaseProviderBridge.KEY_ARG + args.size())) {
                args.add(extras.get(BaseProviderBridge.KEY_ARG + args.size()));
            }
            // When KEY_OP is missing, getInt gives 0, which StrategyModel rejects as an unknown
            // op.
            BaseProviderBridge.put(answer, BaseProviderBridge.KEY_RESULT, strategyModel.call(extras.getInt(BaseProviderBridge.KEY_OP), args.toArray()));
        } catch (RuntimeException e) {
            // Only runtime exceptions are caught, and their text goes back under KEY_ERROR with no
            // KEY_RESULT in the answer.
            answer.putString(BaseProviderBridge.KEY_ERROR, String.valueOf(e));
        }
        return answer;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The file is opened read-only whatever mode the caller asked for.
        return ParcelFileDescriptor.open(DownloadService.getInstance(getContext()).getFile(uri.getLastPathSegment()),
                ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No table is served, so the remaining provider operations do nothing.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
