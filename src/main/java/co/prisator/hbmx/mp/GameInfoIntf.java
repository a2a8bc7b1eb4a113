/*
 * Contract for stored game info: object id, attribute snapshot, commit with a GameInfoFields set,
 * and deletion.
 */
package co.prisator.hbmx.mp;

import java.util.HashSet;

public interface GameInfoIntf {

    public String getObjectID();

    public GameInfoAttributes getAttributes();

    public void commit(GameInfoAttributes pAttrs, HashSet<GameInfoFields> pFields);

    public void deleteObject();
}
