/*
 * Turns a class name into a LegacyGlideModule instance by loading the class, calling its
 * no-argument constructor and checking the result's type. Each failure becomes an unchecked
 * exception.
 */
package app.module;

import java.lang.reflect.InvocationTargetException;

/**
 * Creates module instances from class names through their no-argument constructor.
 */
@Deprecated
public final class GlideModuleLoader
{

    /**
     * Always throws, so it never returns normally to its callers.
     */
    public static void throwInstantiationFailure(Class<?> clazz, Exception e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
    }

    public static LegacyGlideModule loadModule(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch(ClassNotFoundException classNotFoundException) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", classNotFoundException);
        }

        Object module;
        try {
            // A class without a no-argument constructor raises NoSuchMethodException, and a
            // constructor that throws raises InvocationTargetException; both are wrapped by the
            // helper.
            module = clazz.getDeclaredConstructor().newInstance();
        } catch(InstantiationException e) {
            throwInstantiationFailure(clazz, e);
            // Never reached, because the helper always throws; it ends the branch so module is
            // definitely assigned after the try.
            throw null;
        } catch(IllegalAccessException e) {
            throwInstantiationFailure(clazz, e);
            throw null;
        } catch(NoSuchMethodException e) {
            throwInstantiationFailure(clazz, e);
            throw null;
        } catch(InvocationTargetException e) {
            throwInstantiationFailure(clazz, e);
            throw null;
        }

        // A class that loads and constructs but has the wrong type is rejected here instead of
        // failing on the cast.
        if (!(module instanceof LegacyGlideModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }

        return (LegacyGlideModule) module;
    }

}
