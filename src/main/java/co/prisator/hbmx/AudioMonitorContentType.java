package co.prisator.hbmx;

/**
 * Classification carried by AudioMonitorStats.getAudioType; NOT_DEFINED means no verdict yet.
 */
public enum AudioMonitorContentType {
  /** value is not defined yet */
  NOT_DEFINED,
  /** Audio is too short. */
  TOO_SHORT,
  /** Audio is silent. */
  SILENCE,
  /** Audio is good. */
  GOOD_AUDIO,
  /** Audio is noisy. */
  NOISY_AUDIO,
  /** Audio is only noise. */
  PURE_NOISE;

}
