/*
 * Captures a generic Java type at runtime in the canonical form produced by Gson's helpers, along
 * with its raw class and a cached hash. Equality compares the canonical types, so two tokens for
 * the same type are equal even when they were built differently.
 */
package app.gson;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T> {

    public final int hashCode;
    public final Class<? super T> rawType;
    public final Type type;


    @Override
    public final boolean equals(Object other) {
        return other instanceof TypeToken && $Gson$Types.equals(this.type, ((TypeToken) other).type);
    }
    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        // The no-argument constructor works only from a subclass that fills in T, such as new
        // TypeToken<List<String>>() {}. A direct or raw instance has a plain Class as its
        // superclass and is rejected.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        this.type = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hashCode = this.type.hashCode();
    }

    public TypeToken(Type type) {
        Objects.requireNonNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hashCode = this.type.hashCode();
    }


    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
