package unnamed;

import com.mojang.authlib.GameProfile;

import java.io.IOException;

/** Stand-in for the base game's login start packet: the client gives the name it logs in with. */
public class LoginStart implements Packet2<PacketVisitor> {
    private GameProfile profile;

    public LoginStart() {
    }

    public LoginStart(GameProfile profile) {
        this.profile = profile;
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.profile = new GameProfile(null, stream.readString(16));
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeString(this.profile.getName());
    }

    @Override
    public void accept(PacketVisitor handler) {
        handler.onLoginSuccess(this);
    }

    public GameProfile getProfile() { return this.profile; }
}
