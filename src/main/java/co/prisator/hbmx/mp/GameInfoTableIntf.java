/*
 * Game info table contract: queryById finds a record by id string. queryOrCreateById takes the id
 * plus the nine other GameInfoAttributes values, in that class's constructor order.
 */
package co.prisator.hbmx.mp;

public interface GameInfoTableIntf {

    GameInfoIntf queryById(String pId);

    GameInfoIntf queryOrCreateById(String pId,
                                   int pVersion,
                                   String pName,
                                   int pDisplayOrder,
                                   String pDescriptionText,
                                   String pDescriptionSubText,
                                   String pStarterPlayInstructions,
                                   String pStarterSubtitleTemplate,
                                   String pNoteTemplate,
                                   String pOthersSubtitleTemplate);
}
