/*
 * Adapts a Resource of CpmPrincipalData to the shared resource-state view data and overrides only
 * the emptiness check, so whatever the resource carries, null data included, is never routed to
 * the empty state.
 */
package com.calvelio.oneclick.principal.cpm.presentation;

import androidx.annotation.Nullable;

import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.principal.cpm.model.CpmPrincipalData;

public class CpmPrincipalStateViewData extends ResourceStateViewData<CpmPrincipalData> {

    public CpmPrincipalStateViewData(Resource<CpmPrincipalData> resource) {
        super(resource);
    }

    @Override
    public boolean isEmpty(@Nullable CpmPrincipalData data) {
        return false; // the principal state is never treated as empty
    }
}
