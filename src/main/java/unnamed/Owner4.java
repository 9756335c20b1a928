package unnamed;

import java.io.Closeable;

/** A pair of open resources closed together by its handler when the event it waits for is posted. */
public class Owner4 {

    public final Closeable primary;
    public final Closeable secondary;
    public final ResourceCloser closer = new ResourceCloser(this);

    public Owner4(Closeable primary, Closeable secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /** A resource failed to close: it is reported, and the other is still closed. */
    public void onCloseFailed(Closeable resource) {
        System.err.println(resource);
    }
}
