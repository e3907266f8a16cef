/*
 * Unit test that passes hand-built 401 and 500 responses to CustomResponseErrorHandler and expects
 * Spring's HttpClientErrorException and HttpServerErrorException to be thrown to the caller.
 */
package com.seltera.client;

import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

public class CustomResponseErrorHandlerTest {

    /** An answer with the given status and an empty body. */
    private static ClientHttpResponse answer(final HttpStatus status) {
        // Only the status varies; the headers are empty, and any status text comes from the
        // status's standard reason phrase.
        return new ClientHttpResponse() {
            public HttpStatus getStatusCode() {
                return status;
            }

            public int getRawStatusCode() {
                return status.value();
            }

            public String getStatusText() {
                return status.getReasonPhrase();
            }

            public void close() {
            }

            // A new empty stream is returned on each call, so the handler can read the body more
            // than once and always finds it empty.
            public InputStream getBody() {
                return new ByteArrayInputStream(new byte[0]);
            }

            public HttpHeaders getHeaders() {
                return new HttpHeaders();
            }
        };
    }

    @Test
    public void errorsWithoutTheirOwnExceptionReachTheCaller() {
        CustomResponseErrorHandler handler = new CustomResponseErrorHandler();
        // 401 is a 4xx status, so it must surface as a client error; 500 is a 5xx status and must
        // surface as a server error.
        assertThrows(HttpClientErrorException.class, () -> handler.handleError(answer(HttpStatus.UNAUTHORIZED)));
        assertThrows(HttpServerErrorException.class, () -> handler.handleError(answer(HttpStatus.INTERNAL_SERVER_ERROR)));
    }
}
