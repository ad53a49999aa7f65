/*
 * Wraps another Moshi adapter so the delegate never sees a null: nulls are read and written here
 * and only non-null values reach it.
 */
package moshi.adapters;

import com.squareup.moshi.JsonWriter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;

/** Maps JSON null to null and back; everything else is handled by the delegate adapter. */
public final class NullSafeJsonAdapter<T> extends JsonAdapter<T> {
  public final JsonAdapter<T> delegate;

  public NullSafeJsonAdapter(JsonAdapter<T> delegate) {
    this.delegate = delegate;
  }

  @Override public final T fromJson(JsonReader reader) throws java.io.IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      // The null token must be consumed so the reader moves on to the next value.
      reader.nextNull();
      return null;
    }

    return delegate.fromJson(reader);
  }

  @Override public final void toJson(JsonWriter writer, T value) throws java.io.IOException {
    if (value == null) {
      // Writes a JSON null instead of calling the delegate with null.
      writer.nullValue();
    } else {
      delegate.toJson(writer, value);
    }
  }

  @Override public final String toString() {
    return delegate + ".nullSafe()";
  }
}
