/*
 * Seven status codes for collision resolution, with NO_ERROR declared first.
 */
package co.prisator.hbmx.mp;

public enum CollisionResolutionStatus {
  NO_ERROR,

  NETWORK_ERROR,

  COLLISION_RESOLUTION_ERROR,

  UNKNOWN_ERROR,

  DOOMED,

  VERIFICATION_LINK_UNVISITED,

  INVALID_EMAIL,
}
