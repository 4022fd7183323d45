/*
 * Discovers startup components from a metadata Bundle and creates each one once, dependencies
 * first. getInstance returns the process-wide instance. discoverAndInitialize collects the class
 * names whose bundle value equals the marker string and which implement Initializer, then calls
 * doInitialize for each. doInitialize builds the initializer through its no-argument constructor,
 * initializes its dependencies recursively, calls create with the application context and caches
 * the result in createdComponents. Because of that cache, a shared dependency is created only
 * once.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import app.errors.InitializationException;
import app.main.R;
import app.tracing.TraceUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {

    /**
     * The lock guards only first creation. The volatile field lets double-checked locking publish
     * a fully constructed instance.
     */
    public static final Object lock = new Object();
    public static volatile AppInitializer instance;

    public final Context appContext;
    public final HashSet discoveredInitializers;
    public final HashMap createdComponents;

    public AppInitializer(Context context) {
        // Keeps the application context rather than the caller's; every create call receives this
        // one.
        this.appContext = context.getApplicationContext();
        this.discoveredInitializers = new HashSet();
        this.createdComponents = new HashMap();
    }

    /**
     * The first caller's context fixes the instance, and contexts passed later are ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverAndInitialize(Bundle bundle) {
        // String resource holding the metadata value that marks startup components
        String startupMarker = appContext.getString(R.string.startup_marker);
        // With a null bundle nothing is discovered or created.
        if (bundle != null) {
            try {
                // One set is shared across the whole run and holds the chain currently being
                // built, for cycle detection.
                HashSet initializing = new HashSet();
                Iterator<String> iterator = bundle.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = bundle.getString(key, null);
                    // Calling equals on the marker means keys with no string value simply fail to
                    // match.
                    if (startupMarker.equals(value)) {
                        // An unknown class name aborts discovery with InitializationException
                        // before any component is created. Classes that are not Initializer are
                        // skipped silently.
                        Class<?> component = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(component)) {
                            discoveredInitializers.add(component);
                        }
                    }
                }
                // The discovered set survives across calls, so a second call revisits earlier
                // classes, but the cache check in doInitialize skips them.
                Iterator iter = discoveredInitializers.iterator();
                while (iter.hasNext()) {
                    Class<?> component = (Class<?>) iter.next();
                    doInitialize(component, initializing);
                }
            } catch (ClassNotFoundException throwable) {
                throw new InitializationException(throwable);
            }
        }
    }

    public final void doInitialize(Class<?> component, HashSet initializing) {
        HashMap<Class<?>, Object> map = createdComponents;
        boolean tracing = TraceUtils.isEnabled();
        try {
            if (tracing) {
                String sectionName = component.getSimpleName();
                Trace.beginSection(TraceUtils.toSectionName(sectionName));
            }
            // Example: A depends on B and B on A. A is added, then B is added, then B's dependency
            // A is found in the set and this throws. A's catch wraps it in
            // InitializationException.
            if (initializing.contains(component)) {
                String name = component.getName();
                String message = "Cannot initialize " + name + ". Cycle detected.";
                throw new IllegalStateException(message);
            }
            if (!map.containsKey(component)) {
                initializing.add(component);
                try {
                    // Requires a declared no-argument constructor. Any failure from here to create
                    // is wrapped as InitializationException.
                    Constructor ctor = component.getDeclaredConstructor((Class[]) null);
                    Initializer initializer = (Initializer) ctor.newInstance((Object[]) null);
                    List dependencies = initializer.dependencies();

                    // Dependencies are created before the component itself
                    if (!dependencies.isEmpty()) {
                        Iterator dependencyIterator = dependencies.iterator();
                        while (dependencyIterator.hasNext()) {
                            Class<?> dependency = (Class<?>) dependencyIterator.next();
                            // Already created dependencies are skipped, so a shared one is not
                            // rebuilt.
                            if (!map.containsKey(dependency)) {
                                doInitialize(dependency, initializing);
                            }
                        }
                    }

                    Object result = initializer.create(appContext);
                    // The component leaves the chain only after create succeeds, and only then is
                    // its result cached.
                    initializing.remove(component);
                    map.put(component, result);
                } catch (Throwable throwable) {
                    throw new InitializationException(throwable);
                }
            }
        } finally {
            Trace.endSection();
        }
    }
}
