package unnamed;

public interface StateCheckable extends Tickable, Sound {
    boolean isReady();
}
