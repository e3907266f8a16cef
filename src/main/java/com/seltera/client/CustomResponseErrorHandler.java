/*
 * Turns HTTP error replies into app exceptions. RestTemplate calls handleError only for responses
 * the inherited hasError flags. Statuses 409, 404, 403 and 417 become AlreadyExistsException,
 * NotFoundException, InvalidPasswordException and OldVersionException, each with the response body
 * as its message.
 */
package com.seltera.client;

import com.seltera.exception.AlreadyExistsException;
import com.seltera.exception.InvalidPasswordException;
import com.seltera.exception.NotFoundException;
import com.seltera.exception.OldVersionException;

import java.io.IOException;

import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.HttpClientErrorException;

public class CustomResponseErrorHandler extends DefaultResponseErrorHandler {

    @Override
    public void handleError(ClientHttpResponse response) throws IOException {
        try {
            // The default throws HttpClientErrorException for 4xx. A 5xx reply leaves as
            // HttpServerErrorException, which this catch does not handle.
            super.handleError(response);
        } catch (HttpClientErrorException e) {
            HttpStatus statusCode = e.getStatusCode();
            if (statusCode == HttpStatus.CONFLICT) {
                throw new AlreadyExistsException(e.getResponseBodyAsString());
            } else if (statusCode == HttpStatus.NOT_FOUND) {
                throw new NotFoundException(e.getResponseBodyAsString());
            } else if (statusCode == HttpStatus.FORBIDDEN) {
                throw new InvalidPasswordException(e.getResponseBodyAsString());
            } else if (statusCode == HttpStatus.EXPECTATION_FAILED) {
                throw new OldVersionException(e.getResponseBodyAsString());
            }
            // Any other 4xx, such as 400 or 401, is rethrown unchanged.
            throw e;
        }
    }
}
