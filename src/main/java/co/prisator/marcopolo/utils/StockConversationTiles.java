/*
 * Copies a fixed set of bundled tile images to the file paths that Conversation.getIconPath gives
 * for their names. A preference flag makes this happen once. init reads the flag from
 * Preferences.getInstance(), copies each tile whose file is missing, and then sets the flag.
 */
package co.prisator.marcopolo.utils;

import android.content.Context;

import co.prisator.hbmx.KeyValueStore;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.models.Conversation;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StockConversationTiles {
    public static final Logger Log = LoggerFactory.getLogger(StockConversationTiles.class);

    /**
     * Each tile pairs a raw resource id with the name used to build its destination path.
     */
    public static final Tile[] TILES = {new Tile(R.drawable.ic_beachball_150x150, "ic_beachball"), new Tile(R.drawable.ic_flipflips_150x150, "ic_flipflops"), new Tile(R.drawable.ic_flowers_150x150, "ic_flowers"), new Tile(R.drawable.ic_seagull_150x150, "ic_seagull"), new Tile(R.drawable.ic_sun_150x150, "ic_sun"), new Tile(R.drawable.ic_turtles_150x150, "ic_turtles"), new Tile(R.drawable.ic_school_of_fish_150x150, "ic_school_of_fish"), new Tile(R.drawable.ic_sun_and_sea_150x150, "ic_sun_and_sea"), new Tile(R.drawable.ic_palm_and_umbrella_15x150, "ic_palm_and_umbrella")};

    public static class Tile {
        public final String name;
        public final int resId;

        public Tile(int resId, String name) {
            this.resId = resId;
            this.name = name;
            Conversation.getIconPath(name);
        }
    }

    /**
     * Static synchronized, so two concurrent calls cannot both pass the flag check and copy the
     * same files at once.
     */
    public static synchronized void init(Context context) {
        KeyValueStore preferences = Preferences.getInstance();
        if (preferences.getBoolean("STOCK_CONVERSATION_TILES_CREATED")) {
            return;
        }
        for (Tile tile : TILES) {
            try {
                String iconPath = Conversation.getIconPath(tile.name);
                // Files that already exist are left alone and are not overwritten.
                if (!new File(iconPath).exists()) {
                    FileUtils.copyRawResourceToFile(tile.resId, iconPath, context);
                }
            } catch (Throwable throwable) {
                // A failed tile is logged and the loop goes on. The flag is still set afterwards,
                // so later calls do not retry that tile.
                Log.error("Failed to copy " + tile.name + " because " + throwable.getMessage(), throwable);
            }
        }
        preferences.setBoolean("STOCK_CONVERSATION_TILES_CREATED", true);
    }
}
