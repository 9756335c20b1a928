package unnamed;

import com.google.common.util.concurrent.FutureCallback;

class CallbackHandler implements FutureCallback {

    private static final String TAG = "";
    final String       requestId;
    final Session owner;

    CallbackHandler(Session session, String requestId) {
        this.owner = session;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(Object object) {
        owner.connection.sendMessage(new Message(requestId, Status.SUCCESS));
    }

    @Override
    public void onFailure(Throwable failure) {
        owner.connection.sendMessage(new Message(requestId, Status.FAILURE));
    }
}
