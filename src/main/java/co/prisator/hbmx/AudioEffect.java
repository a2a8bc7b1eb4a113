/*
 * Lists the effects an AudioFilterIntf pipeline can be configured with.
 */
package co.prisator.hbmx;

public enum AudioEffect {
  NONE,
  ROBOT,
  HELIUM,
  MACHO,
  ECHO,
  GOD,
  CHORUS,
  CYBORG,
  GADGET,
  EXCITED,
  KAPUT,
  WACKO,
  GIRL,
  CHIPMUNK,
  VOICE_DETECT
}
