package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for the structure generator's crash detail: the generator's data name. */
public class GeneratorNameDetail implements Callable {
    private final AbstractStructureGenerator generator;

    public GeneratorNameDetail(AbstractStructureGenerator generator) { this.generator = generator; }

    public Object call() { return this.generator.getDataName(); }
}
