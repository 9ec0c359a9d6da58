package com.ixsatra.mt.arch.mvvm.log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the type arguments a subclass gives its generic base class (e.g. the ViewModel class of an
 * AbsLifecycleActivity) and builds instances of them.
 */
public class GenericUtils {

    /**
     * The index-th type argument of the nearest generic superclass of the object's class, or null
     * when no superclass is parameterized with a class there.
     */
    public static Class<?> getGenericClass(Object owner, int index) {
        Class<?> cls = owner.getClass();
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index < args.length) {
                    Type arg = args[index];
                    if (arg instanceof ParameterizedType) {
                        arg = ((ParameterizedType) arg).getRawType();
                    }
                    if (arg instanceof Class) {
                        return (Class<?>) arg;
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    /**
     * A new instance, made with its no-argument constructor, of the index-th type argument; null
     * when there is none or it can't be made.
     */
    public static Object createGenericInstance(Object owner, int index) {
        Class<?> cls = getGenericClass(owner, index);
        if (cls == null) {
            return null;
        }
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            LogUtils.error("GenericUtils", "can't create " + cls.getName() + ": " + e);
            return null;
        }
    }
}
