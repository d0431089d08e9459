/*
 * Holds what the portal side needs for one signed-in user: the PortalApi, a SignalR connection, an
 * optional identity UserApi and a set of repositories, each pairing a database-backed store with a
 * network-backed store over the same api and db, plus the shared AppExecutors instance.
 * PortalSessionFactory builds it and PortalSessionManager hands it out. Which principal store is
 * used depends on the runtime type of the authentication manager: only a TokenProvider also gets
 * the identity UserApi. The image loader is the one piece built lazily, on the first getPicasso
 * call.
 */
package com.calvelio.oneclick.session.portal;

import android.content.Context;

import com.calvelio.oneclick.api.NetworkInfoProvider;
import com.calvelio.oneclick.api.kotlin.auth.TokenProvider;
import com.calvelio.oneclick.api.portal.PortalApi;
import com.calvelio.oneclick.assignment.AssignmentRepository;
import com.calvelio.oneclick.assignment.datastore.AssignmentStoreDb;
import com.calvelio.oneclick.assignment.datastore.AssignmentStoreNetwork;
import com.calvelio.oneclick.auth.common.AuthenticationManager;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.auth.identity.datasource.api.UserApi;
import com.calvelio.oneclick.blob.kotlin.datastore.BlobStoreDb;
import com.calvelio.oneclick.blob.kotlin.datastore.BlobStoreNetwork;
import com.calvelio.oneclick.blob.kotlin.repository.BlobRepository;
import com.calvelio.oneclick.circle.kotlin.datastore.CircleStoreDb;
import com.calvelio.oneclick.circle.kotlin.datastore.CircleStoreNetwork;
import com.calvelio.oneclick.circle.kotlin.repository.CircleRepository;
import com.calvelio.oneclick.client.kotlin.datastore.ClientStoreDb;
import com.calvelio.oneclick.client.kotlin.datastore.ClientStoreNetwork;
import com.calvelio.oneclick.client.kotlin.repository.ClientRepository;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors;
import com.calvelio.oneclick.common.signalr.SignalRConnection;
import com.calvelio.oneclick.conversation.kotlin.datastore.ConversationStoreDb;
import com.calvelio.oneclick.conversation.kotlin.datastore.ConversationStoreNetwork;
import com.calvelio.oneclick.conversation.kotlin.repository.ConversationRepository;
import com.calvelio.oneclick.db.OneClickDb;
import com.calvelio.oneclick.document.kotlin.datastore.DocumentStoreDb;
import com.calvelio.oneclick.document.kotlin.datastore.DocumentStoreNetwork;
import com.calvelio.oneclick.document.kotlin.repository.DocumentRepository;
import com.calvelio.oneclick.globalevent.datastore.GlobalEventStoreDb;
import com.calvelio.oneclick.globalevent.datastore.GlobalEventStoreNetwork;
import com.calvelio.oneclick.globalevent.repository.GlobalEventRepository;
import com.calvelio.oneclick.images.PortalPicasso;
import com.calvelio.oneclick.item.kotlin.ItemRepository;
import com.calvelio.oneclick.item.kotlin.datastore.ItemStoreDb;
import com.calvelio.oneclick.item.kotlin.datastore.ItemStoreNetwork;
import com.calvelio.oneclick.organization.datastore.OrganizationStoreDb;
import com.calvelio.oneclick.organization.datastore.OrganizationStoreNetwork;
import com.calvelio.oneclick.organization.repository.OrganizationRepository;
import com.calvelio.oneclick.principal.portal.kotlin.PrincipalRepository;
import com.calvelio.oneclick.principal.portal.kotlin.datastore.PrincipalStoreDb;
import com.calvelio.oneclick.principal.portal.kotlin.datastore.PrincipalStoreNetwork;
import com.calvelio.oneclick.push.registration.kotlin.PushRegistrationRepository;
import com.calvelio.oneclick.push.registration.kotlin.datastore.PushRegistrationStoreDb;
import com.calvelio.oneclick.push.registration.kotlin.datastore.PushRegistrationStoreNetwork;
import com.calvelio.oneclick.tags.TagRepository;
import com.calvelio.oneclick.tags.datastore.TagStoreDb;
import com.calvelio.oneclick.tags.datastore.TagStoreNetwork;
import com.calvelio.oneclick.workflow.kotlin.datastore.WorkflowStoreDb;
import com.calvelio.oneclick.workflow.kotlin.datastore.WorkflowStoreNetwork;
import com.calvelio.oneclick.workflow.kotlin.repository.WorkflowRepository;

public class PortalSession {
    /**
     * Passed to the conversation and document repositories only; the client and organization
     * repositories get their own literal values, so changing this constant leaves those two
     * unchanged.
     */
    private static final int DEFAULT_NETWORK_PAGE_SIZE = 25;
    private final User mUser;
    private final PortalApi mPortalApi;
    /**
     * Not final and assigned only in the constructor; it stays null unless the authentication
     * manager is a TokenProvider.
     */
    private UserApi mUserApi = null;
    private final SignalRConnection mSignalRConnection;
    private final PushRegistrationRepository mPushRegistrationRepository;
    private final ItemRepository mItemRepository;
    private final TagRepository mTagRepository;
    private final PrincipalRepository mPrincipalRepository;
    private final ClientRepository mClientRepository;
    private final CircleRepository mCircleRepository;
    private final ConversationRepository mConversationRepository;
    private final WorkflowRepository mWorkflowRepository;
    private final OrganizationRepository mOrganizationRepository;
    private final DocumentRepository mDocumentRepository;
    private final BlobRepository mBlobRepository;
    private final GlobalEventRepository mGlobalEventRepository;
    private final AssignmentRepository mAssignmentRepository;
    /**
     * Null until getPicasso first runs; that method is synchronized, so it is created at most once
     * per session.
     */
    private PortalPicasso mPortalPicasso;

    /**
     * All stores share the one api and db passed in. The network-info provider is used only when
     * the identity UserApi is built.
     */
    PortalSession(final User user, final PortalApi api, final OneClickDb db, AuthenticationManager<?> authManager, final NetworkInfoProvider networkInfoProvider) {
        mUser = user;
        mPortalApi = api;
        // Built eagerly from the same api, and getSignalRConnection returns this single instance.
        mSignalRConnection = new SignalRConnection(api);

        mPushRegistrationRepository = new PushRegistrationRepository(
                new PushRegistrationStoreDb(db),
                new PushRegistrationStoreNetwork(api),
                AppExecutors.getInstance());

        mItemRepository = new ItemRepository(
                new ItemStoreDb(db),
                new ItemStoreNetwork(api),
                AppExecutors.getInstance());

        mTagRepository = new TagRepository(
                new TagStoreDb(db),
                new TagStoreNetwork(api),
                AppExecutors.getInstance());

        // Chosen below because its constructor arguments differ between the token and non-token
        // cases.
        PrincipalStoreNetwork principalStoreNetwork;
        // Token based authentication also gives access to the identity user API
        if (authManager instanceof TokenProvider) {
            TokenProvider tokenProvider = (TokenProvider) authManager;
            mUserApi = new UserApi("https://" + user.getServiceUrl(), tokenProvider, networkInfoProvider);
            // In the token path the principal store gets the identity API and the token provider
            // as well as the portal api.
            principalStoreNetwork = new PrincipalStoreNetwork(api, mUserApi, tokenProvider);
        } else {
            // Otherwise the principal store gets only the portal api.
            principalStoreNetwork = new PrincipalStoreNetwork(api);
        }

        mPrincipalRepository = new PrincipalRepository(
                new PrincipalStoreDb(db),
                principalStoreNetwork,
                AppExecutors.getInstance());

        // Takes a fourth int argument, here the literal 15, which is separate from
        // DEFAULT_NETWORK_PAGE_SIZE.
        mClientRepository = new ClientRepository(
                new ClientStoreDb(db),
                new ClientStoreNetwork(api),
                AppExecutors.getInstance(),
                15);

        mCircleRepository = new CircleRepository(
                new CircleStoreDb(db),
                new CircleStoreNetwork(api),
                AppExecutors.getInstance());

        mConversationRepository = new ConversationRepository(
                        new ConversationStoreDb(db),
                        new ConversationStoreNetwork(api),
                        AppExecutors.getInstance(),
                        DEFAULT_NETWORK_PAGE_SIZE
        );

        mWorkflowRepository = new WorkflowRepository(
                        new WorkflowStoreDb(db),
                        new WorkflowStoreNetwork(api),
                        AppExecutors.getInstance()
        );

        // Also takes a fourth int argument, here the literal 10, which is likewise independent of
        // DEFAULT_NETWORK_PAGE_SIZE.
        mOrganizationRepository = new OrganizationRepository(
                new OrganizationStoreDb(db),
                new OrganizationStoreNetwork(api),
                AppExecutors.getInstance(),
                10
        );

        mDocumentRepository = new DocumentRepository(
                new DocumentStoreDb(db),
                new DocumentStoreNetwork(api),
                AppExecutors.getInstance(),
                DEFAULT_NETWORK_PAGE_SIZE
        );
        mBlobRepository = new BlobRepository(
                new BlobStoreDb(db),
                new BlobStoreNetwork(api),
                AppExecutors.getInstance()
        );

        mGlobalEventRepository = new GlobalEventRepository(
                new GlobalEventStoreDb(db),
                new GlobalEventStoreNetwork(api),
                AppExecutors.getInstance());

        mAssignmentRepository = new AssignmentRepository(
                new AssignmentStoreDb(db),
                new AssignmentStoreNetwork(api),
                AppExecutors.getInstance()
        );
    }

    public User getUser() {
        return mUser;
    }

    public PortalApi getApi() {
        return mPortalApi;
    }

    /**
     * Returns null when the session was built with an authentication manager that is not a
     * TokenProvider, so callers must check for null.
     */
    public UserApi getUserApi() {
        return mUserApi;
    }

    public SignalRConnection getSignalRConnection() {
        return mSignalRConnection;
    }

    public PushRegistrationRepository getPushRegistrationRepository() {
        return mPushRegistrationRepository;
    }

    public ItemRepository getItemRepository() {
        return mItemRepository;
    }

    public TagRepository getTagRepository() {
        return mTagRepository;
    }

    public PrincipalRepository getPrincipalRepository() {
        return mPrincipalRepository;
    }

    public ClientRepository getClientRepository() {
        return mClientRepository;
    }

    public CircleRepository getCircleRepository() {
        return mCircleRepository;
    }

    public ConversationRepository getConversationRepository() {
        return mConversationRepository;
    }

    public WorkflowRepository getWorkflowRepository() {
        return mWorkflowRepository;
    }

    public OrganizationRepository getOrganizationRepository() {
        return mOrganizationRepository;
    }

    public DocumentRepository getDocumentRepository() {
        return mDocumentRepository;
    }

    public BlobRepository getBlobRepository() {
        return mBlobRepository;
    }

    public GlobalEventRepository getGlobalEventRepository() {
        return mGlobalEventRepository;
    }

    public AssignmentRepository getAssignmentRepository() {
        return mAssignmentRepository;
    }

    /**
     * Only the first call creates the instance; later calls return it and ignore their context
     * argument. Only context.getApplicationContext() is handed on, so the caller's own context
     * object is not passed to PortalPicasso.
     */
    public synchronized PortalPicasso getPicasso(Context context) {
        if (mPortalPicasso == null) {
            mPortalPicasso = PortalPicasso.create(mPortalApi, context.getApplicationContext());
        }
        return mPortalPicasso;
    }

    /**
     * Has no body; PortalSessionFactory.closeSession calls it before the database instance is
     * removed and the temporary directories are cleared.
     */
    public void close() {
    }
}
