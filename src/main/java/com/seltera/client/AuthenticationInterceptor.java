/*
 * Puts the logged-in user's id and auth token into the headers of each request this interceptor
 * sees, then passes the request on unchanged otherwise. Both values are read from the
 * MainApplication singleton on every call, so a login or logout takes effect with the very next
 * request.
 */
package com.seltera.client;

import com.seltera.MainApplication;
import com.seltera.UserInfo;

import java.io.IOException;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

/**
 * Tells the server who calls: the stored user's id and token go on every request once the user
 * has logged in.
 */
public class AuthenticationInterceptor implements ClientHttpRequestInterceptor {

    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution)
            throws IOException {
        MainApplication application = MainApplication.get();
        UserInfo userInfo = application.getUserInfo();
        String authToken = application.getAuthToken();
        // Headers go on only when both values are present; a stored user without a token, or a
        // token without a user, sends neither header.
        if (userInfo != null && authToken != null) {
            HttpHeaders headers = request.getHeaders();
            // set replaces any value already under that header instead of adding a second one.
            headers.set(AppClient.X_USER_ID, userInfo.getUserId());
            headers.set(AppClient.X_AUTH_TOKEN, authToken);
        }
        return execution.execute(request, body);
    }
}
