/*
 * Downloads a URL into a local file and uploads a local file by PUT, reporting progress through
 * RxJava Observables. Each Observable-based call builds a fresh OkHttp client and Retrofit
 * instance. Their network interceptor wraps the request or response body in a progress-counting
 * body whose listener forwards counts to the emitter as Progress items. A successful response is
 * followed by a final done item and completion. Non-2xx responses become ApiErrorException through
 * the shared error parser, and transport failures reach onError as thrown. A synchronous upload
 * overload uses a caller-supplied Retrofit instead.
 */
package com.calvelio.oneclick.api.storage;

import com.google.gson.Gson;
import com.calvelio.oneclick.api.ApiAuthenticator;
import com.calvelio.oneclick.api.ApiError;
import com.calvelio.oneclick.api.ApiErrorException;
import com.calvelio.oneclick.api.AuthenticationInterceptor;
import com.calvelio.oneclick.api.DefaultApiErrorParser;
import com.calvelio.oneclick.api.NetworkInfoProvider;
import com.calvelio.oneclick.api.OkHttpClientUtils;
import com.calvelio.oneclick.api.TokenAuthenticator;
import com.calvelio.oneclick.model.storage.Progress;
import com.calvelio.oneclick.model.storage.UploadStorageResponse;
import com.calvelio.oneclick.utils.MediaTypeUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSink;
import okio.Okio;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class StorageApi {
    private static final Logger LOGGER = Logger.getLogger(StorageApi.class.getName());
    /**
     * Used only to build the base URL in getBaseUrl.
     */
    private final String mDomain;
    private final Gson mGson;
    /**
     * Created once from the given Gson and shared by every Retrofit instance and by the error
     * parser.
     */
    private final Converter.Factory mConverterFactory;
    private final NetworkInfoProvider mNetworkInfoProvider;
    private final DefaultApiErrorParser mApiErrorParser;

    public StorageApi(@NotNull String domain, @NotNull Gson gson, @NotNull NetworkInfoProvider networkInfoProvider) {
        // The logger is static, so this level applies to all StorageApi instances.
        LOGGER.setLevel(Level.INFO);

        mDomain = domain;
        mGson = gson;
        mNetworkInfoProvider = networkInfoProvider;
        mConverterFactory = GsonConverterFactory.create(gson);
        mApiErrorParser = new DefaultApiErrorParser(mConverterFactory);
    }

    @NotNull
    private String getBaseUrl() {
        // For a domain of "example.com" this yields "https:services.example.com". Absolute URLs
        // passed through @Url replace this base; only relative ones resolve against it.
        return "https:services." + mDomain;
    }

    @NotNull
    private OkHttpClient.Builder getUploadClientBuilder(
            @NotNull final ProgressListener progressListener
            , @NotNull NetworkInfoProvider networkInfoProvider
    ) {

        // Caching is switched off for transfer clients, so every call goes to the network.
        OkHttpClient.Builder builder = OkHttpClientUtils.createBuilder(networkInfoProvider, mApiErrorParser)
                .cache(null);

        builder.addInterceptor(OkHttpClientUtils.createLoggingInterceptor(HttpLoggingInterceptor.Level.BODY));

        // As a network interceptor it runs next to the connection, so counted bytes are bytes
        // handed to the wire. It runs again on each network attempt, and each attempt gets a new
        // ProgressRequestBody starting from zero.
        builder.addNetworkInterceptor(chain -> {
            Request originalRequest = chain.request();

            // Requests without a body, such as a GET, pass through unwrapped because there is
            // nothing to count.
            if (originalRequest.body() == null) {
                return chain.proceed(originalRequest);
            }

            // The method and headers are kept; only the body is replaced by the counting wrapper.
            Request progressRequest = originalRequest.newBuilder()
                    .method(originalRequest.method(),
                            new ProgressRequestBody(originalRequest.body(), progressListener))
                    .build();
            return chain.proceed(progressRequest);
        });
        return builder;
    }

    @NotNull
    private OkHttpClient.Builder getUploadClientBuilder(@NotNull NetworkInfoProvider networkInfoProvider) {
        OkHttpClient.Builder builder = OkHttpClientUtils.createBuilder(networkInfoProvider, mApiErrorParser)
                .cache(null);

        builder.addInterceptor(OkHttpClientUtils.createLoggingInterceptor(HttpLoggingInterceptor.Level.BODY));

        return builder;
    }


    @NotNull
    private Retrofit getUploadRetrofit(
            @NotNull final ProgressListener progressListener
            , @NotNull NetworkInfoProvider networkInfoProvider
    ) {
        String baseUrl = getBaseUrl();
        OkHttpClient.Builder builder = getUploadClientBuilder(progressListener, networkInfoProvider);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(mConverterFactory);
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return retrofitBuilder.client(builder.build()).build();
    }

    @NotNull
    private Retrofit getUploadRetrofit(@NotNull NetworkInfoProvider networkInfoProvider) {
        String baseUrl = getBaseUrl();
        OkHttpClient.Builder builder = getUploadClientBuilder(networkInfoProvider);

        // No RxJava call adapter is registered here, so services built from this instance can only
        // return Retrofit Call types.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(mConverterFactory)
                .client(builder.build()).build();
    }

    @NotNull
    private OkHttpClient.Builder getDownloadClientBuilder(
            @NotNull final ProgressListener progressListener
            , @NotNull NetworkInfoProvider networkInfoProvider, @Nullable final ApiAuthenticator authenticator
    ) {

        OkHttpClient.Builder builder = OkHttpClientUtils.createBuilder(networkInfoProvider, mApiErrorParser)
                .cache(null);
        builder.addInterceptor(OkHttpClientUtils.createLoggingInterceptor(HttpLoggingInterceptor.Level.BODY));
        // When an authenticator is supplied, it is installed as OkHttp's authenticator, which
        // OkHttp consults on authentication challenges, and also as an application interceptor.
        // Without one, downloads go out with no extra authentication handling.
        if (authenticator != null) {
            builder.authenticator(new TokenAuthenticator(authenticator));
            builder.addInterceptor(new AuthenticationInterceptor(authenticator));
        }
        // The response body is replaced by a ProgressResponseBody holding the same listener. Its
        // source is what downloadFile later drains into the file.
        builder.addNetworkInterceptor((Interceptor.Chain chain) -> {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .body(new ProgressResponseBody(originalResponse.body(),
                            progressListener))
                    .build();
        });
        return builder;
    }

    @NotNull
    private Retrofit getDownloadRetrofit(
            @NotNull final ProgressListener progressListener
            , @NotNull NetworkInfoProvider networkInfoProvider, @Nullable final ApiAuthenticator authenticator
    ) {
        String baseUrl = getBaseUrl();
        OkHttpClient.Builder builder = getDownloadClientBuilder(progressListener, networkInfoProvider, authenticator);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(mConverterFactory);
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        return retrofitBuilder.client(builder.build()).build();
    }

    @NotNull
    public Observable<Progress<File>> downloadFile(@NotNull final String url, @NotNull final File localFile) {
        // Convenience overload: a download with no authenticator.
        return downloadFile(url, localFile, null);
    }

    @NotNull
    public Observable<Progress<File>> downloadFile(@NotNull final String url, @NotNull final File localFile, @Nullable final ApiAuthenticator authenticator) {

        // The work runs on the subscribing thread, and call.execute() blocks there until the
        // response arrives.
        return Observable.create(emitter -> {
            Retrofit retrofit = getDownloadRetrofit(
                    (bytesRead, contentLength, done) -> {
                        LOGGER.info(String.format("DOWNLOAD progress: %1$s of %2$s", bytesRead, contentLength));
                        if (!emitter.isDisposed()) {
                            emitter.onNext(Progress.progress(bytesRead, contentLength));
                        }
                    }
                    , mNetworkInfoProvider
                    , authenticator
            );

            DownloadApiClientInterface requestInterface =
                    retrofit.create(DownloadApiClientInterface.class);

            final Call<ResponseBody> call = requestInterface.download(url);
            // Disposing the subscription cancels the HTTP call, which makes a blocked execute or
            // body read fail. The isDisposed checks then keep that failure from being emitted.
            emitter.setCancellable(() -> {
                call.cancel();
            });
            retrofit2.Response<ResponseBody> response;
            try {
                response = call.execute();
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
                return;
            }
            if (response.isSuccessful()) {
                try {
                    //save download file to file
                    try (ResponseBody body = response.body();
                         BufferedSink sink = Okio.buffer(Okio.sink(localFile))) {
                        sink.writeAll(body.source());
                    }
                    if (!emitter.isDisposed()) {
                        // The total in the done item is the body's declared content length, not a
                        // count of the bytes actually written.
                        emitter.onNext(Progress.done(localFile, response.body().contentLength()));
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                } catch (IOException e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            } else {
                // A non-2xx response is parsed into an ApiError and delivered as
                // ApiErrorException. No file is written in that case.
                ApiError apiError = mApiErrorParser.parse(response);
                if (!emitter.isDisposed()) {
                    emitter.onError(ApiErrorException.create(apiError));
                }
            }
        });
    }

    @NotNull
    public Observable<Progress<File>> uploadFile(@NotNull final UploadStorageResponse uploadStorageResponse,
                                                 @NotNull final File file) {
        return Observable.create(emitter -> {
            // This client wraps the request body in ProgressRequestBody, so upload progress is
            // reported from the bytes written to the connection.
            Retrofit retrofit = getUploadRetrofit((bytesRead, contentLength, done) -> {
                LOGGER.info(String.format("UPLOAD progress: %1$s of %2$s", bytesRead, contentLength));
                if (!emitter.isDisposed()) {
                    emitter.onNext(Progress.progress(bytesRead, contentLength));
                }
            }, mNetworkInfoProvider);

            UploadApiClientInterface requestInterface =
                    retrofit.create(UploadApiClientInterface.class);

            final String uploadUrl = uploadStorageResponse.getUrl();
            final MediaType mediaType = MediaTypeUtils.getMediaType(file);

            // A file-backed body that flushes after each read of at most 2 KiB, which keeps
            // progress updates frequent once the interceptor wraps it.
            RequestBody requestBody = ProgressRequestBody.createDelegate(mediaType, file);

            // The encoded file name is passed into the upload response's header map. For a file
            // named "my file.txt" the argument is "filename=my+file.txt", because URLEncoder
            // encodes a space as "+".
            Call<Void> call = requestInterface.upload(uploadUrl,
                    uploadStorageResponse.getRequestHeaders()
                            .createHeaderMap("filename=" + URLEncoder.encode(file.getName(), "utf-8")),
                    requestBody);

            // Disposal cancels the in-flight PUT, so execute() throws and the catch below stays
            // silent because the emitter is disposed.
            emitter.setCancellable(() -> {
                call.cancel();
                LOGGER.info("Upload canceled");
            });

            retrofit2.Response<Void> response;

            try {
                response = call.execute();
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                    LOGGER.info("Upload error: " + t);
                }
                return;
            }

            if (response.isSuccessful()) {
                LOGGER.info("Upload progress: done");
                if (!emitter.isDisposed()) {
                    // The total reported on success is the local file size, because the response
                    // has no body.
                    emitter.onNext(Progress.done(file, file.length()));
                }
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            } else {
                ApiError apiError = mApiErrorParser.parse(response);
                ApiErrorException apiErrorException = ApiErrorException.create(apiError);
                if (!emitter.isDisposed()) {
                    emitter.onError(apiErrorException);
                }
                // This is logged even when the subscriber has already disposed and the error was
                // not emitted.
                LOGGER.info("Upload error: " + apiErrorException);
            }
        });
    }

    /**
     * Synchronous variant: blocks on execute and reports no progress unless the caller's Retrofit
     * client adds it. IOException from the call propagates unchanged, and a non-2xx response is
     * thrown as ApiErrorException.
     */
    public void uploadFile(@NotNull Retrofit retrofit,
                           @NotNull String url,
                           @NotNull File file) throws IOException, ApiErrorException {

        UploadApiClientInterface requestInterface =
                retrofit.create(UploadApiClientInterface.class);

        MediaType mediaType = MediaTypeUtils.getMediaType(file);
        RequestBody requestBody = RequestBody.create(mediaType, file);

        Map<String, String> headers = new HashMap<>();
        // Content-Type is also sent explicitly as a header, taken from the same media type that
        // the body was created with.
        headers.put("Content-Type", mediaType.toString());
        retrofit2.Response<Void> response = requestInterface.upload(url, headers, requestBody).execute();
        if (!response.isSuccessful()) {
            throw ApiErrorException.create(mApiErrorParser.parse(response));
        }
        LOGGER.info("Upload succeed");
    }
}
