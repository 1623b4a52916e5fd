/*
 * Wraps one Preferences DataStore file behind a process-wide singleton with typed put and get
 * methods; the file is built lazily from the LibraryManager context. Every write copies the
 * current preferences into MutablePreferences, changes one key or clears them all, and hands the
 * result to updateDataAsync without waiting. Every read maps the data stream to one key and blocks
 * the calling thread until the first snapshot arrives. On an empty name or on any exception, a
 * read returns the caller's default.
 */
package com.qr.common.util;

import android.text.TextUtils;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.rxjava2.RxPreferenceDataStoreBuilder;
import androidx.datastore.rxjava2.RxDataStore;

import com.qr.common.LibraryManager;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.Set;

/**
 * SharedPreferences 的替代方案之一，DataStore
 */
public class SpDataStoreUtils {
    private static final String DATABASE_NAME = "Database_RalbeTra";
    private static SpDataStoreUtils instance;
    /**
     * Created on first use by getDataStore and then reused; it is never closed in this class.
     */
    private RxDataStore<Preferences> dataStore;

    private SpDataStoreUtils() {
    }

    /**
     * Double-checked creation: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SpDataStoreUtils get() {
        if (instance == null) {
            synchronized (SpDataStoreUtils.class) {
                if (instance == null) {
                    instance = new SpDataStoreUtils();
                }
            }
        }
        return instance;
    }

    private RxDataStore<Preferences> getDataStore() {
        // Without a context nothing can be built, so this returns whatever was built earlier,
        // which is null if no earlier call succeeded; every caller must handle that null.
        if(LibraryManager.getInstance().getContext() == null){
            return dataStore;
        }

        // Built once and cached, since DataStore allows only one active instance per file in a
        // process.
        if (dataStore == null) {
            dataStore = new RxPreferenceDataStoreBuilder(LibraryManager.getInstance().getContext(), DATABASE_NAME).build();
        }
        return dataStore;
    }

    /**
     * 清除整个数据库
     */
    public void clear() {
        // When no store is available the call returns silently and nothing is cleared.
        if (getDataStore() == null) {
            return;
        }
        // The returned Single is dropped, so the caller neither waits for the write nor learns
        // whether it failed.
        getDataStore().updateDataAsync(prefsIn -> {
            // Preferences snapshots are immutable, so edits go to a mutable copy, which becomes
            // the new file content once it is returned.
            MutablePreferences mutablePreferences = prefsIn.toMutablePreferences();
            mutablePreferences.clear();
            return Single.just(mutablePreferences);
        });
    }

    /**
     * 移除单个 键
     *
     * @param key 键
     */
    public void deleteKey(Preferences.Key key) {
        // A null key or a missing store makes the call a no-op.
        if (key == null) {
            return;
        }
        if (getDataStore() == null) {
            return;
        }
        getDataStore().updateDataAsync(prefsIn -> {
            MutablePreferences mutablePreferences = prefsIn.toMutablePreferences();
            mutablePreferences.remove(key);
            return Single.just(mutablePreferences);
        });
    }

    /**
     * 移除单个 键
     *
     * @param name 键
     */
    public void deleteKey(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (getDataStore() == null) {
            return;
        }
        Preferences.Key<String> key = PreferencesKeys.stringKey(name);
        getDataStore().updateDataAsync(prefsIn -> {
            MutablePreferences mutablePreferences = prefsIn.toMutablePreferences();
            mutablePreferences.remove(key);
            return Single.just(mutablePreferences);
        });
    }

    /**
     * 保存String类型
     *
     * @param name  键
     * @param value 值
     */
    public void putString(String name, String value) {
        // Empty or null names are rejected here, and every typed put repeats the same two guards
        // before writing.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (getDataStore() == null) {
            return;
        }
        getDataStore().updateDataAsync(prefsIn -> {
            MutablePreferences mutablePreferences = prefsIn.toMutablePreferences();
            // Overwrites any earlier value under this key; readers see the new value only once the
            // asynchronous update has completed.
            mutablePreferences.set(PreferencesKeys.stringKey(name), value);
            return Single.just(mutablePreferences);
        });
    }

    public String getString(String name) {
        // Uses a null default, so callers get null when the key is absent.
        return getString(name, null);
    }

    public String getString(String name, String defaultValue) {
        if (TextUtils.isEmpty(name)) {
            return defaultValue;
        }
        try {
            Preferences.Key<String> key = PreferencesKeys.stringKey(name);
            // When the key is absent, prefs.get yields null, which RxJava's map rejects with an
            // error; the catch below turns that error into defaultValue, so the default comes from
            // the exception path rather than from blockingFirst.
            Flowable<String> value = getDataStore().data().map(prefs -> prefs.get(key));
            // Blocks the calling thread until DataStore has read the file and emitted its first
            // snapshot; data() keeps emitting as the file changes, so only that first value is
            // taken.
            return value.blockingFirst(defaultValue);
        } catch (Exception e) {
            // Also reached when getDataStore returns null, because the data() call then throws a
            // NullPointerException.
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 保存Boolean类型
     *
     * @param name  键
     * @param value 值
     */
    public void putBoolean(String name, boolean value) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (getDataStore() == null) {
            return;
        }
        getDataStore().updateDataAsync(prefsIn -> {
            MutablePreferences mutablePreferences = prefsIn.toMutablePreferences();
            mutablePreferences.set(PreferencesKeys.booleanKey(name), value);
            return Single.just(mutablePreferences);
        });
    }

    /**
     * Uses the same lookup as getString: an empty name, an absent key or a missing store all
     * return defaultValue.
     */
    public Boolean getBoolean(String name, boolean defaultValue) {
        if (TextUtils.isEmpty(name)) {
            return defaultValue;
        }
        try {
            Preferences.Key<Boolean> key = PreferencesKeys.booleanKey(name);
            Flowable<Boolean> value = getDataStore().data().map(prefs -> prefs.get(key));
            return value.blockingFirst(defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public Boolean getBoolean(String name) {
        // Returns false when the key has never been written.
        return getBoolean(name, false);
    }

    /**
     * 保存Int类型
     *
     * @param name  键
     * @param value 值
     */
    public void putInt(String name, int value) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (getDataStore() == null) {
            return;
        }
        getDataStore().updateDataAsync(prefsIn -> {
            MutablePreferences mutablePreferences = prefsIn.toMutablePreferences();
            mutablePreferences.set(PreferencesKeys.intKey(name), value);
            return Single.just(mutablePreferences);
        });
    }

    public int getInt(String name, int defaultValue) {
        if (TextUtils.isEmpty(name)) {
            return defaultValue;
        }
        try {
            Preferences.Key<Integer> key = PreferencesKeys.intKey(name);
            Flowable<Integer> value = getDataStore().data().map(prefs -> prefs.get(key));
            // The Integer from blockingFirst is never null, because map has already turned a
            // missing value into an error, so unboxing it to int cannot throw.
            return value.blockingFirst(defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public int getInt(String name) {
        // 0 is also the result for an absent key, so a stored 0 cannot be told apart from no
        // value.
        return getInt(name, 0);
    }

    /**
     * 保存Float类型
     *
     * @param name  键
     * @param value 值
     */
    public void putFloat(String name, float value) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (getDataStore() == null) {
            return;
        }
        getDataStore().updateDataAsync(prefsIn -> {
            MutablePreferences mutablePreferences = prefsIn.toMutablePreferences();
            mutablePreferences.set(PreferencesKeys.floatKey(name), value);
            return Single.just(mutablePreferences);
        });
    }

    public float getFloat(String name, float defaultValue) {
        if (TextUtils.isEmpty(name)) {
            return defaultValue;
        }
        try {
            Preferences.Key<Float> key = PreferencesKeys.floatKey(name);
            Flowable<Float> value = getDataStore().data().map(prefs -> prefs.get(key));
            return value.blockingFirst(defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public float getFloat(String name) {
        return getFloat(name, 0f);
    }

    /**
     * 保存Long类型
     *
     * @param name  键
     * @param value 值
     */
    public void putLong(String name, long value) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (getDataStore() == null) {
            return;
        }
        getDataStore().updateDataAsync(prefsIn -> {
            MutablePreferences mutablePreferences = prefsIn.toMutablePreferences();
            mutablePreferences.set(PreferencesKeys.longKey(name), value);
            return Single.just(mutablePreferences);
        });
    }

    public long getLong(String name, long defaultValue) {
        if (TextUtils.isEmpty(name)) {
            return defaultValue;
        }
        try {
            Preferences.Key<Long> key = PreferencesKeys.longKey(name);
            Flowable<Long> value = getDataStore().data().map(prefs -> prefs.get(key));
            return value.blockingFirst(defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public long getLong(String name) {
        return getLong(name, 0L);
    }

    /**
     * 保存Double类型
     *
     * @param name  键
     * @param value 值
     */
    public void putDouble(String name, double value) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (getDataStore() == null) {
            return;
        }
        getDataStore().updateDataAsync(prefsIn -> {
            MutablePreferences mutablePreferences = prefsIn.toMutablePreferences();
            mutablePreferences.set(PreferencesKeys.doubleKey(name), value);
            return Single.just(mutablePreferences);
        });
    }

    public double getDouble(String name, double defaultValue) {
        if (TextUtils.isEmpty(name)) {
            return defaultValue;
        }
        try {
            Preferences.Key<Double> key = PreferencesKeys.doubleKey(name);
            Flowable<Double> value = getDataStore().data().map(prefs -> prefs.get(key));
            return value.blockingFirst(defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public double getDouble(String name) {
        return getDouble(name, 0d);
    }

    /**
     * 保存StringSet类型
     *
     * @param name   键
     * @param values 值
     */
    public void putStringSet(String name, Set<String> values) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (getDataStore() == null) {
            return;
        }
        getDataStore().updateDataAsync(prefsIn -> {
            MutablePreferences mutablePreferences = prefsIn.toMutablePreferences();
            // The whole set is stored as one value and replaces any earlier set rather than
            // merging with it.
            mutablePreferences.set(PreferencesKeys.stringSetKey(name), values);
            return Single.just(mutablePreferences);
        });
    }

    /**
     * On every fallback path, defaultValues itself is returned, not a copy.
     */
    public Set<String> getStringSet(String name, Set<String> defaultValues) {
        if (TextUtils.isEmpty(name)) {
            return defaultValues;
        }
        try {
            Preferences.Key<Set<String>> key = PreferencesKeys.stringSetKey(name);
            Flowable<Set<String>> value = getDataStore().data().map(prefs -> prefs.get(key));
            return value.blockingFirst(defaultValues);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValues;
        }
    }
}
