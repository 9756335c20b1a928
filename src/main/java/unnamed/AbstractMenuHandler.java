/*
 * Base for menu handlers tied to a parent screen: init needs at least one argument, casts the
 * first to T, stores it as parent and returns itself.
 */
package unnamed;

public abstract class AbstractMenuHandler<T extends GuiScreen> implements Component2
{
	
	protected T parent;
	
	@Override
	public void onOpen()
	{
	
	}
	
	@Override
	public void onTick()
	{
	
	}
	
	public abstract void update();
	
	public abstract void handleClick(int i, int j);
	
	@Override
	public Component2 init(final Object... params)
	{
		parent = (T) params[0];
		return this;
	}
	
}
