/*
 * Delays a MediaMuxer's start until the expected number of track formats have arrived, since the
 * muxer needs every track before it starts. Samples written earlier are copied into a pending list
 * and flushed in arrival order right after the start. Later samples go straight through. Callers
 * name tracks by the order in which their formats arrived, and addTrack maps that order to the
 * muxer's own indices.
 */
package co.prisator.marcopolo.video.androidtranscoder.engine;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A MediaMuxer that starts once every expected track has its format, holding the samples that
 * come before then and writing them, in order, at the start.
 */
public class QueuedMuxer {
    private final MediaMuxer _muxer;
    private final int _trackCount;
    private final List<MediaFormat> _formats = new ArrayList<>();
    /**
     * Muxer track index for each caller track number; filled only once every expected format is
     * in.
     */
    private final List<Integer> _trackIndices = new ArrayList<>();
    private final List<Sample> _pending = new ArrayList<>();
    private boolean _started;

    private static final class Sample {
        final int track;
        final byte[] data;
        final MediaCodec.BufferInfo info;

        Sample(int track, byte[] data, MediaCodec.BufferInfo info) {
            this.track = track;
            this.data = data;
            this.info = info;
        }
    }

    public QueuedMuxer(MediaMuxer muxer, int trackCount) {
        _muxer = muxer;
        _trackCount = trackCount;
    }

    /**
     * Registers a track's output format; returns the track number to write its samples under.
     */
    public int addTrack(MediaFormat format) {
        _formats.add(format);
        // The number is the format's arrival position, so the second call returns 1, whether or
        // not the muxer has started.
        int track = _formats.size() - 1;
        if (_formats.size() == _trackCount) {
            for (MediaFormat f : _formats) {
                _trackIndices.add(_muxer.addTrack(f));
            }
            _muxer.start();
            _started = true;
            for (Sample sample : _pending) {
                _muxer.writeSampleData(_trackIndices.get(sample.track), ByteBuffer.wrap(sample.data), sample.info);
            }
            _pending.clear();
        }
        return track;
    }

    public void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (_started) {
            _muxer.writeSampleData(_trackIndices.get(track), data, info);
            return;
        }
        // The caller may release or reuse its buffer after this returns, so the bytes are copied
        // out; this moves data's position to info.offset and then on by info.size.
        byte[] copy = new byte[info.size];
        data.position(info.offset);
        data.get(copy, 0, info.size);
        MediaCodec.BufferInfo held = new MediaCodec.BufferInfo();
        // Offset 0, because the copy starts at its first byte.
        held.set(0, info.size, info.presentationTimeUs, info.flags);
        _pending.add(new Sample(track, copy, held));
    }

    /**
     * Only a started muxer is stopped; release runs even if stop throws.
     */
    public void stopAndRelease() {
        try {
            if (_started) {
                _muxer.stop();
            }
        } finally {
            _muxer.release();
        }
    }
}
