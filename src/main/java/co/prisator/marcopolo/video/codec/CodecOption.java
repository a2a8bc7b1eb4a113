/*
 * Serializable record of a chosen codec: its name, color format, encoder flag, optional data
 * bytes, and the size, frame rate, bitrate, profile and level copied from a MediaFormat.
 */
package co.prisator.marcopolo.video.codec;

import android.media.MediaFormat;

import java.io.Serializable;

public class CodecOption implements Serializable {
    private static final long serialVersionUID = 1L;

    private byte[] _data;
    private String _name;
    private int _colorFormat;

    private int _width;
    private int _height;
    private int _profile;
    private int _level;
    private boolean _isEncoder;
    private int _frameRate;
    private int _bitRate;

    public CodecOption(String name, int colorFormat, boolean isEncoder) {
        _name = name;
        _colorFormat = colorFormat;
        _isEncoder = isEncoder;
    }

    public byte[] getData() {
        return _data;
    }

    public void setData(byte[] data) {
        _data = data;
    }

    public String getName() {
        return _name;
    }

    public void setColorFormat(int colorFormat) {
        _colorFormat = colorFormat;
    }

    public int getWidth() {
        return _width;
    }

    public void setWidth(int width) {
        _width = width;
    }

    public int getHeight() {
        return _height;
    }

    public void setHeight(int height) {
        _height = height;
    }

    public int getProfile() {
        return _profile;
    }

    public void setProfile(int profile) {
        _profile = profile;
    }

    public int getLevel() {
        return _level;
    }

    public void setLevel(int level) {
        _level = level;
    }

    public boolean isEncoder() {
        return _isEncoder;
    }

    /**
     * MediaFormat.getInteger throws NullPointerException for an absent key. A missing size, frame
     * rate or bitrate stops copying and leaves the later fields unchanged, while a missing profile
     * or level becomes 0.
     */
    public void setVideoFormat(MediaFormat format) {
        try {
            _width = format.getInteger(MediaFormat.KEY_WIDTH);
            _height = format.getInteger(MediaFormat.KEY_HEIGHT);
            _frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
            _bitRate = format.getInteger(MediaFormat.KEY_BIT_RATE);
            try {
                _profile = format.getInteger(MediaFormat.KEY_PROFILE);
            } catch (Exception ignore) {
                _profile = 0;
            }
            try {
                _level = format.getInteger(MediaFormat.KEY_LEVEL);
            } catch (Exception ignore) {
                _level = 0;
            }
        } catch (NullPointerException ignore) {
        }
    }

    /**
     * Stores the sample rate in the frame rate field and the AAC profile in the profile field; a
     * missing key stops copying at that point.
     */
    public void setAudioFormat(MediaFormat format) {
        try {
            _frameRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            _bitRate = format.getInteger(MediaFormat.KEY_BIT_RATE);
            _profile = format.getInteger("aac-profile");
        } catch (NullPointerException ignore) {
        }
    }

    @Override
    public String toString() {
        return _name + " color format: " + _colorFormat + " isEncoder: " + _isEncoder;
    }
}
