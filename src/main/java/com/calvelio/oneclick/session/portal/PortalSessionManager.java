/*
 * Keeps at most one PortalSession, created through PortalSessionFactory and replaced when a
 * different user asks for one, and reports each open and close to CpmAccountManager. Every method
 * synchronizes on this manager, so the callbacks run while the lock is held.
 */
package com.calvelio.oneclick.session.portal;

import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.auth.cpm.CpmAccountManager;

public class PortalSessionManager {
    private final PortalSessionFactory mSessionFactory;
    private final CpmAccountManager mCpmAccountManager;
    private PortalSession mPortalSession;

    public PortalSessionManager(PortalSessionFactory sessionFactory, final CpmAccountManager cpmAccountManager) {
        mSessionFactory = sessionFactory;
        mCpmAccountManager = cpmAccountManager;
    }


    public synchronized PortalSession getSession() {
        return mPortalSession;
    }


    public synchronized PortalSession getSession(final User user) {
        if (mPortalSession != null) {
            // Reuse the current session for the same user, otherwise replace it.
            if (!mPortalSession.getUser().equals(user)) {
                // The old session is closed, and CpmAccountManager is told so, before the new one
                // is created.
                closeSession();
            } else {
                return mPortalSession;
            }
        }
        mPortalSession =  mSessionFactory.createSession(user);
        // Runs after the field is set and on the thread holding the lock, so a getSession() call
        // made from within the callback returns the new session.
        mCpmAccountManager.onPortalSessionOpened(mPortalSession);
        return mPortalSession;
    }


    public synchronized void closeSession() {
        if (mPortalSession != null) {
            mSessionFactory.closeSession(mPortalSession);
            // Receives the session after the factory has closed it but before the field is
            // cleared, so getSession() called from within this callback still returns that closed
            // session.
            mCpmAccountManager.onPortalSessionClosed(mPortalSession);
        }
        mPortalSession = null;
    }

}
