// Replacement for the DataStore RxJava2 API this app calls
// (androidx.datastore.preferences.rxjava2.RxPreferenceDataStoreBuilder): a Preferences store in
// filesDir/datastore/<name>.preferences_pb, in datastore-preferences-core's file format.
package androidx.datastore.preferences.rxjava2;

import android.content.Context;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesSerializer;
import androidx.datastore.rxjava2.RxDataStore;

import java.io.File;

public class RxPreferenceDataStoreBuilder {

    private final Context context;
    private final String name;

    public RxPreferenceDataStoreBuilder(Context context, String name) {
        this.context = context.getApplicationContext();
        this.name = name;
    }

    public RxDataStore<Preferences> build() {
        File file = new File(new File(context.getFilesDir(), "datastore"), name + ".preferences_pb");
        return new RxDataStore<>(file, PreferencesSerializer.INSTANCE);
    }
}
