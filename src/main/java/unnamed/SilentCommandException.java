/*
 * Provides one shared unchecked exception, INSTANCE, built once in the static block and carrying
 * no stack trace, so it can be thrown repeatedly without capturing call stacks.
 */
package unnamed;

public final class SilentCommandException extends RuntimeException
{
	static
	{
		// the string is stored XOR-encoded with a repeating five-value key
		char[] chars = "".toCharArray();
		int i = 0;
		while (i < chars.length)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 109;
					break;
				case 1:
					key = 82;
					break;
				case 2:
					key = 104;
					break;
				case 3:
					key = 61;
					break;
				default:
					key = 50;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		decodedText = new String(chars).intern();
		INSTANCE = new SilentCommandException();
	}
	public static final SilentCommandException INSTANCE;
	private static final String decodedText;

	/**
	 * Private, so INSTANCE is the only instance created here.
	 */
	private SilentCommandException()
	{
		this.setStackTrace(new StackTraceElement[0]);
	}

	@Override
	public synchronized Throwable fillInStackTrace()
	{
		this.setStackTrace(new StackTraceElement[0]);
		return this;
	}
}
