package unnamed;

/** The mod's access to the running game. */
public final class GameClient {

    public static Game game;
    /** The mod's binary files. */
    public static final Storage storage = new Storage();

    private GameClient() {
    }

    /** The client player, or null before a world is joined. */
    public static ClientConfig getPlayer() {
        return game.player;
    }

    /** Sends a packet to the server through the client player's connection. */
    public static void sendPacket(Packet2 packet) {
        game.player.connection.send(packet);
    }

    /** Prints a line into the game's chat. */
    public static void displayMessage(String message) {
        game.ingameGui.getChatPanel().printChatMessage(new RefNode(message));
    }

    /** The entities of the kind in the world being played (none without a world). */
    public static <T> java.util.List<T> getEntities(Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (game.world != null) {
            for (Object entity : game.world.loadedEntityList) {
                if (type.isInstance(entity)) {
                    found.add(type.cast(entity));
                }
            }
        }
        return found;
    }

    /** The signed difference of two angles in degrees, within -180..180. */
    public static float angleDifference(float a, float b) {
        float difference = (a - b) % 360.0F;
        if (difference >= 180.0F) {
            difference -= 360.0F;
        } else if (difference < -180.0F) {
            difference += 360.0F;
        }
        return difference;
    }

    /** Reads and writes the mod's binary files whole; a missing file reads as no bytes. */
    public static final class Storage {
        public byte[] read(java.io.File file) {
            try {
                return file.isFile() ? java.nio.file.Files.readAllBytes(file.toPath()) : new byte[0];
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }

        public void write(java.io.File file, byte[] data) {
            try {
                java.nio.file.Files.write(file.toPath(), data);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
    }
}
