/*
 * One constant per VideoUploadAttributes field, in constructor order; sets of them go to
 * VideoUploadIntf.commit.
 */
package co.prisator.hbmx.mp;

public enum VideoUploadFields {
    LOCAL_PATH ,
    SERVICE ,
    ATTEMPTS ,
    RESUME ,
    FAILED ,
    FORCE ,
    PROGRESS ,
    THUMBNAIL_UPLOADED ,
    SPEEDY_SERVER ,
    SPEEDY_REGION ,
    SPEEDY_URL ,
    WRITE_TOKEN ,
    UPLOAD_ACKED_AT ,
    SERVER_UPLOAD_COMPLETE
}
