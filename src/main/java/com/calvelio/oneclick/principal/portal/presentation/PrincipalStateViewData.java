/*
 * Wraps a Resource of portal PrincipalData in the shared resource-state view data, with an
 * emptiness check that returns false for any input, null included, so the empty state is not
 * picked for a principal resource.
 */
package com.calvelio.oneclick.principal.portal.presentation;

import androidx.annotation.Nullable;

import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;

public class PrincipalStateViewData extends ResourceStateViewData<PrincipalData> {

    public PrincipalStateViewData(Resource<PrincipalData> resource) {
        super(resource);
    }

    @Override
    public boolean isEmpty(@Nullable PrincipalData data) {
        // The principal state is never treated as empty.
        return false;
    }
}
