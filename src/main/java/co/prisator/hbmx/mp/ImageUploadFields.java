/*
 * Single constant naming a field in the changed-field set passed to ImageUploadIntf.commit.
 */
package co.prisator.hbmx.mp;

public enum ImageUploadFields
{
    CONTENT_COMPLETE;

}
