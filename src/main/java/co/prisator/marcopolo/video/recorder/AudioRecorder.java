/*
 * Opens an Android AudioRecord by trying configurations in turn until one initializes, then reads
 * captured audio into caller buffers. initialize must succeed before the getters, startRecording
 * and read, which all use the record it left behind. currentRoute and currentSource turn the
 * routed device and the audio source into short text labels. dump can switch on Bluetooth SCO and
 * drains one buffer, and stopRecording switches SCO off again if dump started it. LifecycleLock is
 * checked in initialize, startRecording and read.
 */
package co.prisator.marcopolo.video.recorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import co.prisator.hbmx.Hbmx;
import co.prisator.marcopolo.utils.LifecycleLock;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final public class AudioRecorder implements AudioRecorderIntf {
	private static final Logger Log = LoggerFactory.getLogger(AudioRecorder.class);
	/**
	 * initialize multiplies the platform's minimum buffer size by this; for example, a minimum of
	 * 3840 bytes gives 38400.
	 */
	private static final int BUFFER_SIZE_MULTIPLIER = 10;

	private final AudioManager _audioManager;
	/**
	 * Buffer size of the record initialize opened; dump reads this many bytes at once.
	 */
	private int _bufferSize;
	/**
	 * Set by dump when Bluetooth HFP is in use and read by stopRecording; volatile so a write on
	 * one thread is seen on another.
	 */
	private volatile boolean _hfpStarted;
	private AudioRecord _record;

	public AudioRecorder() {
		_audioManager = (AudioManager) Hbmx.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Reads from the opened record, so initialize must have succeeded first.
	 */
	@Override
	public int getSampleRate() {
		//In some edge cases, the sample rate may differ from what we requested
		return _record.getSampleRate();
	}

	@Override
	public int getChannelCount() {
		//In some edge cases, the channel count may differ from what we requested
		return _record.getChannelCount();
	}

	@Override
	public int getDataFormat() {
		//In some edge cases, the audio format may differ from what we requested
		return _record.getAudioFormat();
	}

	@Override
	public String currentRoute() {
		// The device the record is actually routed to wins; without a record or a routed device,
		// the SCO and A2DP flags are checked, then the input device list.
		if (_record != null) {
			AudioDeviceInfo sourceAudioDeviceInfo = _record.getRoutedDevice();

			if (sourceAudioDeviceInfo != null) {
				switch (sourceAudioDeviceInfo.getType()) {
					case AudioDeviceInfo.TYPE_AUX_LINE:
						return "aux";
					case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
						return "bt a2dp";
					case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
						return "bt sco";
					case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
						return "earpiece";
					case AudioDeviceInfo.TYPE_BUILTIN_MIC:
						return "builtin mic";
					case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
						return "speaker";
					case AudioDeviceInfo.TYPE_BUS:
						return "bus";
					case AudioDeviceInfo.TYPE_DOCK:
						return "dock";
					case AudioDeviceInfo.TYPE_FM:
						return "fm";
					case AudioDeviceInfo.TYPE_FM_TUNER:
						return "fm tuner";
					case AudioDeviceInfo.TYPE_HDMI:
						return "hdmi";
					case AudioDeviceInfo.TYPE_HDMI_ARC:
						return "hdmi arc";
					case AudioDeviceInfo.TYPE_IP:
						return "ip";
					case AudioDeviceInfo.TYPE_LINE_ANALOG:
						return "line analog";
					case AudioDeviceInfo.TYPE_LINE_DIGITAL:
						return "line digital";
					case AudioDeviceInfo.TYPE_TELEPHONY:
						return "telephony";
					case AudioDeviceInfo.TYPE_TV_TUNER:
						return "tv tuner";
					case AudioDeviceInfo.TYPE_UNKNOWN:
						return "unknown";
					case AudioDeviceInfo.TYPE_USB_ACCESSORY:
						return "usb acc";
					case AudioDeviceInfo.TYPE_USB_DEVICE:
						return "usb dev";
					case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
						return "headphones";
					case AudioDeviceInfo.TYPE_WIRED_HEADSET:
						return "headset";

					default:
						// Device types missing from the list above are reported by their numeric
						// code.
						return "not standard #" + sourceAudioDeviceInfo.getType();
				}
			}
		}

		if (_audioManager.isBluetoothScoOn()) {
			return "bt sco";
		}

		if (_audioManager.isBluetoothA2dpOn()) {
			return "bt a2dp";
		}

		// Returned when no input device matches. A wired headset or headphones beats the built-in
		// mic whatever the list order: [built-in mic, wired headset] and [wired headset, built-in
		// mic] both give "headphones".
		String currentRoute = "noApi23";
		boolean foundHardWired = false;
		final AudioDeviceInfo[] devices = _audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
		for (int ii = 0; ii < devices.length; ii++) {
			AudioDeviceInfo deviceInfo = devices[ii];
			int devType = deviceInfo.getType();

			Log.debug("*** Device #" + ii
					+ ", id=" + deviceInfo.getId()
					+ ", isSrc=" + deviceInfo.isSource()
					+ ", type=" + devType
					+ ", name=" + deviceInfo.getProductName());

			if (deviceInfo.isSource()) {
				if (devType == AudioDeviceInfo.TYPE_WIRED_HEADSET || devType == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
					currentRoute = "headphones";
					foundHardWired = true;
				}

				if (!foundHardWired && (devType == AudioDeviceInfo.TYPE_BUILTIN_MIC || devType == AudioDeviceInfo.TYPE_TELEPHONY)) {
					currentRoute = "built-in_mic";
				}
			}
		}

		return currentRoute;
	}

	@Override
	public String currentSource() {
		// Any source not listed here, or no record at all, gives "unknown".
		if (_record != null) {
			switch (_record.getAudioSource()) {
				case MediaRecorder.AudioSource.CAMCORDER:
					return "camcorder";
				case MediaRecorder.AudioSource.VOICE_CALL:
					return "voice call";
				case MediaRecorder.AudioSource.VOICE_COMMUNICATION:
					return "voice comm";
				case MediaRecorder.AudioSource.VOICE_DOWNLINK:
					return "voice downlink";
				case MediaRecorder.AudioSource.VOICE_RECOGNITION:
					return "voice recognition";
				case MediaRecorder.AudioSource.VOICE_UPLINK:
					return "voice uplink";
				case MediaRecorder.AudioSource.DEFAULT:
					return "default";
				case MediaRecorder.AudioSource.MIC:
					return "mic";
				case MediaRecorder.AudioSource.REMOTE_SUBMIX:
					return "submix";
				case MediaRecorder.AudioSource.UNPROCESSED:
					return "unprocessed";
			}
		}

		return "unknown";
	}

	@SuppressLint("MissingPermission")
	@Override
	public void initialize(int sampleRate, int channelCount, int audioFormat) throws IllegalArgumentException {
		// Build rate list, preferring input rate
		int[] rateList;
		// The requested rate comes first and is not repeated among the fallbacks; for example,
		// 16000 gives 16000, 44100, 48000, 22050, 8000.
		if (sampleRate == 44100) {
			rateList = new int[]{sampleRate, 48000, 22050, 8000};
		} else if (sampleRate == 48000) {
			rateList = new int[]{sampleRate, 44100, 22050, 8000};
		} else if (sampleRate == 8000) {
			rateList = new int[]{sampleRate, 44100, 48000, 22050};
		} else {
			rateList = new int[]{sampleRate, 44100, 48000, 22050, 8000};
		}

		// Build encoding list
		int[] encodeList = new int[]{audioFormat};

		// Build channel conf list
		int[] channelConfList;
		// channelCount is compared with CHANNEL_IN_* masks, so callers pass a channel
		// configuration here, not a count.
		if (channelCount == AudioFormat.CHANNEL_IN_MONO) {
			channelConfList = new int[]{AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO};
		} else {
			channelConfList = new int[]{channelCount, AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO};
		}

		//Order of preference for source types
		int sources[] = {
				MediaRecorder.AudioSource.CAMCORDER,
				MediaRecorder.AudioSource.MIC,
				MediaRecorder.AudioSource.DEFAULT
		};

		// The lock is checked once, before any AudioRecord is made.
		if (LifecycleLock.getInstance().isLocked()) {
			LifecycleLock.getInstance().throwAccessError();
		}

		// Probe input codec
		for (int rate : rateList) {
			for (int encode : encodeList) {
				for (int channelConf : channelConfList) {
					for (int source : sources) {
						String which = "src=" + source + ", rate=" + rate + "Hz, bits=" + encode + ", channels=" + channelConf;
						try {
							Log.debug("Init input audio with " + which);
							_bufferSize = AudioRecord.getMinBufferSize(rate, channelConf, encode);
							// Combinations the platform rejects are skipped without making a
							// record.
							if (_bufferSize == AudioRecord.ERROR_BAD_VALUE) {
								continue;
							} else {
								_bufferSize *= BUFFER_SIZE_MULTIPLIER;
							}
							// The previous attempt, or a record from an earlier initialize, is
							// released before the next one is built.
							if (_record != null) {
								_record.release();
								_record = null;
							}
							_record = new AudioRecord(source, rate, channelConf, encode, _bufferSize);
							if (_record.getState() == AudioRecord.STATE_INITIALIZED) {
								return;
							} else {
								Log.debug(which + ": init error, record state=" + _record.getState());
							}
						} catch (Exception e) {
							// Any exception, for example from the constructor, moves on to the
							// next combination.
							Log.warn(which + ": exception!!, keep trying.", e);
							// Catch all, we'll try again with another config
						}
					}
				}
			}
		}

		// Reached only when no combination initializes; _record then holds the last record that
		// was built, if any.
		throw new IllegalArgumentException("Audio recorder failed to init");
	}

	/**
	 * Static pass-through so callers can size buffers without an instance.
	 */
	public static int getMinBufferSize(int sampleRate, int channelConfig, int audioFormat) {
		return AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
	}

	public void startRecording() {
		// While locked, the error is reported and recording is not started; exceptions from the
		// start are logged, not thrown.
		if (LifecycleLock.getInstance().isLocked()) {
			LifecycleLock.getInstance().reportAccessError();
			return;
		}

		try {
			_record.startRecording();
		} catch (Exception e) {
			Log.warn("Caught exception during AudioRecord.startRecording():", e);
		}
	}

	public void stopRecording() {
		// A missing or uninitialized record is not stopped.
		if (_record != null && _record.getState() != AudioRecord.STATE_UNINITIALIZED) {
			_record.stop();
		}
		if(_hfpStarted) {
			_audioManager.setBluetoothScoOn(false);
			_audioManager.stopBluetoothSco();
		}
	}

	public int read(ByteBuffer audioData, int sizeInBytes) throws IllegalArgumentException {
		int res;
		if (LifecycleLock.getInstance().isLocked()) {
			LifecycleLock.getInstance().throwAccessError();
		}

		// Returns the byte count read; invalid-operation and bad-value codes become
		// IllegalArgumentException, and other negative codes are returned unchanged.
		res = _record.read(audioData, sizeInBytes);
		if (res == AudioRecord.ERROR_INVALID_OPERATION || res == AudioRecord.ERROR_BAD_VALUE) {
			throw new IllegalArgumentException("Failed to read from audio pipe: " + res);
		}

		return res;
	}

	@Override
	public void dump() {
		// SCO is switched on only when the platform's audio output uses Bluetooth HFP, and
		// stopRecording switches it off later.
		if(Hbmx.getInstance().getPlatform().getPlatformAudioOut().usingBluetoothHfp()) {
			_hfpStarted = true;
			_audioManager.startBluetoothSco();
			_audioManager.setBluetoothScoOn(true);
		}

		if (_record != null) {
			// Reads one buffer's worth of audio into a scratch array and throws it away.
			byte[] tmp = new byte[_bufferSize];
			_record.read(tmp, 0, _bufferSize);
		}
	}

	public void release() {
		// Frees the record's platform resources; does nothing when initialize never built one.
		if (_record != null) {
			_record.release();
		}
	}
}
