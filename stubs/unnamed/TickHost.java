package unnamed;

/** Stand-in for the base game's profiler (named sections, started and ended in pairs). */
public class TickHost {
    /**
     * Keeps only the names; no times are measured, unlike the base game's profiler.
     */
    private final java.util.ArrayDeque<String> sections = new java.util.ArrayDeque<String>();

    public void startSection(String name) { this.sections.push(name); }
    public void endSection() { if (!this.sections.isEmpty()) this.sections.pop(); }
    public void endStartSection(String name) { this.endSection(); this.startSection(name); }
    public void push(String name) { this.startSection(name); }
    public void pop() { this.endSection(); }
    public void swap(String name) { this.endStartSection(name); }
}
