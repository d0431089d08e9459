/*
 * Wraps a Retrofit-generated PortalApiClientInterface behind one facade for the portal service
 * host. The constructor builds one Gson and one converter factory. These feed the error parser and
 * two Retrofit instances, each over its own OkHttpClient with body logging, a TokenAuthenticator
 * and an AuthenticationInterceptor. Public methods turn request objects into path arguments, query
 * maps (mostly via ODataQueryBuilder converters) or small JSON bodies, then either return the
 * interface's Observable or execute its Call on the calling thread through RetrofitResponseMapper.
 * File transfers go to StorageApi, and the CPM app-info methods chain into a CpmApi built from the
 * principal response.
 */
package com.calvelio.oneclick.api.portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.calvelio.oneclick.api.ApiAuthenticator;
import com.calvelio.oneclick.api.ApiErrorException;
import com.calvelio.oneclick.api.ApiErrorParser;
import com.calvelio.oneclick.api.AuthenticationInterceptor;
import com.calvelio.oneclick.api.DefaultApiError;
import com.calvelio.oneclick.api.DefaultApiErrorParser;
import com.calvelio.oneclick.api.GsonStringToObjectDeserializer;
import com.calvelio.oneclick.api.IgnoreCacheInterceptor;
import com.calvelio.oneclick.api.NetworkInfoProvider;
import com.calvelio.oneclick.api.OkHttpClientUtils;
import com.calvelio.oneclick.api.RetrofitResponseMapper;
import com.calvelio.oneclick.api.TokenAuthenticator;
import com.calvelio.oneclick.api.cpm.CpmApi;
import com.calvelio.oneclick.api.cpm.CpmUrl;
import com.calvelio.oneclick.api.storage.DownloadApiClientInterface;
import com.calvelio.oneclick.api.storage.GsonBase64TypeAdapter;
import com.calvelio.oneclick.api.storage.StorageApi;
import com.calvelio.oneclick.model.apps.AppInfo;
import com.calvelio.oneclick.model.apps.AppInfos;
import com.calvelio.oneclick.model.apps.AppInfosRequest;
import com.calvelio.oneclick.model.avatar.AvatarRequest;
import com.calvelio.oneclick.model.blob.BlobInfo;
import com.calvelio.oneclick.model.blob.BlobInfoRequest;
import com.calvelio.oneclick.model.blob.BlobInfos;
import com.calvelio.oneclick.model.blob.BlobInfosRequest;
import com.calvelio.oneclick.model.blob.BlobInfosRequestConverter;
import com.calvelio.oneclick.model.blob.CopyBlobRequest;
import com.calvelio.oneclick.model.blob.CopyBlobResponse;
import com.calvelio.oneclick.model.blob.DownloadUrlResponse;
import com.calvelio.oneclick.model.blob.UpdateBlobInfoRequest;
import com.calvelio.oneclick.model.circle.CirclesResponse;
import com.calvelio.oneclick.model.claims.Claims;
import com.calvelio.oneclick.model.claims.ClaimsRequest;
import com.calvelio.oneclick.model.claims.ClaimsRequestConverter;
import com.calvelio.oneclick.model.client.Values;
import com.calvelio.oneclick.model.conversation.AttachmentDeleteRequest;
import com.calvelio.oneclick.model.conversation.Conversations;
import com.calvelio.oneclick.model.conversation.ConversationsRequest;
import com.calvelio.oneclick.model.conversation.ConversationsRequestConverter;
import com.calvelio.oneclick.model.conversation.ConversationsUnreadCountRequest;
import com.calvelio.oneclick.model.conversation.CreateTopic;
import com.calvelio.oneclick.model.conversation.MemberTopicInfoList;
import com.calvelio.oneclick.model.conversation.MemberTopicInfoListRequest;
import com.calvelio.oneclick.model.conversation.MemberTopicInfoListRequestConverter;
import com.calvelio.oneclick.model.conversation.Message;
import com.calvelio.oneclick.model.conversation.MessageRequest;
import com.calvelio.oneclick.model.conversation.MessageSendRequest;
import com.calvelio.oneclick.model.conversation.Messages;
import com.calvelio.oneclick.model.conversation.MessagesRequest;
import com.calvelio.oneclick.model.conversation.MessagesRequestConverter;
import com.calvelio.oneclick.model.conversation.Topic;
import com.calvelio.oneclick.model.conversation.TopicCirclesUpdateRequest;
import com.calvelio.oneclick.model.conversation.TopicCreateRequest;
import com.calvelio.oneclick.model.conversation.TopicDeleteRequest;
import com.calvelio.oneclick.model.conversation.TopicEvent;
import com.calvelio.oneclick.model.conversation.TopicEventCreateRequest;
import com.calvelio.oneclick.model.conversation.TopicEvents;
import com.calvelio.oneclick.model.conversation.TopicEventsRequest;
import com.calvelio.oneclick.model.conversation.TopicRequest;
import com.calvelio.oneclick.model.conversation.TopicSetArchivedRequest;
import com.calvelio.oneclick.model.conversation.TopicSetReadRequest;
import com.calvelio.oneclick.model.conversation.TopicSetTitleRequest;
import com.calvelio.oneclick.model.conversation.Topics;
import com.calvelio.oneclick.model.conversation.TopicsRequest;
import com.calvelio.oneclick.model.conversation.TopicsRequestConverter;
import com.calvelio.oneclick.model.conversation.UpdateMessageContentRequest;
import com.calvelio.oneclick.model.cpm.MeResponse;
import com.calvelio.oneclick.model.cpm.sicknote.SickNoteConfigurationResponse;
import com.calvelio.oneclick.model.document.Document;
import com.calvelio.oneclick.model.document.DocumentCreateRequest;
import com.calvelio.oneclick.model.document.DocumentRequest;
import com.calvelio.oneclick.model.document.DocumentSetStateRequest;
import com.calvelio.oneclick.model.document.DocumentUpdateRequest;
import com.calvelio.oneclick.model.document.Documents;
import com.calvelio.oneclick.model.document.DocumentsRequest;
import com.calvelio.oneclick.model.document.DocumentsRequestConverter;
import com.calvelio.oneclick.model.document.DocumentsUnreadCountRequest;
import com.calvelio.oneclick.model.globalevents.EventSummaries;
import com.calvelio.oneclick.model.globalevents.EventSummariesRequest;
import com.calvelio.oneclick.model.globalevents.EventSummariesRequestConverter;
import com.calvelio.oneclick.model.globalevents.EventSummary;
import com.calvelio.oneclick.model.globalevents.EventSummaryRequest;
import com.calvelio.oneclick.model.item.ItemList;
import com.calvelio.oneclick.model.item.ItemListRequest;
import com.calvelio.oneclick.model.mail.Tags;
import com.calvelio.oneclick.model.mail.TagsRequest;
import com.calvelio.oneclick.model.memberassignments.Assignments;
import com.calvelio.oneclick.model.memberassignments.AssignmentsRequest;
import com.calvelio.oneclick.model.networkmember.NetworkMember;
import com.calvelio.oneclick.model.networkmember.NetworkMemberRequest;
import com.calvelio.oneclick.model.networkmember.NetworkMemberRequestConverter;
import com.calvelio.oneclick.model.networkmember.NetworkMembers;
import com.calvelio.oneclick.model.networkmember.NetworkMembersRequest;
import com.calvelio.oneclick.model.networkmember.NetworkMembersRequestConverter;
import com.calvelio.oneclick.model.organization.Organization;
import com.calvelio.oneclick.model.organization.OrganizationRequest;
import com.calvelio.oneclick.model.organization.Organizations;
import com.calvelio.oneclick.model.organization.OrganizationsRequest;
import com.calvelio.oneclick.model.organization.OrganizationsRequestConverter;
import com.calvelio.oneclick.model.portal.PrincipalResponse;
import com.calvelio.oneclick.model.push.PushRegistration;
import com.calvelio.oneclick.model.push.PushRegistrationRequest;
import com.calvelio.oneclick.model.storage.DownloadRequest;
import com.calvelio.oneclick.model.storage.Progress;
import com.calvelio.oneclick.model.storage.UploadRequest;
import com.calvelio.oneclick.model.storage.UploadStorageRequest;
import com.calvelio.oneclick.model.storage.UploadStorageResponse;
import com.calvelio.oneclick.model.workflow.Workflows;
import com.calvelio.oneclick.model.workflow.WorkflowsRequest;
import com.calvelio.oneclick.model.workflow.WorkflowsRequestConverter;
import com.calvelio.oneclick.odata.ODataQueryBuilder;
import com.calvelio.oneclick.rxjava.Empty;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Instances hold no mutable state of their own; every field is final and set once in a
 * constructor, so one instance can serve many concurrent calls as far as its own fields go.
 */
public class PortalApi {

    /**
     * Host suffix that every URL here is built on: Retrofit's base URL, getBaseUrl,
     * getWebSocketUrl and StorageApi all prefix it with "services.".
     */
    private final String mDomain;
    /**
     * Shared by the token authenticator, the authentication interceptor, each CpmApi created in
     * the app-info methods and topic PDF downloads; the member-me methods also call
     * invalidateAuthToken on it.
     */
    private final ApiAuthenticator mApiAuthenticator;
    private final NetworkInfoProvider mNetworkInfoProvider;
    /**
     * Built by createGson and handed both to the Retrofit converter factory and to StorageApi, so
     * both decode dates, byte arrays and Values the same way.
     */
    private final Gson mGson;
    /**
     * Built from the same converter factory as the Retrofit instances, so error bodies are decoded
     * with the same Gson rules as normal responses; every failed Response in this class is turned
     * into an ApiErrorException through it.
     */
    private final DefaultApiErrorParser mApiErrorParser;
    private final Retrofit mRetrofit;
    /**
     * Used only by uploadFile, which hands it to StorageApi; it runs over its own OkHttpClient
     * instance rather than mHttpClient.
     */
    private final Retrofit mRetrofitUpload;
    /**
     * Exposed by getHttpClient and used as the template for createAvatarHttpClient.
     */
    private final OkHttpClient mHttpClient;
    private final PortalApiClientInterface mClient;
    /**
     * Constructed without the authenticator; the only StorageApi call here that gets
     * authentication is downloadTopicAsPdf, which passes mApiAuthenticator per call.
     */
    private final StorageApi mStorageApi;

    /**
     * The order matters: the Gson must exist before the converter factory, and the error parser
     * before the HTTP clients, because createHttpClient takes the parser as an argument.
     */
    public PortalApi(String domain, ApiAuthenticator apiAuthenticator, NetworkInfoProvider networkInfoProvider) {
        mDomain = domain;
        mApiAuthenticator = apiAuthenticator;
        mNetworkInfoProvider = networkInfoProvider;

        mGson = createGson();
        GsonConverterFactory converterFactory = GsonConverterFactory.create(mGson);
        mApiErrorParser = new DefaultApiErrorParser(converterFactory);

        mHttpClient = createHttpClient(apiAuthenticator, networkInfoProvider, mApiErrorParser);
        mRetrofit = createRetrofit(domain, converterFactory, mHttpClient);

        // A second client with the same arguments as mHttpClient, so uploads get identical
        // interceptors and timeouts but a separate OkHttpClient object.
        final OkHttpClient uploadHttpClient = createHttpClient(apiAuthenticator, networkInfoProvider, mApiErrorParser);
        mRetrofitUpload = createRetrofit(domain, converterFactory, uploadHttpClient);

        // All interface calls therefore run through mHttpClient; mRetrofitUpload is never used to
        // generate the interface.
        mClient = mRetrofit.create(PortalApiClientInterface.class);
        mStorageApi = new StorageApi(domain, mGson, networkInfoProvider);
    }

    /**
     * Builds an instance around a ready-made client interface instead of generating one. The
     * domain comes from PortalUrl.parse with fixed arguments, which is where MalformedURLException
     * can arise. The authenticator returns null for both token lookups and ignores invalidation.
     * The network provider reports connected with a null error message.
     */
    private PortalApi(
            PortalApiClientInterface client,
            DownloadApiClientInterface downloadApiClient) throws MalformedURLException {
        PortalUrl url = PortalUrl.parse("test", "test.de");
        mDomain = url.getHost().getDomain();
        mApiAuthenticator = new ApiAuthenticator() {
            @Override
            public String peekAuthToken() {
                return null;
            }

            @Override
            public String getAuthToken() {
                return null;
            }

            @Override
            public void invalidateAuthToken() {

            }
        };

        mNetworkInfoProvider = new NetworkInfoProvider() {
            @Override
            public boolean isConnected() {
                return true;
            }

            @Override
            public String getConnectionErrorMessage() {
                return null;
            }
        };

        // The remaining setup mirrors the public constructor, except that mClient is the injected
        // interface; the Retrofit instances built here still back uploadFile, and mHttpClient
        // still backs getHttpClient.
        mGson = createGson();
        GsonConverterFactory converterFactory = GsonConverterFactory.create(mGson);
        mApiErrorParser = new DefaultApiErrorParser(converterFactory);

        mHttpClient = createHttpClient(mApiAuthenticator, mNetworkInfoProvider, mApiErrorParser);
        mRetrofit = createRetrofit(mDomain, converterFactory, mHttpClient);

        final OkHttpClient uploadHttpClient = createHttpClient(mApiAuthenticator, mNetworkInfoProvider, mApiErrorParser);
        mRetrofitUpload = createRetrofit(mDomain, converterFactory, uploadHttpClient);

        mClient = client;
        mStorageApi = new StorageApi(mDomain, mGson, mNetworkInfoProvider);
    }

    /**
     * Date values go through GsonDateDeserializer and byte arrays through the Base64 adapter.
     * Values is read by GsonStringToObjectDeserializer. Lenient mode lets Gson accept JSON that
     * strict parsing would reject, such as unquoted names.
     */
    private static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new GsonDateDeserializer())
                .setLenient()
                .registerTypeAdapter(byte[].class, new GsonBase64TypeAdapter())
                .registerTypeAdapter(Values.class, new GsonStringToObjectDeserializer<Values>())
                .create();
    }

    /**
     * Starts from OkHttpClientUtils' builder configured with the network provider and error
     * parser, then adds logging and authentication on top.
     */
    private static OkHttpClient createHttpClient(
            ApiAuthenticator apiAuthenticator, NetworkInfoProvider networkInfoProvider, ApiErrorParser<?> apiErrorParser) {

        OkHttpClient.Builder builder = OkHttpClientUtils.createBuilder(networkInfoProvider, apiErrorParser);
        addInterceptor(builder, apiAuthenticator);
        return builder.build();

    }

    /**
     * Same as the overload above but passes explicit connect, read and write timeouts through to
     * OkHttpClientUtils.createBuilder; their unit is whatever that builder applies.
     */
    private static OkHttpClient createHttpClient(
            ApiAuthenticator apiAuthenticator, NetworkInfoProvider networkInfoProvider, ApiErrorParser<?> apiErrorParser, long connectTimeout, long readTimeout, long writeTimeout) {

        OkHttpClient.Builder builder = OkHttpClientUtils.createBuilder(networkInfoProvider, apiErrorParser, connectTimeout, readTimeout, writeTimeout);
        addInterceptor(builder, apiAuthenticator);
        return builder.build();

    }

    /**
     * OkHttp runs application interceptors in the order they were added, so the BODY-level logger
     * sees each request before AuthenticationInterceptor handles it. OkHttp calls the
     * TokenAuthenticator when a response comes back 401, letting it supply a retried request.
     */
    private static void addInterceptor(OkHttpClient.Builder builder, ApiAuthenticator apiAuthenticator) {
        builder.addInterceptor(OkHttpClientUtils.createLoggingInterceptor(HttpLoggingInterceptor.Level.BODY));
        builder.authenticator(new TokenAuthenticator(apiAuthenticator));
        builder.addInterceptor(new AuthenticationInterceptor(apiAuthenticator));
    }


    /**
     * The base URL is derived only from the domain. The RxJava2 call adapter lets interface
     * methods return Observable directly, while methods returning Call are executed by the
     * *Synchronized methods below.
     */
    private static Retrofit createRetrofit(String domain, Converter.Factory converter, OkHttpClient okHttpClient) {
        String baseUrl = "https:services." + domain;

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(converter);

        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder
                .client(okHttpClient)
                .build();
    }

    /**
     * Fills PushRegistration positionally: an empty string first, then member id, device id, the
     * fixed platform value "android", FCM package name and app name. The request's current date
     * fills both date slots, followed by true and 0.
     */
    public Observable<PushRegistration> registerPushMessages(PushRegistrationRequest request) {
        PushRegistration pushRegistration = new PushRegistration(
                "",
                request.getNetworkMemberId(),
                request.getDeviceId(),
                "android",
                request.getFcmPackageName(),
                request.getAppName(),
                request.getCurrentDate(),
                request.getCurrentDate(),
                true,
                0
        );

        return mClient.sendPushRegistration(pushRegistration);
    }

    /**
     * Builds the same PushRegistration as registerPushMessages but executes the Call
     * synchronously, so it blocks the caller until the server answers. The result comes from
     * RetrofitResponseMapper.map with mApiErrorParser.
     */
    public PushRegistration registerPushMessagesSynchronized(PushRegistrationRequest request) throws IOException, ApiErrorException {
        PushRegistration pushRegistration = new PushRegistration(
                "",
                request.getNetworkMemberId(),
                request.getDeviceId(),
                "android",
                request.getFcmPackageName(),
                request.getAppName(),
                request.getCurrentDate(),
                request.getCurrentDate(),
                true,
                0
        );

        Call<PushRegistration> call = mClient.sendPushRegistrationCall(pushRegistration);
        return RetrofitResponseMapper.map(call.execute(), mApiErrorParser);
    }


    /**
     * A LinkedHashMap keeps query parameters in insertion order; here it holds only deviceId.
     */
    public Observable<Empty> deletePushRegistration(String deviceId) {
        Map<String, String> queryParameters = new LinkedHashMap<>();
        queryParameters.put("deviceId", deviceId);

        // The endpoint yields a raw Response, so success is checked by hand. An exception thrown
        // inside map makes the Observable emit onError with the parsed ApiErrorException instead
        // of a value. On success the body is dropped and Empty.parameter is emitted.
        return mClient.deletePushRegistration(queryParameters).map(response -> {
            if (!response.isSuccessful()) {
                throw ApiErrorException.create(mApiErrorParser.parse(response));
            }
            return Empty.parameter;
        });
    }

    public Observable<Tags> getTags(TagsRequest request) {
        return mClient.getTags(request.getOrganizationId());
    }

    /**
     * Back-fills the requested folder into documents whose folderId came back null or empty.
     * Example: for request folder F1, a document with folderId "" becomes F1, one with F2 keeps
     * F2. When the request has no folder, every document is left as returned.
     */
    public Observable<Documents> getDocuments(DocumentsRequest request) {
        final String folderId = request.getFolderId();
        ODataQueryBuilder query = DocumentsRequestConverter.convertToODataQueryBuilder(request);

        // The mutation happens on the deserialized objects before emission, so subscribers never
        // see the missing folder id.
        return mClient.getDocuments(request.getOrganizationId(), query.buildMap()).map(documents -> {
            for (Document document : documents) {
                String temp  = document.getFolderId();
                if (folderId != null && (temp == null || temp.isEmpty())) {
                    document.setFolderId(folderId);
                }
            }
            return documents;
        });
    }

    public Observable<Document> getDocument(DocumentRequest request) {
        return mClient.getDocument(request.getOrganizationId(), request.getDocumentId());
    }

    /**
     * Blocking counterpart of getDocument; it runs the Call on the calling thread and maps the
     * response via RetrofitResponseMapper.
     */
    public Document getDocumentSynchronized(DocumentRequest request) throws IOException, ApiErrorException {
        Call<Document> call = mClient.getDocumentCall(request.getOrganizationId(), request.getDocumentId());
        return RetrofitResponseMapper.map(call.execute(), mApiErrorParser);
    }


    public Observable<Document> createDocument(DocumentCreateRequest request) {
        return mClient.createDocument(request.getOrganizationId(), request.getDocument());
    }

    /**
     * Any 2xx response is treated as success and its body ignored; other codes become an
     * ApiErrorException carried through onError.
     */
    public Observable<Empty> updateDocument(DocumentUpdateRequest request) {
        return mClient.updateDocument(request.getOrganizationId(), request.getDocumentId(), request.getDocument()).map(response -> {
            if (!response.isSuccessful()) {
                throw ApiErrorException.create(mApiErrorParser.parse(response));
            }
            return Empty.parameter;
        });
    }

    /**
     * Each optional id is sent only when non-null and non-empty, so the server sees the parameter
     * absent rather than blank. Example: applicationId "A" with folderId "" yields the single
     * query entry applicationId=A.
     */
    public Observable<Integer> getDocumentsUnreadCount(DocumentsUnreadCountRequest request) {
        Map<String, String> singleArgsMap = new HashMap<>();

        String temp = request.getApplicationId();
        if (temp != null && !temp.isEmpty()) {
            singleArgsMap.put("applicationId", request.getApplicationId());
        }

        temp = request.getFolderId();
        if (temp != null && !temp.isEmpty()) {
            singleArgsMap.put("folderId", request.getFolderId());
        }

        return mClient.getDocumentsUnreadCount(request.getOrganizationId(), request.getMemberId(), singleArgsMap);
    }

    /**
     * The document state goes to the interface as its own argument; the response is checked the
     * same way as updateDocument, emitting Empty.parameter on success.
     */
    public Observable<Empty> setDocumentState(DocumentSetStateRequest request) {
        return mClient.setDocumentState(
                request.getOrganizationId(),
                request.getDocumentId(),
                request.getDocumentState()).map(response -> {

            if (!response.isSuccessful()) {
                throw ApiErrorException.create(mApiErrorParser.parse(response));
            }
            return Empty.parameter;
        });
    }

    /**
     * Deletion reports only success or failure: Empty on 2xx, ApiErrorException through onError
     * otherwise.
     */
    public Observable<Empty> deleteDocument(DocumentRequest request) {
        return mClient.deleteDocument(request.getOrganizationId(), request.getDocumentId()).map(response -> {
            if (!response.isSuccessful()) {
                throw ApiErrorException.create(mApiErrorParser.parse(response));
            }
            return Empty.parameter;
        });
    }

    /**
     * Culture travels as a separate interface argument, alongside the OData map built from the
     * request.
     */
    public Observable<Workflows> getWorkflows(WorkflowsRequest request) {
        ODataQueryBuilder query = WorkflowsRequestConverter.convertToODataQueryBuilder(request);
        return mClient.getWorkflows(request.getOrganizationId(), request.getCulture(), query.buildMap());
    }

    /**
     * Sends the body {"id": blobInfoId}. Gson's JsonPrimitive rejects a null string with a
     * NullPointerException, so a null blob info id fails here before any request is made.
     */
    public Observable<UploadStorageResponse> getUploadStorage(UploadStorageRequest request) {
        JsonObject object = new JsonObject();
        object.add("id", new JsonPrimitive(request.getBlobInfoId()));
        return mClient.getUploadStorage(request.getOrganizationId(), object);
    }

    /**
     * Optional values are dropped only when null; an empty filename or disposition is still sent,
     * unlike the unread-count methods, which also skip empty strings.
     */
    public Observable<DownloadUrlResponse> getDownloadUrl(DownloadRequest request) {
        Map<String, String> args = new HashMap<>();

        if (request.getFilename() != null) {
            args.put("fileName", request.getFilename());
        }

        String contentDisposition = request.getContentDisposition();
        if (contentDisposition != null) {
            args.put("contentDisposition", contentDisposition);
        }

        return mClient.getDownloadUrl(
                request.getOrganizationId(), request.getBlobId(), args
        );
    }

    /**
     * Produces the topic PDF address by positional formatting: base URL, organization, member,
     * topic, then the device's default time zone id. Example: organization o1, member m1, topic t1
     * in zone Europe/Berlin gives
     * …/organizations/o1/members/m1/conversations/topics/t1/pdf?timeZoneId=Europe/Berlin.
     */
    private String getTopicDownloadUrl(TopicRequest request) {
        String baseUrl = getBaseUrl();
        String timeZone = TimeZone.getDefault().getID();

        String format = "%1$s/ServiceHosts/oneclick/api/content/organizations/%2$s/members/%3$s/conversations/topics/%4$s/pdf?" +
                "timeZoneId=%5$s";

        String url = String.format(format,
                baseUrl,
                request.getOrganizationId(),
                request.getMemberId(),
                request.getTopicId(),
                timeZone);
        return url;
    }

    /**
     * Unlike download(url, file), this passes mApiAuthenticator so StorageApi can authenticate the
     * PDF request; progress and the finished file arrive as Progress emissions.
     */
    public Observable<Progress<File>> downloadTopicAsPdf(TopicRequest request, File file) {
        String downloadUrl = getTopicDownloadUrl(request);
        return mStorageApi.downloadFile(downloadUrl, file, mApiAuthenticator);
    }

    /**
     * Source blob id and organization select the copy target, while the request's BlobInfo is
     * passed as the interface's body argument.
     */
    public Observable<CopyBlobResponse> copyBlob(CopyBlobRequest request) {
        return mClient.copyBlob(
                request.getOrganizationId(),
                request.getSourceBlobId(),
                request.getBlobInfo()
        );
    }

    /**
     * Delegates straight to StorageApi without the authenticator; it is meant for URLs that carry
     * their own access, such as those returned by getDownloadUrl.
     */
    public Observable<Progress<File>> download(String url, File file) {
        return mStorageApi.downloadFile(url, file);
    }

    /**
     * Takes the description returned by getUploadStorage; StorageApi decides how to use it for the
     * transfer.
     */
    public Observable<Progress<File>> upload(UploadStorageResponse uploadDescription, File file) {
        return mStorageApi.uploadFile(uploadDescription, file);
    }

    public Observable<Organization> getOrganization(OrganizationRequest request) {
        return mClient.getOrganization(request.getOrganizationId());
    }

    /**
     * Blocking variant of getOrganization; it runs on the calling thread.
     */
    public Organization getOrganizationSynchronized(OrganizationRequest request) throws IOException, ApiErrorException {
        Call<Organization> call = mClient.getOrganizationCall(request.getOrganizationId());
        return RetrofitResponseMapper.map(call.execute(), mApiErrorParser);
    }

    /**
     * Both branches use the same OData map; only the endpoint changes.
     */
    public Observable<Organizations> getOrganizations(OrganizationsRequest request) {
        Map<String, String> map = OrganizationsRequestConverter.convertToODataQueryBuilder(request).buildMap();

        Integer isMemberQuery = request.getUseMemberAssignments();
        // A positive useMemberAssignments selects the member-assigned endpoint, which also needs
        // the member id. Null, 0 or a negative value fall through to the plain organization query.
        if (isMemberQuery != null && isMemberQuery > 0) {
            return mClient.getOrganizationsMemberAssigned(request.getOrganizationId(), request.getMemberId(), map);
        }

        return mClient.getOrganizations(request.getOrganizationId(), map);
    }

    /**
     * Passes parentIds to the converter together with the request; the other overload builds the
     * query from the request alone. Both hit the same endpoint.
     */
    public Observable<EventSummaries> getEventSummaries(EventSummariesRequest request, Collection<String> parentIds) {
        ODataQueryBuilder builder = EventSummariesRequestConverter.convertToODataQueryBuilder(request, parentIds);
        return mClient.getEventSummaries(request.getOrganizationId(), builder.buildMap());
    }

    public Observable<EventSummaries> getEventSummaries(EventSummariesRequest request) {
        ODataQueryBuilder builder = EventSummariesRequestConverter.convertToODataQueryBuilder(request);
        return mClient.getEventSummaries(request.getOrganizationId(), builder.buildMap());
    }

    /**
     * Only the member id is sent; the request carries no organization for this call.
     */
    public Observable<Assignments> getAssignments(AssignmentsRequest request) {
        return mClient.queryAssignments(request.getMemberId());
    }

    public Observable<EventSummary> getEventSummary(EventSummaryRequest request) {
        return mClient.getEventSummary(request.getOrganizationId(), request.getChildOrganizationId());
    }

    public Observable<AppInfos> getAppInfos(AppInfosRequest request) {
        return mClient.getAppInfos(request.getOrganizationId(), request.getMemberId());
    }

    /**
     * Blocking variant of getAppInfos.
     */
    public AppInfos getAppInfosSynchronized(AppInfosRequest request) throws IOException, ApiErrorException {
        Call<AppInfos> call = mClient.getAppInfosCall(request.getOrganizationId(), request.getMemberId());
        return RetrofitResponseMapper.map(call.execute(), mApiErrorParser);
    }

    /**
     * Get application id of sick leave application
     * 1. Get principal;
     * 2. Get member id of the user
     * 3. Get sick leave configuration of the member
     * 4. If feature enabled, add 5cc8fdea-9fbb-49c3-ad2d-0eff898db0c5 to app infos.
     */
    public Observable<AppInfos> getCpmAppInfos(Boolean isTestForUsers) {
        // A null isTestForUsers throws a NullPointerException on unboxing. The appInfos instance
        // is created once per call of this method, not per subscription, and every path below
        // emits that same instance.
        Observable<PrincipalResponse> aip = isTestForUsers ? mClient.getPrincipalAipLegacy() : mClient.getPrincipalAip();
        final AppInfos appInfos = new AppInfos();
        return aip.concatMap(principalResponse -> {
            // A fresh CpmApi is built for each principal emission, pointed at the service URL
            // parsed from the principal's environment URL, sharing this instance's authenticator
            // and network provider.
            CpmUrl cpmUrl = CpmUrl.parse(principalResponse.getSdnEnvironmentUrl());
            CpmApi cpmApi = new CpmApi(cpmUrl.getServiceUrl(), mApiAuthenticator, mNetworkInfoProvider);

            return cpmApi.getMe().concatMap(meResponse -> {
                // Without any member id the chain ends early and emits the still-empty AppInfos,
                // skipping the configuration request.
                if (meResponse.getMemberIds() == null || meResponse.getMemberIds().isEmpty()) {
                    return Observable.just(appInfos);
                }
                // Only the first member id is consulted; any further ids in the list are ignored.
                return cpmApi.getSickNoteConfiguration(meResponse.getMemberIds().get(0)).map(sickNoteConfigurationResponse -> {
                    // Both flags must be set for the app entry to be added; with either one off
                    // the emitted AppInfos stays empty.
                    if (sickNoteConfigurationResponse.getIsSelfServiceEnabled() && sickNoteConfigurationResponse.getIsSickLeaveFeatureEnabled()) {
                        AppInfo app = new AppInfo();
                        app.setId("5cc8fdea-9fbb-49c3-ad2d-0eff898db0c5");
                        appInfos.add(app);
                    }
                    return appInfos;
                });
            });
        });
    }

    /**
     * Same decision chain as getCpmAppInfos, but blocking and more tolerant of nulls: a null
     * principal body, null me response or null configuration each end with the empty AppInfos
     * instead of failing. A null isTestForUsers still throws on unboxing.
     */
    public AppInfos getCpmAppInfosSynchronized(Boolean isTestForUsers) throws IOException, ApiErrorException {
        AppInfos appInfos = new AppInfos();
        Response<PrincipalResponse> get;
        if (isTestForUsers) {
            get = mClient.getPrincipalAipCallLegacy().execute();
        } else {
            get = mClient.getPrincipalAipCall().execute();
        }

        // A non-2xx principal response throws the parsed ApiErrorException; the CPM service is not
        // contacted.
        if (!get.isSuccessful()) {
            throw ApiErrorException.create(mApiErrorParser.parse(get));
        }
        PrincipalResponse response = get.body();
        if (response != null) {
            CpmUrl cpmUrl = CpmUrl.parse(response.getSdnEnvironmentUrl());
            CpmApi cpmApi = new CpmApi(cpmUrl.getServiceUrl(), mApiAuthenticator, mNetworkInfoProvider);
            // These CpmApi calls also block, so the method makes up to three sequential network
            // round trips on the calling thread.
            MeResponse meResponse = cpmApi.getMeSynchronized();
            if (meResponse == null || meResponse.getMemberIds() == null || meResponse.getMemberIds().isEmpty()) {
                return appInfos;
            }
            SickNoteConfigurationResponse sickNoteConfigurationResponse = cpmApi.getSickNoteConfigurationSynchronized(meResponse.getMemberIds().get(0));
            if (sickNoteConfigurationResponse != null && sickNoteConfigurationResponse.getIsSelfServiceEnabled() && sickNoteConfigurationResponse.getIsSickLeaveFeatureEnabled()) {
                AppInfo app = new AppInfo();
                app.setId("5cc8fdea-9fbb-49c3-ad2d-0eff898db0c5");
                appInfos.add(app);
            }
        }

        return appInfos;
    }

    public Observable<Claims> getMeClaims(ClaimsRequest request) {
        ODataQueryBuilder builder = ClaimsRequestConverter.convertToODataQueryBuilder(request);
        return mClient.getMeClaims(builder.buildMap());
    }

    /**
     * Blocking variant of getMeClaims with the same OData map.
     */
    public Claims getMeClaimsSynchronized(ClaimsRequest request) throws IOException, ApiErrorException {
        ODataQueryBuilder builder = ClaimsRequestConverter.convertToODataQueryBuilder(request);
        Call<Claims> call = mClient.getMeClaimsCall(builder.buildMap());
        return RetrofitResponseMapper.map(call.execute(), mApiErrorParser);
    }

    public Observable<NetworkMembers> getNetworkMembers(NetworkMembersRequest request) {
        ODataQueryBuilder builder = NetworkMembersRequestConverter.convertToODataQueryBuilder(request);
        return mClient.getNetworkMembers(request.getOrganizationId(), builder.buildMap());
    }

    /**
     * A member flagged as deactivated causes the shared authenticator's token to be invalidated as
     * a side effect, affecting every later call that uses it. The member is still emitted
     * unchanged.
     */
    public Observable<NetworkMember> getNetworkMemberMe() {
        return mClient.getNetworkMemberMe().map(networkMember -> {
            if (networkMember != null && networkMember.getDeactivated()) {
                mApiAuthenticator.invalidateAuthToken();
            }

            return networkMember;
        });
    }

    /**
     * Blocking counterpart with the same deactivation rule; a null member skips the check and is
     * returned as null.
     */
    public NetworkMember getNetworkMemberMeSynchronized() throws IOException, ApiErrorException {
        Call<NetworkMember> call = mClient.getNetworkMemberMeCall();
        NetworkMember networkMember = RetrofitResponseMapper.map(call.execute(), mApiErrorParser);
        if (networkMember != null && networkMember.getDeactivated()) {
            mApiAuthenticator.invalidateAuthToken();
        }
        return networkMember;
    }

    public Observable<NetworkMember> getNetworkMember(NetworkMemberRequest request) {
        return mClient.getNetworkMember(request.getMemberId());
    }

    /**
     * Uses the query endpoint with an OData map built from the request and the chosen fields,
     * instead of the plain getNetworkMember endpoint.
     */
    public Observable<NetworkMember> selectNetworkMemberFields(
            NetworkMemberRequest request, Collection<NetworkMemberRequest.Fields> selectFields) {

        ODataQueryBuilder builder = NetworkMemberRequestConverter.convertToODataQueryBuilder(request, selectFields);
        return mClient.queryNetworkMember(request.getMemberId(), builder.buildMap());
    }

    /**
     * Blocking variant of selectNetworkMemberFields.
     */
    public NetworkMember selectNetworkMemberFieldsSynchronized(
            NetworkMemberRequest request, Collection<NetworkMemberRequest.Fields> selectFields) throws IOException, ApiErrorException {

        ODataQueryBuilder builder = NetworkMemberRequestConverter.convertToODataQueryBuilder(request, selectFields);
        Call<NetworkMember> call = mClient.queryNetworkMemberCall(request.getMemberId(), builder.buildMap());
        return RetrofitResponseMapper.map(call.execute(), mApiErrorParser);
    }

    public Observable<ItemList> getItemList(ItemListRequest request) {
        return mClient.getItemList(request.getCulture(), request.getKey());
    }

    /**
     * Blocking call to the legacy principal endpoint; getCpmAppInfosSynchronized picks between
     * this endpoint and the current one by its flag.
     */
    public PrincipalResponse getPrincipalAipLegacySynchronized() throws IOException, ApiErrorException {
        Call<PrincipalResponse> call = mClient.getPrincipalAipCallLegacy();
        return RetrofitResponseMapper.map(call.execute(), mApiErrorParser);
    }

    public PrincipalResponse getPrincipalAipSynchronized() throws IOException, ApiErrorException {
        Call<PrincipalResponse> call = mClient.getPrincipalAipCall();
        return RetrofitResponseMapper.map(call.execute(), mApiErrorParser);
    }

    /**
     * Uses the wss scheme on the same services host and appends /connect; getSignalRHubUrl gives
     * the https hub path without that suffix.
     */
    public String getWebSocketUrl() {
        String format = "%1$s/ServiceHosts/ccsr/signalr/hubs/connect";
        return String.format(format, "wss://services." + mDomain);
    }

    public OkHttpClient getHttpClient() {
        return mHttpClient;
    }

    /**
     * Returns what the authenticator's peekAuthToken yields, not its getAuthToken.
     */
    public String getAuthToken() throws IOException {
        return mApiAuthenticator.peekAuthToken();
    }

    public String getSignalRHubUrl() {
        return String.format("%1$s/ServiceHosts/ccsr/signalr/hubs", getBaseUrl());
    }


    /**
     * OkHttp's newBuilder keeps mHttpClient's interceptors, authenticator and timeouts and shares
     * its connection pool. IgnoreCacheInterceptor is appended after the existing interceptors.
     * mHttpClient itself is left unchanged.
     */
    public OkHttpClient createAvatarHttpClient() {
        return mHttpClient.newBuilder()
                .addInterceptor(new IgnoreCacheInterceptor())
                .build();
    }

    /**
     * Used for the topic PDF, SignalR hub and avatar URLs; it is separate from the base URL given
     * to Retrofit in createRetrofit.
     */
    private String getBaseUrl() {
        return "https://services." + mDomain;
    }

    /**
     * The member id is inserted as given; the member and organization avatar URLs differ only in
     * the members/organizations path segment.
     */
    private String getAvatarUrlNetworkMember(String memberId) {
        return String.format("%1$s/ServiceHosts/oneclick/api/configuration/members/%2$s/images/avatar", getBaseUrl(), memberId);
    }

    private String getAvatarUrlOrganization(String organizationId) {
        return String.format("%1$s/ServiceHosts/oneclick/api/configuration/organizations/%2$s/images/avatar", getBaseUrl(), organizationId);
    }

    /**
     * Only the request's id is used; the same AvatarRequest type feeds both avatar builders.
     */
    public String buildAvatarUrlNetworkMember(AvatarRequest request) {
        return getAvatarUrlNetworkMember(request.getId());
    }

    public String buildAvatarUrlOrganization(AvatarRequest request) {
        return getAvatarUrlOrganization(request.getId());
    }


    /**
     * Blocking upload through mRetrofitUpload; failures surface as IOException or
     * ApiErrorException from StorageApi.
     */
    public void uploadFile(UploadRequest request) throws IOException, ApiErrorException {
        mStorageApi.uploadFile(mRetrofitUpload, request.getUrl(), request.getFile());
    }


    /**
     * Takes the organization id directly rather than a request object.
     */
    public Observable<CirclesResponse> getCircles(String organizationId) {
        return mClient.getCircles(organizationId);
    }

    public Observable<Conversations> getConversations(ConversationsRequest request) {
        ODataQueryBuilder query = ConversationsRequestConverter.convertToODataQueryBuilder(request);
        return mClient.getConversations(request.getOrganizationId(), request.getMemberId(), query.buildMap());
    }

    public Observable<Messages> getMessages(MessagesRequest request) {
        ODataQueryBuilder query = MessagesRequestConverter.convertToODataQueryBuilder(request);
        return mClient.getMessages(request.getOrganizationId(), request.getMemberId(), request.getTopicId(), query.buildMap());
    }

    /**
     * Blocking fetch of a single message addressed by organization, member, topic and message ids.
     */
    public Message getMessageSynchronized(MessageRequest request) throws IOException, ApiErrorException {
        Call<Message> call = mClient.getMessageCall(
                request.getOrganizationId(),
                request.getMemberId(),
                request.getTopicId(),
                request.getMessageId());
        return RetrofitResponseMapper.map(call.execute(), mApiErrorParser);
    }

    public Observable<MemberTopicInfoList> getMemberTopicInfoList(MemberTopicInfoListRequest request) {
        ODataQueryBuilder query = MemberTopicInfoListRequestConverter.convertToODataQueryBuilder(request);
        return mClient.getMemberTopicInfoList(request.getOrganizationId(), request.getMemberId(), query.buildMap());
    }

    public Observable<Topic> getTopic(TopicRequest request) {
        return mClient.getTopic(request.getOrganizationId(), request.getMemberId(), request.getTopicId());
    }

    /**
     * Blocking variant of getTopic.
     */
    public Topic getTopicSynchronized(TopicRequest request) throws IOException, ApiErrorException {
        Call<Topic> call = mClient.getTopicCall(request.getOrganizationId(), request.getMemberId(), request.getTopicId());
        return RetrofitResponseMapper.map(call.execute(), mApiErrorParser);
    }

    public Observable<Topics> getTopics(TopicsRequest request) {
        ODataQueryBuilder query = TopicsRequestConverter.convertToODataQueryBuilder(request);
        return mClient.getTopics(request.getOrganizationId(), request.getMemberId(), query.buildMap());
    }

    /**
     * Asks the server for the RelatedObjectId column only, then collects the ids. The
     * LinkedHashSet drops duplicates but keeps first-seen order. Example: topics related to A, B,
     * A produce {A, B}. A topic with no related id adds one null entry.
     */
    public Observable<Set<String>> getObjectTopicRelationIds(TopicsRequest request) {
        ODataQueryBuilder query = TopicsRequestConverter.convertToODataQueryBuilder(request, Collections.singleton("RelatedObjectId"));
        return mClient.getTopics(request.getOrganizationId(), request.getMemberId(), query.buildMap()).map(topics -> {
            if (topics != null) {
                Set<String> idSet = new LinkedHashSet<>();
                for (Topic topic : topics) {
                    String objectId = topic.getRelatedObjectId();
                    idSet.add(objectId);
                }
                return idSet;
            }
            return null;
        });
    }

    public Observable<TopicEvents> getTopicEvents(TopicEventsRequest request) {
        return mClient.getTopicEvents(request.getOrganizationId(), request.getMemberId(), request.getTopicId());
    }

    public Observable<Message> sendMessage(MessageSendRequest request) {
        return mClient.sendMessage(
                request.getOrganizationId(),
                request.getMemberId(),
                request.getTopicId(),
                request.getMessage());
    }

    /**
     * The event object from the request is passed through unchanged as the interface's body
     * argument.
     */
    public Observable<TopicEvent> createTopicEvent(TopicEventCreateRequest request) {
        return mClient.createTopicEvent(
                request.getOrganizationId(),
                request.getMemberId(),
                request.getTopicId(),
                request.getEvent());
    }

    /**
     * The request's Topic is first copied into a CreateTopic, so only the copied fields reach the
     * server.
     */
    public Observable<Topic> createTopic(TopicCreateRequest request) {
        CreateTopic createTopic = mapCreateTopicRequest(request);

        return mClient.createTopic(
                request.getOrganizationId(),
                request.getMemberId(),
                createTopic);
    }

    /**
     * Blocking variant of createTopic using the same field mapping.
     */
    public Topic createTopicSynchronized(TopicCreateRequest request) throws IOException, ApiErrorException {
        CreateTopic createTopic = mapCreateTopicRequest(request);

        Call<Topic> call = mClient.createTopicCall(
                request.getOrganizationId(),
                request.getMemberId(),
                createTopic);
        return RetrofitResponseMapper.map(call.execute(), mApiErrorParser);
    }

    /**
     * Copies the listed Topic fields one by one into the creation body. A Topic field not copied
     * here is not sent. request.getTopic() must be non-null or the first getter call throws.
     */
    private CreateTopic mapCreateTopicRequest(TopicCreateRequest request) {
        CreateTopic createTopic = new CreateTopic();
        createTopic.setId(request.getTopic().getId());
        createTopic.setTitle(request.getTopic().getTitle());
        createTopic.setReceiverOrganizationId(request.getTopic().getReceiverOrganizationId());
        createTopic.setRelatedObjectType(request.getTopic().getRelatedObjectType());
        createTopic.setRelatedObjectId(request.getTopic().getRelatedObjectId());
        createTopic.setInitiator(request.getTopic().getInitiator());
        createTopic.setInitiatorMemberId(request.getTopic().getInitiatorMemberId());
        createTopic.setInitiatorOrganizationId(request.getTopic().getInitiatorOrganizationId());
        createTopic.setUserDefinedId1(request.getTopic().getUserDefinedId1());
        createTopic.setUserDefinedField1(request.getTopic().getUserDefinedField1());
        createTopic.setExternalURL(request.getTopic().getExternalURL());
        createTopic.setActions(request.getTopic().getActions());
        createTopic.setArchivedOn(request.getTopic().getArchivedOn());
        createTopic.setArchivedBy(request.getTopic().getArchivedBy());
        createTopic.setDeletedOn(request.getTopic().getDeletedOn());
        createTopic.setDeletedBy(request.getTopic().getDeletedBy());
        createTopic.setCircleIds(request.getTopic().getCircleIds());
        return createTopic;
    }

    /**
     * Sends {"Value": [ids]}. Example: circles c1 and c2 give {"Value":["c1","c2"]}. An empty
     * collection sends an empty array, while a null collection throws in the loop before any
     * request.
     */
    public Observable<Empty> setTopicCircles(TopicCirclesUpdateRequest request) {

        JsonObject jsonBody = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (String circleId : request.getCircleIds()) {
            jsonArray.add(circleId);
        }
        jsonBody.add("Value", jsonArray);

        return mClient.updateTopicCircles(
                request.getOrganizationId(),
                request.getMemberId(),
                request.getTopicId(),
                jsonBody).map(response -> {
            if (!response.isSuccessful()) {
                throw ApiErrorException.create(mApiErrorParser.parse(response));
            }
            return Empty.parameter;
        });
    }

    /**
     * Always sends {"Value": true}; this method has no way to mark a topic unread.
     */
    public Observable<Empty> setTopicRead(TopicSetReadRequest request) {
        JsonObject asReadJson = new JsonObject();
        asReadJson.add("Value", new JsonPrimitive(true));

        return mClient.setTopicRead(
                request.getOrganizationId(),
                request.getMemberId(),
                request.getTopicId(),
                asReadJson).map(response -> {
            if (!response.isSuccessful()) {
                throw ApiErrorException.create(mApiErrorParser.parse(response));
            }
            return Empty.parameter;
        });
    }


    /**
     * Sends the request's archived flag, so the same call both archives and unarchives.
     */
    public Observable<Empty> setTopicArchived(TopicSetArchivedRequest request) {
        JsonObject archivedJson = new JsonObject();
        archivedJson.add("Value", new JsonPrimitive(request.isArchived()));

        return mClient.setTopicArchived(
                request.getOrganizationId(),
                request.getMemberId(),
                request.getTopicId(),
                archivedJson).map(response -> {
            if (!response.isSuccessful()) {
                throw ApiErrorException.create(mApiErrorParser.parse(response));
            }
            return Empty.parameter;
        });
    }

    /**
     * Checks the raw response like the other void operations, emitting Empty.parameter on 2xx.
     */
    public Observable<Empty> deleteTopic(TopicDeleteRequest request) {
        return mClient.deleteTopic(
                request.getOrganizationId(),
                request.getMemberId(),
                request.getTopicId()).map(response -> {
            if (!response.isSuccessful()) {
                throw ApiErrorException.create(mApiErrorParser.parse(response));
            }
            return Empty.parameter;
        });
    }

    /**
     * A null title makes JsonPrimitive throw before the request is built.
     */
    public Observable<Empty> setTopicTitle(TopicSetTitleRequest request) {
        JsonObject titleJson = new JsonObject();
        titleJson.add("Value", new JsonPrimitive(request.getTitle()));

        return mClient.setTopicTitle(
                request.getOrganizationId(),
                request.getMemberId(),
                request.getTopicId(),
                titleJson).map(response -> {
            if (!response.isSuccessful()) {
                throw ApiErrorException.create(mApiErrorParser.parse(response));
            }
            return Empty.parameter;
        });
    }

    /**
     * The attachment is addressed by the full path of organization, member, topic, message and
     * attachment ids.
     */
    public Observable<Empty> deleteAttachment(AttachmentDeleteRequest request) {
        return mClient.deleteAttachment(
                request.getOrganizationId(),
                request.getMemberId(),
                request.getTopicId(),
                request.getMessageId(),
                request.getAttachmentId()).map(response -> {
            if (!response.isSuccessful()) {
                throw ApiErrorException.create(mApiErrorParser.parse(response));
            }
            return Empty.parameter;
        });
    }

    /**
     * Wraps the new content as {"Value": content}; as with titles, null content throws while
     * building the body.
     */
    public Observable<Empty> updateMessageContent(UpdateMessageContentRequest request) {
        JsonObject jsonObj = new JsonObject();
        jsonObj.add("Value", new JsonPrimitive(request.getContent()));

        return mClient.updateMessageContent(
                request.getOrganizationId(),
                request.getMemberId(),
                request.getTopicId(),
                request.getMessageId(),
                jsonObj).map(response -> {
            if (!response.isSuccessful()) {
                throw ApiErrorException.create(mApiErrorParser.parse(response));
            }
            return Empty.parameter;
        });
    }

    /**
     * On success it emits the BlobInfo from the request, not a server-returned copy, so
     * server-side changes to it are not reflected.
     */
    public Observable<BlobInfo> updateBlobInfo(UpdateBlobInfoRequest request) {
        return mClient.updateBlobInfo(request.getOrganizationId(), request.getBlobInfoId(), request.getBlobInfo()).map(response -> {
            if (!response.isSuccessful()) {
                throw ApiErrorException.create(mApiErrorParser.parse(response));
            }
            return request.getBlobInfo();
        });
    }

    /**
     * The partner id is sent only when non-empty. The filter state goes under the dotted key
     * "filter.state" whenever it is non-null. Example: state 0 is still sent as "0", since only
     * null is skipped.
     */
    public Observable<Integer> getConversationsUnreadCount(ConversationsUnreadCountRequest request) {
        Map<String, String> singleArgsMap = new HashMap<>();

        String temp = request.getPartnerId();
        if (temp != null && !temp.isEmpty()) {
            singleArgsMap.put("partnerId", temp);
        }

        Integer filterState = request.getFilterState();
        if (filterState != null) {
            singleArgsMap.put("filter.state", filterState.toString());
        }

        return mClient.getConversationsUnreadCount(request.getOrganizationId(), request.getMemberId(), singleArgsMap);
    }

    /**
     * This compiles while declaring only IOException, so ApiErrorException must itself be an
     * IOException subtype or unchecked. Callers get it either way on a non-2xx response.
     */
    public void deleteAvatarSynchronized(String memberId) throws IOException {
        Call<Void> call = mClient.deleteAvatarCall(memberId);
        Response<Void> response = call.execute();
        if (!response.isSuccessful()) {
            throw ApiErrorException.create(mApiErrorParser.parse(response));
        }
    }

    /**
     * Same check as the blocking variant, but the error arrives through onError.
     */
    public Observable<Empty> deleteAvatar(String memberId) {
        return mClient.deleteAvatar(memberId).map(response -> {
            if (!response.isSuccessful()) {
                throw ApiErrorException.create(mApiErrorParser.parse(response));
            }
            return Empty.parameter;
        });
    }

    public Observable<BlobInfos> getBlobInfos(BlobInfosRequest request) {
        ODataQueryBuilder query = BlobInfosRequestConverter.convertToODataQueryBuilder(request);
        return mClient.getBlobInfos(request.getOrganizationId(), query.buildMap());
    }

    /**
     * Reuses the list endpoint with a one-id filter and takes the first result.
     */
    public Observable<BlobInfo> getBlobInfo(BlobInfoRequest request) {
        BlobInfosRequest biRequest = new BlobInfosRequest();
        biRequest.organizationId(request.getOrganizationId());
        biRequest.addBlobId(request.getBlobId());

        return getBlobInfos(biRequest).map(blobInfos -> {
            // An empty result is turned into an ApiErrorException built locally with code 0 and
            // the message "Not found", since the list call itself succeeds with zero entries.
            if (blobInfos.size() > 0) {
                return blobInfos.get(0);
            }

            throw ApiErrorException.create(
                    new DefaultApiError(0, "Not found", null));
        });
    }

}
