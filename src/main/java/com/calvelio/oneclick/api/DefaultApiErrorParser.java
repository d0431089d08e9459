/*
 * Fixes ApiErrorParser to DefaultApiError, taking either a ready converter or a Retrofit converter
 * factory. A new blank DefaultApiError is supplied whenever conversion yields nothing.
 */
package com.calvelio.oneclick.api;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class DefaultApiErrorParser extends ApiErrorParser<DefaultApiError> {
    public DefaultApiErrorParser(Converter<ResponseBody, DefaultApiError> converter) {
        super(converter);
    }

    public DefaultApiErrorParser(Converter.Factory factory) {
        super(factory, DefaultApiError.class);
    }

    @Override
    protected DefaultApiError createEmptyError() {
        return new DefaultApiError();
    }
}
