/*
 * Replaces println of strings and objects with a log4j info entry. The entry carries a fixed
 * prefix plus the source file and line of the code that called println; other print methods still
 * write to the wrapped stream.
 */
package unnamed;

import java.io.OutputStream;
import java.io.PrintStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LoggingPrintStream
    extends PrintStream {
     private static final Logger LOGGER = LogManager.getLogger();
    
    private final String prefix;
    private static final String unusedName = decode(""),
                                logFormat = decode("");
    
    // Restores a string stored XOR-ed with a repeating five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 52;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    public LoggingPrintStream(String prefix, OutputStream stream)
    {
        super(stream);
        this.prefix = prefix;
    }
    
    @Override
    public void println(String line)
    {
        logLine(line);
    }
    
    @Override
    public void println(Object value)
    {
        // String.valueOf turns a null object into the text "null" rather than throwing.
        logLine(String.valueOf(value));
    }
    
    private void logLine(String line)
    {
        StackTraceElement stackTrace[] = Thread.currentThread().getStackTrace();
        // In the stack array, element 0 is getStackTrace, 1 is logLine and 2 is println, so index
        // 3 is the code that called println.
        StackTraceElement element = stackTrace[Math.min(3, stackTrace.length)];
        // The format's placeholders are filled in this order: prefix, file name, line number,
        // message.
        LOGGER.info(logFormat, new Object[] {
            prefix, element.getFileName(), Integer.valueOf(element.getLineNumber()), line
        });
    }
    
}
