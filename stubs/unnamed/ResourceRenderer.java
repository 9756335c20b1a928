package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Stand-in for the base game's sound manager over the host's sound system. This plain sound system has channels
 * but no audio output: a played sound takes a channel for {@link #PLAY_TICKS} ticks (repeating sounds until stopped),
 * moving sounds are ticked and their channel follows them, and category volumes apply.
 */
public class ResourceRenderer {
    private static final Logger LOGGER = LogManager.getLogger();
    public static final int PLAY_TICKS = 100;

    /** One playing sound on the plain sound system. */
    public static final class Channel {
        public final TextureInfo entry;
        public final TextureType category;
        public float volume, x, y, z;
        int stopTick;

        Channel(TextureInfo entry, TextureType category) {
            this.entry = entry;
            this.category = category;
        }
    }

    private final ResourceReloader2 handler;
    private final Map<Entity4, Channel> playing = new HashMap<Entity4, Channel>();
    private final Map<Entity4, Integer> delayed = new HashMap<Entity4, Integer>();
    private final List<StateCheckable> tickables = new ArrayList<StateCheckable>();
    private final Map<TextureType, Float> volumes = new EnumMap<TextureType, Float>(TextureType.class);
    private boolean paused;
    private int ticks;
    public double listenerX, listenerY, listenerZ;

    /**
     * The settings argument is ignored, so every category plays at volume 1 until setPartialAlpha
     * sets it, whereas the base game's sound manager takes its category volumes from the settings.
     */
    public ResourceRenderer(ResourceReloader2 handler, GameSettings settings) {
        this.handler = handler;
    }

    public void reload() {
        stopRendering();
    }

    public float getVolume(TextureType type) {
        Float v = volumes.get(type);
        return v == null ? 1.0F : v;
    }

    /** Plays the sound now, unless its event is unknown or silent. */
    public void addListener(Entity4 sound) {
        Texture event = handler.getTexture(sound.getLocation());
        if (event == null) {
            LOGGER.warn("Unable to play unknown sound {}", sound.getLocation());
            return;
        }
        TextureInfo entry = (TextureInfo) event.getValue();
        float volume = (float) (sound.getVolume() * entry.getVolume()) * getVolume(event.getType()) * getVolume(TextureType.MASTER);
        if (entry == ResourceReloader2.DEFAULT_LOCATION || volume <= 0.0F) {
            return;
        }
        Channel channel = new Channel(entry, event.getType());
        channel.volume = volume;
        channel.stopTick = sound.canRepeat() ? Integer.MAX_VALUE : ticks + PLAY_TICKS;
        move(channel, sound);
        playing.put(sound, channel);
        if (sound instanceof StateCheckable && !tickables.contains(sound)) {
            tickables.add((StateCheckable) sound);
        }
    }

    /** Plays the sound after the given number of ticks. */
    public void addListener(Entity4 sound, int delay) {
        delayed.put(sound, ticks + delay);
    }

    private static void move(Channel channel, Entity4 sound) {
        channel.x = sound.getXPosF();
        channel.y = sound.getYPosF();
        channel.z = sound.getZPosF();
    }

    public void removeListener(Entity4 sound) {
        playing.remove(sound);
        delayed.remove(sound);
        tickables.remove(sound);
    }

    public boolean hasListener(Entity4 sound) {
        return playing.containsKey(sound) || delayed.containsKey(sound);
    }

    /** The channel a sound plays on, or null. */
    public Channel getChannel(Entity4 sound) {
        return playing.get(sound);
    }

    /**
     * partialTicks is ignored and the listener takes the entity's current position as it is,
     * whereas the base game's sound manager interpolates the listener between the entity's
     * previous and current positions by partialTicks.
     */
    public void setEntityAlpha(Entity3 listener, float partialTicks) {
        listenerX = listener.posX;
        listenerY = listener.posY;
        listenerZ = listener.posZ;
    }

    /** One tick: moving sounds update (and stop when done), finished sounds free their channel, delayed ones start. */
    public void tick() {
        if (paused) {
            return;
        }
        ticks++;
        for (StateCheckable sound : new ArrayList<StateCheckable>(tickables)) {
            sound.tick();
            if (sound.isReady()) {
                removeListener(sound);
            } else if (playing.containsKey(sound)) {
                move(playing.get(sound), sound);
            }
        }
        for (Iterator<Map.Entry<Entity4, Channel>> it = playing.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Entity4, Channel> e = it.next();
            if (e.getValue().stopTick <= ticks) {
                it.remove();
                tickables.remove(e.getKey());
            }
        }
        for (Map.Entry<Entity4, Integer> e : new ArrayList<Map.Entry<Entity4, Integer>>(delayed.entrySet())) {
            if (e.getValue() <= ticks) {
                delayed.remove(e.getKey());
                addListener(e.getKey());
            }
        }
    }

    public void setPartialAlpha(TextureType type, float volume) {
        volumes.put(type, volume);
        if (volume <= 0.0F) {
            for (Iterator<Channel> it = playing.values().iterator(); it.hasNext(); ) {
                Channel c = it.next();
                if (type == TextureType.MASTER || c.category == type) {
                    it.remove();
                }
            }
        }
    }

    public void startRendering() { paused = true; }
    public void flushRendering() { paused = false; }

    public void stopRendering() {
        playing.clear();
        delayed.clear();
        tickables.clear();
    }

    public void finishRendering() { stopRendering(); }
}
