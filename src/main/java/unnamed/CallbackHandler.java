/*
 * Reports the outcome of an asynchronous task over the owner's connection by sending a status
 * packet tagged with requestId: SUCCESS when the future completes, FAILURE when it fails. Neither
 * the result object nor the failure is put into the packet.
 */
package unnamed;

import com.google.common.util.concurrent.FutureCallback;

class CallbackHandler implements FutureCallback {

    private static final String TAG = "";
    final String       requestId;
    final PacketSender owner;

    CallbackHandler(PacketSender session, String requestId) {
        this.owner = session;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(Object object) {
        owner.connection.sendPacket(new StatusResponsePacket(requestId, ResponseStatus.SUCCESS));
    }

    @Override
    public void onFailure(Throwable failure) {
        owner.connection.sendPacket(new StatusResponsePacket(requestId, ResponseStatus.FAILURE));
    }
}
