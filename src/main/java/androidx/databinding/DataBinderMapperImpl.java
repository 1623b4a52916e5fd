/*
 * Stands in for the generated binding mapper: getLayoutId turns a root view's tag into a layout
 * id, and getDataBinder turns that id back into a resource name and builds the matching binding
 * class by reflection through its View constructor. Binding several root views and naming BR ids
 * are not supported and give null.
 */
package androidx.databinding;

import android.view.View;

import java.lang.reflect.Field;

/**
 * The mapper that the data-binding compiler would generate. The binding classes are written by
 * hand, so it finds them by name: layout foo_bar binds to FooBarBinding in
 * com.ralbetra.ay.databinding, else in com.qr.common.databinding. Layout roots carry the tag
 * "layout/foo_bar_0", from which bind(View) finds the layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String[] PACKAGES = {"com.ralbetra.ay.databinding.", "com.qr.common.databinding."};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The layout's entry name, such as "dialog_native_help", becomes
        // "DialogNativeHelpBinding": each underscore part is capitalised, and empty parts from
        // doubled underscores are skipped.
        String name = view.getResources().getResourceEntryName(layoutId);
        StringBuilder className = new StringBuilder();
        for (String part : name.split("_")) {
            if (!part.isEmpty()) {
                className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        className.append("Binding");
        // Packages are tried in order, so a class in the first shadows one of the same name in the
        // second. A class that is found but can't be built (no View constructor, or a constructor
        // that throws) ends the search with an exception rather than trying the next package.
        for (String pkg : PACKAGES) {
            try {
                Class<?> cls = Class.forName(pkg + className);
                return (ViewDataBinding) cls.getConstructor(View.class).newInstance(view);
            } catch (ClassNotFoundException e) {
                // try the next package
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot bind layout " + name, e);
            }
        }
        // Reached only when neither package has the class.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/")) {
            return 0;
        }
        // "layout/foo_bar_0" gives "foo_bar": the prefix and everything from the last underscore
        // on are cut off.
        String name = tag.substring("layout/".length(), tag.lastIndexOf('_'));
        try {
            // Looks the name up as a static int field of the app's R$layout class; a missing field
            // gives 0.
            Field field = Class.forName("com.ralbetra.ay.R$layout").getField(name);
            return field.getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
