package unnamed;

/** Stand-in for the base game's static flag that is set while chunks are being populated (falling blocks then place at once). */
public class GenerationState {
    public static boolean populating;
}
