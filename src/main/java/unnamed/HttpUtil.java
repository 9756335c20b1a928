/*
 * Downloads and posts data over HTTP through the game's proxy. The fixed strings it uses (error
 * prefixes, request method, header names and values, charset) come from a table built by the
 * static initializer when the class loads. download returns the whole response body as bytes and
 * rejects statuses outside 2xx. post sends a byte array with the caller's headers and fixed ones,
 * and returns the response as text. Each call opens its own connection and disconnects it in
 * finally, even when an exception escapes.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;

public class HttpUtil
{
    private static final String[] lookupStrings; public static final String exportedText; public static final String exportedValue;
    // Decodes the class's string table.
    static
    {
        String S = "";
        String[] strings = new String[9];
        String decodedText = null;
        String decodedValue = null;
        // d starts at -1, so the default branch runs first and fills decodedValue. The loop then
        // steps through 0 (decodedText) and 1 to 9 (strings[0] to strings[8]), and case 9 ends it
        // after eleven passes.
        int d = -1;
        while (true)
        {
            char[] data = S.toCharArray();
            // Each character is XORed with a key that repeats every five positions.
            for (int i = 0, l = data.length; l > 1 ? i < l : i < l; ++i)
                data[i] ^= ((i % 5 == 0) ? 36 : (i % 5 == 1) ? 73 : (i % 5 == 2) ? 51 : (i % 5 == 3) ? 71 : 75);
            final String value = new String(data).intern();
            switch (d)
            {
                case 0:
                    decodedText = value;
                    S = "";
                    d = 1;
                    break;
                case 1:
                    strings[0] = value;
                    d = 2;
                    S = "";
                    break;
                case 2:
                    strings[1] = value;
                    d = 3;
                    S = "";
                    break;
                case 3:
                    strings[2] = value;
                    d = 4;
                    S = "";
                    break;
                case 4:
                    strings[3] = value;
                    d = 5;
                    S = "";
                    break;
                case 5:
                    strings[4] = value;
                    d = 6;
                    S = "";
                    break;
                case 6:
                    strings[5] = value;
                    d = 7;
                    S = "";
                    break;
                case 7:
                    strings[6] = value;
                    d = 8;
                    S = "";
                    break;
                case 8:
                    strings[7] = value;
                    d = 9;
                    S = "";
                    break;
                case 9:
                    strings[8] = value;
                    d = -1;
                    break;
                default:
                    decodedValue = value;
                    d = 0;
                    S = "";
                    break;
            }
            if (d == -1) break;
        }
        exportedText = decodedText;
        exportedValue = decodedValue;
        lookupStrings = strings;
    }

    public static byte[] download(String url) throws IOException
    {
        HttpURLConnection httpConnection = null;
        try
        {
            httpConnection = (HttpURLConnection) new URL(url).openConnection(Game.getInstance().getProxy());
            httpConnection.setDoInput(true);
            httpConnection.setDoOutput(false);
            httpConnection.connect();
            // Integer division groups status codes by hundreds, so 204 passes while 404 throws
            // with the code appended to the message.
            if (httpConnection.getResponseCode() / 100 != 2)
                throw new IOException(lookupStrings[8] + httpConnection.getResponseCode());
            else
            {
                InputStream inputStream = httpConnection.getInputStream();
                // A negative length means the size is unknown, so the stream is read to its end.
                if (httpConnection.getContentLength() < 0)
                    return IOUtils.toByteArray(inputStream);
                byte[] bufferArr = new byte[httpConnection.getContentLength()];
                int index = 0;
                int read = 0;
                // read may return fewer bytes than asked for, so the loop keeps filling from index
                // until the buffer is full, and an early end of stream throws. With a length of
                // zero, the single read asks for nothing and an empty array is returned.
                do
                    if ((read = inputStream.read(bufferArr, index, bufferArr.length - index)) < 0)
                        throw new IOException(lookupStrings[7] + url); while ((index += read) < bufferArr.length);
                return bufferArr;
            }
        }
        finally
        {
            if (httpConnection != null)
                httpConnection.disconnect();
        }
    }

    public static String post(String url, Map params, byte[] data) throws IOException
    {
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(url).openConnection(Game.getInstance().getProxy());
            connection.setRequestMethod(lookupStrings[3]);
            if (params != null)
            {
                // Keys must be strings or this cast fails. Values are turned into text by
                // concatenation, so a null value is sent as "null".
                for (String key : (Set<String>) params.keySet())
                {
                    connection.setRequestProperty(key, "" + params.get(key));
                }
            }
            // These headers are set after the caller's, so setRequestProperty replaces any caller
            // header with the same name. The length header uses data.length, which throws if data
            // is null.
            connection.setRequestProperty(lookupStrings[6], lookupStrings[4]);
            connection.setRequestProperty(lookupStrings[5], "" + data.length);
            connection.setRequestProperty(lookupStrings[2], lookupStrings[1]);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            OutputStream os = connection.getOutputStream();
            os.write(data);
            os.flush();
            os.close();
            InputStream is = connection.getInputStream();
            InputStreamReader isr = new InputStreamReader(is, lookupStrings[0]);
            BufferedReader br = new BufferedReader(isr);
            StringBuffer buffer = new StringBuffer();
            String line = null;
            while ((line = br.readLine()) != null)
            {
                buffer.append(line);
                // Each line's terminator becomes a carriage return, including after the last line,
                // so an empty body gives an empty string.
                buffer.append((char) 13);
            }
            br.close();
            return buffer.toString();
        }
        finally
        {
            if (connection != null)
                connection.disconnect();
        }
    }
}
