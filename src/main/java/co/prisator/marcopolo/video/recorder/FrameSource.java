/*
 * Contract for a source that feeds camera frames into a video encoder, with setup and teardown
 * hooks around a per-frame encode call.
 */
package co.prisator.marcopolo.video.recorder;

import co.prisator.marcopolo.video.codec.Codec;

/* package */
interface FrameSource {
    void prepareForCamera();
    Codec getVideoEncoder();
    void preEncoderLoop();
    boolean encodeFrame() throws InterruptedException;
    void postEncoderLoop();
}
