/*
 * Binds the generic ApiErrorParser to CpmAuthApiError, passing its class for body conversion and
 * supplying a blank instance through createEmptyError; CpmAuthentication builds one for its client
 * and token calls.
 */
package com.calvelio.oneclick.api.cpm;

import com.calvelio.oneclick.api.ApiErrorParser;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class CpmAuthApiErrorParser extends ApiErrorParser<CpmAuthApiError> {

    private CpmAuthApiErrorParser(Converter<ResponseBody, CpmAuthApiError> converter) {
        super(converter);
    }

    public CpmAuthApiErrorParser(Converter.Factory converterFactory) {
        super(converterFactory, CpmAuthApiError.class);
    }

    @Override
    protected CpmAuthApiError createEmptyError() {
        return new CpmAuthApiError();
    }
}
