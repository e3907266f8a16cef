/*
 * Builds an Apache HttpClient that speaks plain http on port 80 and https on port 443 through the
 * default SSL socket factory; each call makes a new client with its own connection manager.
 */
package com.seltera.client;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class HttpsClient {

    /**
     * A client for http and https whose connection manager is thread safe, since the app's
     * background tasks share it.
     */
    public static HttpClient getNewHttpClient() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        HttpParams params = new BasicHttpParams();
        // One params object goes to both the connection manager and the client, so they read the
        // same settings; it is left empty, so library defaults apply.
        return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
    }
}
