/*
 * Contract for an audio capture source: initialize with rate, channel configuration and format,
 * then start, read into ByteBuffers, stop and release, plus route, source and actual-format
 * getters.
 */
package co.prisator.marcopolo.video.recorder;

import java.nio.ByteBuffer;

public interface AudioRecorderIntf {
    int getSampleRate();
    int getChannelCount();
    int getDataFormat();
    String currentRoute();
    String currentSource();
    void initialize(int sampleRate, int channelConfig, int audioFormat) throws IllegalArgumentException;
    void startRecording();
    void stopRecording();
    int read(ByteBuffer audioData, int sizeInBytes) throws IllegalArgumentException, InterruptedException;
    void dump();
    void release();
}
