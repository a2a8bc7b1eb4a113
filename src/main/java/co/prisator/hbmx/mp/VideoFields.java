/*
 * Names the twelve VideoAttributes values that VideoIntf.commit can flag as changed; xid, both
 * parent xids, directUrl and inArchive have no constant.
 */
package co.prisator.hbmx.mp;

public enum VideoFields {
    
    RECORD_COMPLETE_TIME,

    
    UPLOAD_COMPLETE,

    
    DOWNLOAD_COMPLETE,

    
    PREPPED_FOR_PLAYBACK,

    
    READ_TOKEN,

    
    DOWNLOADED_DURATION,

    
    DURATION,

    
    LOCAL_FILE_SIZE,

    
    PURGED_FROM_CACHE,

    
    PREBUFFERSTATUS,

    
    DOWNLOAD_HOST,

    
    PREBUFFER_OUT_OF_PROCESS_FILE_SIZE;
}
