package co.prisator.hbmx;

/**
 *  PermissionType describes the list of possible permissions used by HBMX.
 */
public enum PermissionType {
    CAMERA                  ,
    MICROPHONE              ,
    SMS                     ,
    READSMS                 ,
    CONTACTS                ,
    GETACCOUNTS             ,
    PUSH                    ,
    FILE                    ,
    /**
     * UNKNOWN is last; values added before it shift its ordinal.
     */
    UNKNOWN                 ;

}
