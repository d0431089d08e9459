/*
 * Binds the generic ApiErrorParser to CpmApiError, giving it the class to convert error bodies
 * into and a blank CpmApiError through createEmptyError.
 */
package com.calvelio.oneclick.api.cpm;

import com.calvelio.oneclick.api.ApiErrorParser;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class CpmApiErrorParser extends ApiErrorParser<CpmApiError> {

    private CpmApiErrorParser(Converter<ResponseBody, CpmApiError> converter) {
        super(converter);
    }

    public CpmApiErrorParser(Converter.Factory converterFactory) {
        super(converterFactory, CpmApiError.class);
    }

    @Override
    protected CpmApiError createEmptyError() {
        return new CpmApiError();
    }
}
