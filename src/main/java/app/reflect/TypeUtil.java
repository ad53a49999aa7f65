/*
 * Reflection helpers for generic types, built on Moshi's internal Util. They resolve a
 * collection's element type through generic supertypes, compare Type values structurally, and
 * erase a Type to its raw class. They also build parameterized and wildcard types using Moshi's
 * own Type implementations, which typesEqual reads directly.
 */
package app.reflect;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.Collection;

import com.squareup.moshi.internal.Util;

public final class TypeUtil {

    /**
     * Example: context ArrayList<Integer> with raw type ArrayList resolves to Collection<Integer>
     * and returns Integer. A raw Collection with no type argument yields Object.class.
     * contextRawType must implement Collection, or IllegalArgumentException is thrown.
     */
    public static Type getCollectionElementType(Type context, Class<?> contextRawType) {
        Type collectionType = getGenericSupertype(context, contextRawType, Collection.class);

        if (collectionType instanceof WildcardType) {
            // A wildcard such as ? extends List<String> is replaced by its first upper bound
            // before looking for type arguments.
            collectionType = ((WildcardType) collectionType).getUpperBounds()[0];
        }
        if (collectionType instanceof ParameterizedType) {
            return ((ParameterizedType) collectionType).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    /**
     * Structural equality across Type implementations. Identical references and two nulls are
     * equal immediately. A Class matches a GenericArrayType when their component types match.
     */
    public static boolean typesEqual(Type a, Type b) {
        if (a == b) {
            return true;
        } else if (a instanceof Class) {
            if (b instanceof GenericArrayType) {
                return typesEqual(((Class) a).getComponentType(), ((GenericArrayType) b).getGenericComponentType());
            }
            return a.equals(b);
        } else if (a instanceof ParameterizedType) {
            if (!(b instanceof ParameterizedType)) return false;
            ParameterizedType pa = (ParameterizedType) a;
            ParameterizedType pb = (ParameterizedType) b;
            // Moshi's implementation is read through its typeArguments field; other
            // implementations go through getActualTypeArguments.
            Type[] aTypeArguments = pa instanceof Util.ParameterizedTypeImpl
                    ? ((Util.ParameterizedTypeImpl) pa).typeArguments
                    : pa.getActualTypeArguments();
            Type[] bTypeArguments = pb instanceof Util.ParameterizedTypeImpl
                    ? ((Util.ParameterizedTypeImpl) pb).typeArguments
                    : pb.getActualTypeArguments();
            // Owner types are compared recursively, and a pair of null owners counts as equal.
            // Type arguments are compared with Arrays.equals, which uses each argument's equals
            // rather than typesEqual.
            return typesEqual(pa.getOwnerType(), pb.getOwnerType())
                    && pa.getRawType().equals(pb.getRawType())
                    && Arrays.equals(aTypeArguments, bTypeArguments);
        } else if (a instanceof GenericArrayType) {
            if (b instanceof Class) {
                // Mirror of the Class-versus-GenericArrayType case above, with the operands
                // swapped.
                return typesEqual(((Class) b).getComponentType(), ((GenericArrayType) a).getGenericComponentType());
            }
            if (!(b instanceof GenericArrayType)) return false;
            GenericArrayType ga = (GenericArrayType) a;
            GenericArrayType gb = (GenericArrayType) b;
            return typesEqual(ga.getGenericComponentType(), gb.getGenericComponentType());
        } else if (a instanceof WildcardType) {
            if (!(b instanceof WildcardType)) return false;
            WildcardType ua = (WildcardType) a;
            WildcardType ub = (WildcardType) b;
            return Arrays.equals(ua.getUpperBounds(), ub.getUpperBounds())
                    && Arrays.equals(ua.getLowerBounds(), ub.getLowerBounds());
        } else if (a instanceof TypeVariable) {
            if (!(b instanceof TypeVariable)) return false;
            TypeVariable<?> va = (TypeVariable<?>) a;
            TypeVariable<?> vb = (TypeVariable<?>) b;
            // Type variables match only when they come from the same declaring element, checked by
            // identity, and have the same name.
            return va.getGenericDeclaration() == vb.getGenericDeclaration()
                    && va.getName().equals(vb.getName());
        } else {
            // Reached for other Type implementations, or when a is null and b is not.
            return false;
        }
    }

    /**
     * Erases a Type to a Class. For example, List<String> gives List.class, T[] gives
     * Object[].class because a type variable erases to Object, and ? extends Number gives
     * Number.class. Null or any other Type throws IllegalArgumentException.
     */
    public static Class<?> getRawType2(Type type) {
        if (type instanceof Class) {
            // Type is a normal class.
            return (Class<?>) type;

        } else if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();

        } else if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // A zero-length array is created only to obtain the array class for the erased
            // component.
            return Array.newInstance(getRawType2(componentType), 0).getClass();

        } else if (type instanceof TypeVariable) {
            return Object.class;

        } else if (type instanceof WildcardType) {
            return getRawType2(((WildcardType) type).getUpperBounds()[0]);

        } else {
            String className = type == null ? "null" : type.getClass().getName();
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
                    + "GenericArrayType, but <" + type + "> is of type " + className);
        }
    }

    public static Type getGenericSupertype(Type context, Class<?> rawType, Class<?> toResolve) {
        // toResolve must be a supertype of rawType; otherwise an IllegalArgumentException with no
        // message is thrown.
        if (!toResolve.isAssignableFrom(rawType)) {
            throw new IllegalArgumentException();
        }

        return Util.resolve(
                context, rawType, Util.getGenericSupertype(context, rawType, toResolve));
    }

    public static ParameterizedType newParameterizedType(Type rawType, Type... typeArguments) {
        // At least one type argument is required. The built type has no owner.
        if (typeArguments.length == 0) {
            throw new IllegalArgumentException("Missing type arguments for " + rawType);
        }
        return new Util.ParameterizedTypeImpl(null, rawType, typeArguments);
    }

    // Creates a ? extends subtype wildcard type.
    public static WildcardType subtypeOf(Type bound) {
        // Passing a wildcard reuses its upper bounds instead of nesting it, so subtypeOf(? extends
        // Number) is again ? extends Number. Lower bounds are always empty.
        Type[] upperBounds = bound instanceof WildcardType
                ? ((WildcardType) bound).getUpperBounds()
                : new Type[]{bound};
        return new Util.WildcardTypeImpl(upperBounds, Util.EMPTY_TYPE_ARRAY);
    }
}
