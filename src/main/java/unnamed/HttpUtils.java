/*
 * Performs plain GET requests through one client shared by all callers and returns the response
 * body as a string decoded with the given charset.
 */
package unnamed;

import lombok.SneakyThrows;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils {

    static DefaultHttpClient client = new DefaultHttpClient();

    @SneakyThrows
    public static String httpGetString(String url, String charset) {
        return entityToString(client.execute(new HttpGet(url)), charset);
    }

    @SneakyThrows
    public static String entityToString(HttpResponse response, String charset) {
        HttpEntity entity = response.getEntity();
        try {
            return IOUtils.toString(entity.getContent(), charset);
        } finally {
            entity.consumeContent(); // releases the shared client's connection, also after a failed read
        }
    }

}
