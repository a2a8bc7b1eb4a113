/*
 * Names the upload service choices, with NONE as the empty choice.
 */
package co.prisator.hbmx.mp;

public enum UploadService {
    NONE,
    AZURE_DEPRECATED,
    SPEEDY,
    EDGE_SPEEDY,
}
