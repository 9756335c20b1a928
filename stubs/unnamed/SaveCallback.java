package unnamed;

import com.google.common.util.concurrent.FutureCallback;

/** Stand-in for the base game's callback of a pack download started from the yes/no screen: reports loaded or failed. */
public class SaveCallback implements FutureCallback {
    private final SaveCompletionListener owner;

    public SaveCallback(SaveCompletionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        this.owner.owner.network.connection.sendPacket(new StatusResponsePacket(this.owner.owner.host, ResponseStatus.SUCCESS));
    }

    @Override
    public void onFailure(Throwable failure) {
        this.owner.owner.network.connection.sendPacket(new StatusResponsePacket(this.owner.owner.host, ResponseStatus.FAILURE));
    }
}
