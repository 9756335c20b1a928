/*
 * Wraps a task in an ActionHandler row; getTask hands back the binding, which the constructor set
 * to that task.
 */
package unnamed;

/** A row for a task that is not a module: the same row, whose action runs the task. */
public class TaskWidget extends ActionHandler {

    public TaskWidget(AbstractTileGrid parent, Task task) {
        super(parent, task);
    }

    public Task getTask() {
        return getBinding();
    }
}
