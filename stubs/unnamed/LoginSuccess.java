package unnamed;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.util.UUID;

/** Stand-in for the base game's login success packet: the profile (id and name) the server accepted. */
public class LoginSuccess implements Packet2<GameNetHandler> {
    private GameProfile profile;

    public LoginSuccess() {
    }

    public LoginSuccess(GameProfile profile) {
        this.profile = profile;
    }

    @Override
    public void read(DataStream stream) throws IOException {
        String id = stream.readString(36);
        // An empty id reads as null here; the base game passes it to UUID.fromString, which
        // throws.
        this.profile = new GameProfile(id.isEmpty() ? null : UUID.fromString(id), stream.readString(16));
    }

    @Override
    public void write(DataStream stream) throws IOException {
        UUID id = this.profile.getId();
        stream.writeString(id == null ? "" : id.toString());
        stream.writeString(this.profile.getName());
    }

    @Override
    public void accept(GameNetHandler handler) {
        handler.handleLoginSuccess(this);
    }

    public GameProfile getProfile() { return this.profile; }
}
