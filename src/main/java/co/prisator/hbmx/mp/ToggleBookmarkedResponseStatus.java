/*
 * The three outcomes of a bookmark toggle, read by ToggleBookmarkedResponse.
 */
package co.prisator.hbmx.mp;

public enum ToggleBookmarkedResponseStatus {
  COMPLETE,
  ERROR,
  REACHED_LIMIT
}
