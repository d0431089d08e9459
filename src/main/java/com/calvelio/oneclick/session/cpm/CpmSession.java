/*
 * Holds what the CPM side needs for one signed-in user: the User and four repositories, each built
 * from a database-backed store and a network-backed store plus the shared AppExecutors instance.
 * The constructor is package-private, so sessions are created by CpmSessionFactory and handed out
 * by CpmSessionManager. Every repository is built once in the constructor, and each getter returns
 * that same instance for the life of the session object.
 */
package com.calvelio.oneclick.session.cpm;

import com.calvelio.oneclick.api.cpm.CpmApi;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.common.architecture.android.network.kotlin.AppExecutors;
import com.calvelio.oneclick.db.OneClickDb;
import com.calvelio.oneclick.employee.datastore.EmployeeStoreDb;
import com.calvelio.oneclick.employee.datastore.EmployeeStoreNetwork;
import com.calvelio.oneclick.employee.repository.EmployeeRepository;
import com.calvelio.oneclick.principal.cpm.kotlin.CpmPrincipalRepository;
import com.calvelio.oneclick.principal.cpm.kotlin.datastore.CpmPrincipalStoreDb;
import com.calvelio.oneclick.principal.cpm.kotlin.datastore.CpmPrincipalStoreNetwork;
import com.calvelio.oneclick.sicknote.datastore.SickNoteStoreDb;
import com.calvelio.oneclick.sicknote.datastore.SickNoteStoreNetwork;
import com.calvelio.oneclick.sicknote.repository.SickNoteRepository;
import com.calvelio.oneclick.tasks.kotlin.datastore.TaskStoreDb;
import com.calvelio.oneclick.tasks.kotlin.datastore.TaskStoreNetwork;
import com.calvelio.oneclick.tasks.kotlin.repository.TaskRepository;

public class CpmSession {
    private final User mUser;
    private final TaskRepository mTaskRepository;
    private final EmployeeRepository mEmployeeRepository;
    private final SickNoteRepository mSickNoteRepository;
    private final CpmPrincipalRepository mCpmPrincipalRepository;

    /**
     * Each repository gets its own store objects, but every store wraps the same api and db passed
     * in here, so all four read and write one database and talk to one remote service.
     */
    CpmSession(final User user,
               final CpmApi api,
               final OneClickDb db) {

        mUser = user;

        mCpmPrincipalRepository = new CpmPrincipalRepository(
                new CpmPrincipalStoreDb(db),
                new CpmPrincipalStoreNetwork(api),
                AppExecutors.getInstance()
        );

        mTaskRepository = new TaskRepository(
                new TaskStoreDb(db),
                new TaskStoreNetwork(api),
                AppExecutors.getInstance());

        mSickNoteRepository = new SickNoteRepository(
                new SickNoteStoreDb(db),
                new SickNoteStoreNetwork(api),
                AppExecutors.getInstance());

        mEmployeeRepository = new EmployeeRepository(
                new EmployeeStoreDb(db),
                new EmployeeStoreNetwork(api),
                AppExecutors.getInstance());
    }


    public User getUser() {
        return mUser;
    }

    public TaskRepository getTaskRepository() {
        return mTaskRepository;
    }


    public SickNoteRepository getSickNoteRepository() {
        return mSickNoteRepository;
    }

    public EmployeeRepository getEmployeeRepository() {
        return mEmployeeRepository;
    }

    public CpmPrincipalRepository getCpmPrincipalRepository() {
        return mCpmPrincipalRepository;
    }

    /**
     * Has no body, but CpmSessionFactory.closeSession calls it on every close, so per-session
     * cleanup added here will run when CpmSessionManager replaces or drops a session.
     */
    public void close() {
    }
}
