/*
 * Acts as a file in the given directory that stores one byte per binding: first the owner binding,
 * then each component binding. The constructor maps every class listed by the component bindings
 * to a component made by the first serializer. Lookups fetch that component by class and ask it
 * for the instance of a given owner. reset writes the current variants through GameClient.storage
 * and start reads them back in the same order, so both must agree on the number and order of
 * bindings.
 */
package unnamed;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

public class ServiceRegistry extends File implements Lifecycle {
	final HashMap<Class, Component2> componentMap = new HashMap<>();
	final ComponentSerializer[] serializers = new ComponentSerializer[] {new DefaultSerializer(), new AlternateSerializer()};

	public final ServiceBinding ownerField = new ServiceBinding(this, TEXTS[1], TEXTS[8], TEXTS[9], TEXTS[5]);
	public final ServiceBinding[] componentFields = new ServiceBinding[] {
			new ServiceBinding(this, TEXTS[6], TEXTS[10], ContainerPanel.class,
					DraggablePanel.class, SlotModel.class, ModeOption.class, ListTaskWidget.class, ActionHandler.class, SliderWidget.class,
					TreeNode.class, TaskWidget.class, LeveledElement.class),
			new ServiceBinding(this, TEXTS[2], TEXTS[0], HiddenOverlayEffect.class),
			new ServiceBinding(this, TEXTS[4], TEXTS[3], SettingsRegistry.class)};

	private static final String[] TEXTS;

	static {
		TEXTS = new String[] {decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
	}

	// Text constants are kept XOR-masked with a repeating five-value key.
	private static String decode(final String masked) {
		final char[] chars = masked.toCharArray();

		for(int index = 0; index < chars.length; index++) {
			int key;

			switch(index % 5) {
			case 0:
				key = 118;
				break;
			case 1:
				key = 62;
				break;
			case 2:
				key = 20;
				break;
			case 3:
				key = 19;
				break;
			default:
				key = 95;
			}

			chars[index] = (char) (chars[index] ^ key);
		}

		return new String(chars).intern();
	}

	public ServiceRegistry(File directory) {
		super(directory, TEXTS[7]);
		// A class listed by more than one binding keeps only the component from the last put.
		for(final ServiceBinding ref : componentFields) {
			for(final Class c : ServiceBinding.getClasses(ref)) componentMap.put(c, serializers[0].create(c));
		}
	}

	@Override
	public void reset() {
		// One byte for ownerField plus one per component binding. Each variant is cast to byte, so
		// values outside the byte range are truncated.
		ByteBuffer workBuffer = ByteBuffer.wrap(new byte[componentFields.length + 1]).order(ByteOrder.nativeOrder());
		workBuffer.put((byte) ownerField.getVariant());
		for(ServiceBinding ref : componentFields) {
			workBuffer.put((byte) ref.getVariant());
		}
		GameClient.storage.write(this, workBuffer.array());
	}

	@Override
	public void start() {
		// Reads bytes in the order reset wrote them; stored data shorter than the binding count
		// makes get throw BufferUnderflowException.
		ByteBuffer workBuffer = ByteBuffer.wrap(GameClient.storage.read(this)).order(ByteOrder.nativeOrder());
		ownerField.setVariant(workBuffer.get());
		for(ServiceBinding ref : componentFields) {
			ref.setVariant(workBuffer.get());
		}
	}

	public <T extends Component2> T getComponent(Object owner, Class component, Class<T> cast) {
		return cast.cast(findComponent(owner, component));
	}

	public <T extends Component2> T getComponentOfType(Object owner, Class<T> cast) {
		return cast.cast(findComponentOf(owner));
	}

	public Component2 findComponent(Object owner, Class component) {
		// A class never registered makes get return null, so forOwner throws NullPointerException.
		return componentMap.get(component).forOwner(owner);
	}

	public Component2 findComponentOf(Object owner) {
		// Uses the owner's runtime class, so a subclass that no binding lists has no entry.
		return findComponent(owner, owner.getClass());
	}

	public ComponentSerializer[] getSerializers() {
		return serializers;
	}
}
