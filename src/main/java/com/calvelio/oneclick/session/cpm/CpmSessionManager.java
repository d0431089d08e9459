/*
 * Keeps at most one CpmSession, created through CpmSessionFactory and replaced when a different
 * user asks for one. Every method synchronizes on this manager, so checking, closing and creating
 * the session happen as one step.
 */
package com.calvelio.oneclick.session.cpm;

import com.calvelio.oneclick.auth.common.User;

public class CpmSessionManager {
    private final CpmSessionFactory mSessionFactory;
    private CpmSession mCpmSession;

    public CpmSessionManager(final CpmSessionFactory cpmSessionFactory) {
        mSessionFactory = cpmSessionFactory;
    }


    /**
     * Returns null before any session has been opened and after closeSession.
     */
    public synchronized CpmSession getSession() {
        return mCpmSession;
    }


    /**
     * Users are compared with equals: with user A's session open, getSession(A) returns it
     * unchanged, while getSession(B) closes A's session and builds a new one for B.
     */
    public synchronized CpmSession getSession(final User user) {
        if (mCpmSession != null) {
            // Reuse the current session for the same user, otherwise replace it.
            if (!mCpmSession.getUser().equals(user)) {
                closeSession();
            } else {
                return mCpmSession;
            }
        }
        mCpmSession = mSessionFactory.createSession(user);
        return mCpmSession;
    }


    /**
     * Can be called when nothing is open; the field ends up null in every case.
     */
    public synchronized void closeSession() {
        if (mCpmSession != null) {
            mSessionFactory.closeSession(mCpmSession);
        }
        mCpmSession = null;
    }

}
