/*
 * Opens URLs by handing each one to a new ResourceConnection built around this handler and the
 * URL. The handler's only per-instance state is the ResourceLocation given to the constructor. A
 * static initializer fills a private string constant once, when the class loads.
 */
package unnamed;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

final class CustomUrlStreamHandler extends URLStreamHandler
{
    private static final String key;
    /**
     * Package-private and set once by the constructor, so code in the same package that holds this
     * handler can reach the location it was built with.
     */
    final ResourceLocation provider;
    
    // XOR-decodes the stored string constant
    static {
        final char[] chars = "".toCharArray();
        final int length = chars.length;
        int index = 0;
        int stage;
        // Stage 0 rewrites one character and stage 1 decides whether to stop, so the loop
        // alternates between the two until index reaches length.
        if (length == 1) {
            stage = 0;
        }
        else {
            stage = 1;
        }
        while (true) {
            if (stage == 0) {
                int pos = index;
                while (true) {
                    final char c = chars[pos];
                    int mask;
                    // The mask depends on index % 5, so the masks repeat every five characters.
                    // For example, index 7 gives 7 % 5 = 2 and mask 7.
                    switch (index % 5) {
                        case 0: {
                            mask = 125;
                            break;
                        }
                        case 1: {
                            mask = 76;
                            break;
                        }
                        case 2: {
                            mask = 7;
                            break;
                        }
                        case 3: {
                            mask = 90;
                            break;
                        }
                        default: {
                            mask = 117;
                            break;
                        }
                    }
                    chars[pos] = (char)(c ^ mask);
                    ++index;
                    if (length != 0) {
                        break;
                    }
                    pos = length;
                }
                stage = 1;
                continue;
            }
            // Runs once index has reached the array length, builds the string from the rewritten
            // characters and interns it.
            if (length <= index) {
                key = new String(chars).intern();
                break;
            }
            stage = 0;
        }
    }
    
    CustomUrlStreamHandler(final ResourceLocation provider) {
        super();
        this.provider = provider;
    }
    
    @Override
    protected URLConnection openConnection(final URL url) {
        // A new connection object is created on every call, so connections share nothing but this
        // handler.
        return new ResourceConnection(this, url);
    }
}
