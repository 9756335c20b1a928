package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Stand-in for the base game's sound event: its layers picked at random by weight, with its category. */
public class Texture implements Identified {
    private final ResourceLocation key;
    private final double pitch, volume;
    private final TextureType type;
    private final List<Identified> layers = new ArrayList<Identified>();
    private final Random random = new Random();

    public Texture(ResourceLocation key, double pitch, double volume, TextureType type) {
        this.key = key;
        this.pitch = pitch;
        this.volume = volume;
        this.type = type;
    }

    public ResourceLocation getKey() { return key; }
    public TextureType getType() { return type; }
    public void addLayer(Identified layer) { layers.add(layer); }

    public int getId() {
        int n = 0;
        for (Identified l : layers) n += l.getId();
        return n;
    }

    /** A sound file picked by weight, with this event's pitch and volume applied; null if there is none. */
    public Object getValue() {
        int total = getId();
        if (layers.isEmpty() || total == 0) {
            return ResourceReloader2.DEFAULT_LOCATION;
        }
        int pick = random.nextInt(total);
        for (Identified l : layers) {
            pick -= l.getId();
            if (pick < 0) {
                TextureInfo entry = (TextureInfo) l.getValue();
                entry.setPitch(entry.getPitch() * pitch);
                entry.setVolume(entry.getVolume() * volume);
                return entry;
            }
        }
        return ResourceReloader2.DEFAULT_LOCATION;
    }
}
