/*
 * Wraps the Retrofit-generated CpmApiClientInterface for a REST API covering the current user,
 * organizations, client activities, employees and sick leave. The constructor builds one lenient
 * Gson converter with a custom Date deserializer. Retrofit and the error parser share it, and the
 * parser is also handed to the OkHttp client, whose stack adds logging, a token authenticator and
 * a bearer-token interceptor. Read methods return an Observable, and several also have a
 * "Synchronized" form that executes a Call on the calling thread and maps it through
 * RetrofitResponseMapper. Write methods receive a Response<Void> and turn non-2xx statuses into an
 * ApiErrorException themselves.
 */
package com.calvelio.oneclick.api.cpm;

import com.google.gson.GsonBuilder;
import com.calvelio.oneclick.api.ApiAuthenticator;
import com.calvelio.oneclick.api.ApiErrorException;
import com.calvelio.oneclick.api.ApiErrorParser;
import com.calvelio.oneclick.api.NetworkInfoProvider;
import com.calvelio.oneclick.api.OkHttpClientUtils;
import com.calvelio.oneclick.api.RetrofitResponseMapper;
import com.calvelio.oneclick.api.TokenAuthenticator;
import com.calvelio.oneclick.model.cpm.ActivitiesRequest;
import com.calvelio.oneclick.model.cpm.ActivitiesRequestConverter;
import com.calvelio.oneclick.model.cpm.ActivitiesResponse;
import com.calvelio.oneclick.model.cpm.ActivityChangeState;
import com.calvelio.oneclick.model.cpm.ActivityChangeStateRequest;
import com.calvelio.oneclick.model.cpm.MeResponse;
import com.calvelio.oneclick.model.cpm.OrganizationResponse;
import com.calvelio.oneclick.model.cpm.employee.EmployeeRequest;
import com.calvelio.oneclick.model.cpm.employee.EmployeeResponse;
import com.calvelio.oneclick.model.cpm.employee.EmployeesRequest;
import com.calvelio.oneclick.model.cpm.employee.EmployeesRequestConverter;
import com.calvelio.oneclick.model.cpm.employee.EmployeesResponse;
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteConfigurationResponse;
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteCreateRequest;
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteRequest;
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteResponse;
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteStatusAllResponse;
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteStatusResponse;
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteStatusUpdateRequest;
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteUpdateRequest;
import com.calvelio.oneclick.model.cpm.sicknote.SickNotesRequest;
import com.calvelio.oneclick.model.cpm.sicknote.SickNotesResponse;
import com.calvelio.oneclick.odata.ODataGenericQuery;
import com.calvelio.oneclick.odata.ODataQueryBuilder;
import com.calvelio.oneclick.rxjava.Empty;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CpmApi {

    /**
     * Retrofit proxy created from mRetrofit; every endpoint call goes through it.
     */
    private final CpmApiClientInterface mClient;
    private final ApiAuthenticator mApiAuthenticator;
    private final NetworkInfoProvider mNetworkInfoProvider;
    private final Retrofit mRetrofit;
    /**
     * Built from the same converter factory as Retrofit, so error bodies are parsed with the same
     * Gson settings as normal responses.
     */
    private final CpmApiErrorParser mApiErrorParser;

    public CpmApi(String baseUrl, ApiAuthenticator apiAuthenticator, NetworkInfoProvider networkInfoProvider) {
        mApiAuthenticator = apiAuthenticator;
        mNetworkInfoProvider = networkInfoProvider;
        // Lenient mode lets Gson accept JSON that strict parsing would reject; Date fields go
        // through GsonDateDeserializer.
        GsonConverterFactory gcf = GsonConverterFactory.create(new GsonBuilder()
                .setLenient()
                .registerTypeAdapter(Date.class, new GsonDateDeserializer())
                .create());

        mApiErrorParser = new CpmApiErrorParser(gcf);
        // The parser must exist before this call, because the OkHttp client's error interceptor is
        // built with it.
        mRetrofit = createRetrofit(baseUrl, apiAuthenticator, gcf, mApiErrorParser, mNetworkInfoProvider);
        mClient = mRetrofit.create(CpmApiClientInterface.class);
    }

    /**
     * Assembles OkHttp and Retrofit; the base URL, converter and parser passed in apply to every
     * endpoint of the interface.
     */
    private static Retrofit createRetrofit(String baseUrl, ApiAuthenticator apiAuthenticator, Converter.Factory factory, ApiErrorParser<?> apiErrorParser, NetworkInfoProvider networkInfoProvider) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https:");
        stringBuilder.append(baseUrl);
        baseUrl = stringBuilder.toString();
        OkHttpClient.Builder builder = OkHttpClientUtils.createBuilder(networkInfoProvider, apiErrorParser);
        // BASIC logs each request line and the response status with its duration, without headers
        // or bodies.
        builder.addInterceptor(OkHttpClientUtils.createLoggingInterceptor(HttpLoggingInterceptor.Level.BASIC));
        // OkHttp calls the authenticator when a response is 401. Retries it builds are issued
        // below the application interceptors, so they do not pass through
        // AuthenticationInterceptor again.
        builder.authenticator(new TokenAuthenticator(apiAuthenticator));
        // Added last among application interceptors, so the Authorization header is set on the
        // request that is closest to the network.
        builder.addInterceptor(new AuthenticationInterceptor(apiAuthenticator));
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(factory);
        // Lets interface methods return RxJava 2 Observables; the HTTP call starts when the
        // Observable is subscribed.
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return retrofitBuilder.client(builder.build())
                .build();
    }

    public Observable<MeResponse> getMe() {
        return mClient.getMe();
    }

    /**
     * Blocks the calling thread until the response arrives; non-2xx statuses become
     * ApiErrorException and a 204 yields null.
     */
    public MeResponse getMeSynchronized() throws IOException, ApiErrorException {
        return RetrofitResponseMapper.map(mClient.getMeCall().execute(), mApiErrorParser);
    }

    public Observable<OrganizationResponse> getOffice(String office) {

        // Filters organizations by the where clause and the given orgid; the built map is sent as
        // query parameters through @QueryMap.
        ODataQueryBuilder dataQueryBuilder = new ODataQueryBuilder();
        dataQueryBuilder.addQueryPart(new ODataGenericQuery<>("where","OrganizationData.type==Kanzlei"));
        dataQueryBuilder.addQueryPart(new ODataGenericQuery<>("orgid",office));

        Map<String,String> queryMap = dataQueryBuilder.buildMap();

        return mClient.getOrganization(queryMap);
    }

    /**
     * Builds the same query as getOffice; keep the two in step when the filter changes.
     */
    public OrganizationResponse getOfficeSynchronized(String office) throws IOException, ApiErrorException {
        ODataQueryBuilder dataQueryBuilder = new ODataQueryBuilder();
        dataQueryBuilder.addQueryPart(new ODataGenericQuery<>("where","OrganizationData.type==Kanzlei"));
        dataQueryBuilder.addQueryPart(new ODataGenericQuery<>("orgid",office));

        Map<String,String> queryMap = dataQueryBuilder.buildMap();

        return RetrofitResponseMapper.map( mClient.getOrganizationCall(queryMap) .execute(), mApiErrorParser);
    }

    public Observable<ActivitiesResponse> getActivities(ActivitiesRequest request) {

        // A default request hits the per-client path with orgid as a query parameter; otherwise
        // the converter's OData filters go to the collection endpoint.
        if (request.isDefault()) {
            return mClient.getClientActivities(request.getClientId(), request.getOrganizationId());
        }

        return mClient.getClientActivities(
                ActivitiesRequestConverter.convertToODataQueryBuilder(request).buildMap());
    }

    /**
     * Chooses between the same two endpoints as getActivities, but executes the Call
     * synchronously.
     */
    public ActivitiesResponse getActivitiesSynchronized(ActivitiesRequest request) throws IOException, ApiErrorException {
        Call<ActivitiesResponse> call;

        if (request.isDefault()) {
            call = mClient.getClientActivitiesCall(request.getClientId(), request.getOrganizationId());
        }
        else {
            ODataQueryBuilder oDataQueryBuilder = ActivitiesRequestConverter.convertToODataQueryBuilder(request);
            call = mClient.getClientActivitiesCall(oDataQueryBuilder.buildMap());
        }

        return RetrofitResponseMapper.map(call.execute(), mApiErrorParser);
    }

    /**
     * The server answers with no body, so on success the Observable emits the state that was sent
     * in the request.
     */
    public Observable<ActivityChangeState> setActivityChangeState(ActivityChangeStateRequest request) {

        return mClient.setActivityChangeState(request.getClientId(),
                                              request.getOrganizationId(),
                                              request.getData())
                .map(emptyResponse -> {
                    // With a Response<Void> return type, Retrofit emits non-2xx responses as
                    // values, so the status must be checked here; throwing inside map turns it
                    // into onError.
                    if (!emptyResponse.isSuccessful()) {
                        throw ApiErrorException.create(mApiErrorParser.parse(emptyResponse));
                    }

                    return request.getData();
                });
    }

    public Observable<EmployeeResponse> getEmployee(EmployeeRequest request) {
        return mClient.getEmployee(request.getEmployeeId(), request.getOrganizationId());
    }

    /**
     * The organization goes as its own query parameter, and the converter's filters are appended
     * to it from the map.
     */
    public Observable<EmployeesResponse> getEmployees(EmployeesRequest request) {
        ODataQueryBuilder queryBuilder = EmployeesRequestConverter.convertToODataQueryBuilder(request);
        return mClient
                .getEmployees(request.getOrganizationId(),
                              queryBuilder.buildMap());
    }

    public Observable<SickNotesResponse> getSickNotes(SickNotesRequest request) {
        return mClient.getSickNotes(request.getOrganizationId());
    }

    /**
     * The same organization string fills both the org_id path segment and the organization query
     * parameter.
     */
    public Observable<SickNoteConfigurationResponse> getSickNoteConfiguration(String organization) {
        return mClient.getSickNoteConfiguration(organization, organization);
    }

    public SickNoteConfigurationResponse getSickNoteConfigurationSynchronized(String organization) throws IOException, ApiErrorException {
        return RetrofitResponseMapper.map(mClient.getSickNoteConfigurationCall(organization, organization) .execute(), mApiErrorParser);
    }

    public Observable<SickNoteResponse> getSickNote(SickNoteRequest request) {
        return mClient.getSickNote(request.getSickNoteId(), request.getOrganizationId());
    }

    public SickNoteResponse getSickNoteSynchronized(SickNoteRequest request) throws IOException, ApiErrorException {
        return RetrofitResponseMapper.map(mClient.getSickNoteCall(request.getSickNoteId(), request.getOrganizationId()) .execute(), mApiErrorParser);
    }

    public Observable<SickNoteStatusResponse> getSickNoteStatus(SickNoteRequest request) {
        return mClient.getSickNoteStatus(request.getSickNoteId(), request.getOrganizationId());
    }

    public SickNoteStatusResponse getSickNoteStatusSynchronized(SickNoteRequest request) throws IOException, ApiErrorException {
        return RetrofitResponseMapper.map(mClient.getSickNoteStatusCall(request.getSickNoteId(), request.getOrganizationId()) .execute(), mApiErrorParser);
    }

    public Observable<SickNoteStatusAllResponse> getSickNoteStatusAll(SickNotesRequest request) {
        return mClient.getSickNoteStatusAll(request.getOrganizationId());
    }

    public SickNoteStatusAllResponse getSickNoteStatusAllSynchronized(SickNotesRequest request) throws IOException, ApiErrorException {
        return RetrofitResponseMapper.map(mClient.getSickNoteStatusAllCall(request.getOrganizationId()).execute(), mApiErrorParser);
    }

    /**
     * Emits Empty.parameter on success, because RxJava 2 does not allow null items in an
     * Observable.
     */
    public Observable<Empty> createSickNote(SickNoteCreateRequest request) {
        return mClient.createSickNote(request.getOrganizationId(), request.getSickNote())
                .map(emptyResponse -> {
                    if (!emptyResponse.isSuccessful()) {
                        throw ApiErrorException.create(mApiErrorParser.parse(emptyResponse));
                    }
                    return Empty.parameter;
                });
    }

    /**
     * Same success and error mapping as createSickNote, for a PUT of the changed sick note.
     */
    public Observable<Empty> updateSickNote(SickNoteUpdateRequest request) {
        return mClient.updateSickNote(request.getSickNoteId(), request.getOrganizationId(), request.getSickNote())
                .map(emptyResponse -> {
                    if (!emptyResponse.isSuccessful()) {
                        throw ApiErrorException.create(mApiErrorParser.parse(emptyResponse));
                    }
                    return Empty.parameter;
                });
    }

    /**
     * Updates only the status resource of a sick note; errors surface through onError as
     * ApiErrorException.
     */
    public Observable<Empty> updateSickNoteStatus(SickNoteStatusUpdateRequest request) {
        return mClient.updateSickNoteStatus(request.getSickNoteId(), request.getOrganizationId(), request.getSickNoteStatus())
                .map(emptyResponse -> {
                    if (!emptyResponse.isSuccessful()) {
                        throw ApiErrorException.create(mApiErrorParser.parse(emptyResponse));
                    }
                    return Empty.parameter;
                });
    }


    /**
     * The DELETE has no response body; success emits Empty.parameter and any non-2xx status
     * becomes onError.
     */
    public Observable<Empty> deleteSickNote(SickNoteRequest request) {
        return mClient.deleteSickNote(request.getSickNoteId(), request.getOrganizationId())
                .map(emptyResponse -> {
                    if (!emptyResponse.isSuccessful()) {
                        throw ApiErrorException.create(mApiErrorParser.parse(emptyResponse));
                    }
                    return Empty.parameter;
                });
    }

    /**
     * Attaches the current bearer token to each outgoing request.
     */
    private static class AuthenticationInterceptor implements Interceptor {

        private final ApiAuthenticator mApiAuthenticator;

        public AuthenticationInterceptor(ApiAuthenticator apiAuthenticator) {
            mApiAuthenticator = apiAuthenticator;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // A null token sends the request unchanged; if the server then answers 401, OkHttp
            // passes it to the authenticator set in createRetrofit.
            String authToken = mApiAuthenticator.peekAuthToken();

            if (authToken == null) {
                return chain.proceed(chain.request());
            }

            Request original = chain.request();

            // header() replaces any Authorization header already on the request, rather than
            // adding a second one.
            Request.Builder builder = original.newBuilder()
                    .header("Authorization", "Bearer " + authToken)
                    .method(original.method(), original.body());

            Request request = builder.build();

            return chain.proceed(request);
        }
    }

}
