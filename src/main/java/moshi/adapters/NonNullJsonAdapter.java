/*
 * Wraps another Moshi adapter and turns a null, whether read as a JSON token or passed in for
 * writing, into a JsonDataException that names the JSON path.
 */
package moshi.adapters;

import com.squareup.moshi.JsonWriter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

/** Rejects JSON nulls and null values; everything else is handled by the delegate adapter. */
public final class NonNullJsonAdapter<T> extends JsonAdapter<T> {
  public final JsonAdapter<T> delegate;

  public NonNullJsonAdapter(JsonAdapter<T> delegate) {
    this.delegate = delegate;
  }

  @Override public final T fromJson(JsonReader reader) throws java.io.IOException {
    // Peeking does not consume the token, so the delegate still reads the value from its start.
    if (reader.peek() == JsonReader.Token.NULL) {
      throw new JsonDataException("Unexpected null at " + reader.getPath());
    }

    return delegate.fromJson(reader);
  }

  @Override public final void toJson(JsonWriter writer, T value) throws java.io.IOException {
    if (value == null) {
      throw new JsonDataException("Unexpected null at " + writer.getPath());
    }

    delegate.toJson(writer, value);
  }

  /**
   * Shows the chain; a delegate printing as X gives X.nonNull().
   */
  @Override public final String toString() {
    return delegate + ".nonNull()";
  }
}
