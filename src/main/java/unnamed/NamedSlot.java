/*
 * A Task that also keeps its TaskOwner and sends no usage output.
 */
package unnamed;

class NamedSlot extends Task {
	final TaskOwner owner;

	NamedSlot(TaskOwner owner, String name, String unregisteredName, int component) {
		super(name, unregisteredName, component);
		this.owner = owner;
	}

	@Override
	public void sendUsage() {}
}
