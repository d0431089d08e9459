/*
 * Fetches a portal subdomain's legal notice and privacy statement as plain HTML strings. The
 * constructor builds one lenient Gson with a Date deserializer and wraps it in a converter factory
 * that both the error parser and the Retrofit instance use. The Retrofit client is created once
 * and shared by both public methods. Each method maps the returned HtmlStrings list to its first
 * entry, or to an empty string.
 */
package com.calvelio.oneclick.api.portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calvelio.oneclick.api.ApiErrorParser;
import com.calvelio.oneclick.api.DefaultApiErrorParser;
import com.calvelio.oneclick.api.NetworkInfoProvider;
import com.calvelio.oneclick.api.OkHttpClientUtils;
import com.calvelio.oneclick.model.common.HtmlStrings;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PortalPrivacy {
    private final PortalPrivacyClientInterface mClient;
    private final DefaultApiErrorParser mApiErrorParser;

    public PortalPrivacy(@NotNull String portalDomain, @Nullable NetworkInfoProvider networkInfoProvider) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(Date.class, new GsonDateDeserializer())
                .create();

        // Sharing one factory between the error parser and Retrofit means error bodies and normal
        // bodies are decoded with the same Gson settings.
        final GsonConverterFactory converterFactory =
                GsonConverterFactory.create(gson);

        // The parser is kept in a field and also handed to the OkHttp builder, so it must exist
        // before createRetrofit runs.
        mApiErrorParser = new DefaultApiErrorParser(converterFactory);
        mClient = createRetrofit(portalDomain, networkInfoProvider, converterFactory, mApiErrorParser)
                .create(PortalPrivacyClientInterface.class);
    }

    @NotNull
    private Retrofit createRetrofit(@NotNull String portalDomain,
                                    @Nullable NetworkInfoProvider networkInfoProvider,
                                    @NotNull Converter.Factory converterFactory,
                                    @NotNull ApiErrorParser<?> apiErrorParser) {

        // No separator is added between the scheme and the domain; portalDomain is appended
        // exactly as given.
        String baseUrl = "https:" + portalDomain;
        OkHttpClient.Builder builder = OkHttpClientUtils.createBuilder(networkInfoProvider, apiErrorParser);
        // BODY level logs full request and response bodies, including the returned HTML.
        builder.addInterceptor(OkHttpClientUtils.createLoggingInterceptor(HttpLoggingInterceptor.Level.BODY));

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory);
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return retrofitBuilder.client(builder.build()).build();
    }

    @NotNull
    public Observable<String> getLegalNotice(@NotNull String subDomain) {
        // Only the first list entry is used. An empty list gives "", a null first entry gives "",
        // and for ["<p>A</p>", "<p>B</p>"] the result is "<p>A</p>".
        return mClient.getLegalNotice(subDomain).map(new Function<HtmlStrings, String>() {
            @Override
            public String apply(HtmlStrings htmlStrings) throws Exception {
                int size = htmlStrings.size();
                String notice = "";
                if (size > 0) {
                    String notice2 = htmlStrings.get(0);
                    if (notice2 != null) {
                        notice = notice2;
                    }
                }
                return notice;
            }
        });
    }

    @NotNull
    public Observable<String> getPrivacyStatement(@NotNull String subDomain) {
        // Same reduction as getLegalNotice, applied to the privacy statement endpoint: first
        // entry, or "" when the list is empty or that entry is null.
        return mClient.getPrivacyStatement(subDomain).map(new Function<HtmlStrings, String>() {
            @Override
            public String apply(HtmlStrings htmlStrings) throws Exception {
                int size = htmlStrings.size();
                String statement = "";
                if (size > 0) {
                    String statement2 = htmlStrings.get(0);
                    if (statement2 != null) {
                        statement = statement2;
                    }
                }
                return statement;
            }
        });
    }
}
