/*
 * Wraps a portal account resource as state view data whose loaded account is never reported as
 * empty, so even PortalAccount.empty() counts as content.
 */
package com.calvelio.oneclick.auth.password.presentation;

import androidx.annotation.NonNull;

import com.calvelio.oneclick.auth.password.model.PortalAccount;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;

public class PortalAccountStateViewData extends ResourceStateViewData<PortalAccount> {
    public PortalAccountStateViewData(@NonNull Resource<PortalAccount> resource) {
        super(resource);
    }

    @Override
    public boolean isEmpty(PortalAccount data) {
        return false;
    }
}
