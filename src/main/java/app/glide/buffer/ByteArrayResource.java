/*
 * Glide resource holding a byte array in memory; its size is the array length and recycling
 * releases nothing.
 */
package app.glide.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class ByteArrayResource implements Resource<byte[]> {
  private final byte[] data;

  public ByteArrayResource(byte[] data) {
    // Fails fast on null, so getSize and get can dereference data without checks.
    this.data = Preconditions.checkNotNull(data);
  }

  @Override
  public int getSize() {
    return data.length;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }

  @NonNull
  @Override
  public Class<byte[]> getResourceClass() {
    return byte[].class;
  }

  @NonNull
  @Override
  public byte[] get() {
    return data;
  }
}
