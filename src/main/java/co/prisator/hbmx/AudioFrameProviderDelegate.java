package co.prisator.hbmx;

import androidx.annotation.Nullable;

/**
 * Callback for AudioFrameProvider; buf may be null, so check it before reading.
 */
public interface AudioFrameProviderDelegate {

  /** Called when an audio frame has been provided */
  void audioFrameProvided(@Nullable RawBufferIntf buf, int channel, int offset, int size);
}
