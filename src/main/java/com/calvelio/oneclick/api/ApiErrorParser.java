/*
 * Turns a failed HTTP response into an ApiError of type T. A body converter is tried first. When
 * the converter is missing, throws or returns null, the subclass's createEmptyError supplies a
 * blank error, which takes a text/plain body as its description. The HTTP status code and reason
 * phrase then fill only the fields that are still 0 or empty.
 */
package com.calvelio.oneclick.api;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

public abstract class ApiErrorParser<T extends ApiError> {
    private final Converter<ResponseBody, T> mConverter;

    public ApiErrorParser() {
        this(null);
    }

    public ApiErrorParser(Converter<ResponseBody, T> converter) {
        mConverter = converter;
    }

    public ApiErrorParser(Converter.Factory factory, Class<T> cls) {
        Converter<ResponseBody, ?> converter = factory.responseBodyConverter(cls, cls.getAnnotations(), null);
        // A factory returning null leaves mConverter null, so every parse goes straight to the
        // fallback path.
        mConverter = converter != null ? (Converter<ResponseBody, T>)converter : null;
    }

    public T parse(Response<?> error) {
        return parse(error.raw());
    }

    @SuppressWarnings("unchecked")
    public T parse(okhttp3.Response response) {
        ResponseBody buffer = null;
        T value = null;
        if (mConverter != null) {
            try {
                // Peeking copies up to 1048576 bytes before convert consumes the body, so the copy
                // can be reattached for the text/plain fallback if conversion throws.
                buffer = response.peekBody(1048576); // Bytes in 1MB
                ResponseBody responseBody = response.body();
                value = mConverter.convert(responseBody);
            } catch (Throwable ignore) {
                if (buffer != null) {
                    response = response.newBuilder()
                            .body(buffer) // Reattach peeked body
                            .build();
                }
            }
        }
        if (value == null) {
            value = createEmptyError();
            MediaType contentType = response.body() != null ? response.body().contentType() : null;
            if (contentType != null &&
                    contentType.type().equals("text") &&
                    contentType.subtype().equals("plain")) {
                try {
                    value.setMessageDescription(response.body().string());
                } catch (IOException ignore) {
                }
            }
        }
        // A status of 0 counts as unset; for example, a JSON body without a code on a 404 response
        // ends with status 404.
        if (value.getStatusCode() == 0) {
            value.setStatusCode(response.code());
        }
        if (value.getMessage() == null || value.getMessage().isEmpty()) {
            value.setMessage(response.message());
        }
        return value;
    }

    protected abstract T createEmptyError();
}
