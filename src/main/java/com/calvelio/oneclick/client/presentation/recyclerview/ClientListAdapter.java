package com.calvelio.oneclick.client.presentation.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.client.model.ClientItem;
import com.calvelio.oneclick.client.presentation.ClientItemObservable;
import com.calvelio.oneclick.common.presentation.databinding.recyclerview.DataBoundListAdapter;
import com.calvelio.oneclick.databinding.ItemClientBinding;
import com.calvelio.oneclick.images.PortalPicasso;

import java.util.Objects;

/**
 * List adapter for client rows. Each bound row asks for its organization's events through the
 * callback, so the row's badges can be filled in.
 */
public class ClientListAdapter extends DataBoundListAdapter<ClientItem, ItemClientBinding> {

    public interface ClientItemCallback {
        void onClick(ClientItem clientItem);

        void onLoadOrganizationEvents(String organizationId);
    }

    private final ClientItemCallback mCallback;
    private PortalPicasso mPicasso;
    private boolean mIsInitialized = false;

    public ClientListAdapter(ClientItemCallback callback) {
        mCallback = callback;
    }

    /**
     * Must be called exactly once before rows are bound.
     */
    public void initialize(PortalPicasso picasso) {
        ensureNotInitialized();
        mIsInitialized = true;
        mPicasso = picasso;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    private void ensureInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("ClientListAdapter is not initialized");
        }
    }

    private void ensureNotInitialized() {
        if (isInitialized()) {
            throw new IllegalStateException("ClientListAdapter is already initialized");
        }
    }

    public void resetItems() {
        submitList(null);
    }

    @Override
    protected ItemClientBinding createBinding(@NonNull ViewGroup parent) {
        final ItemClientBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_client, parent, false);

        binding.getRoot().setOnClickListener(v -> {
            ClientItemObservable observable = binding.getClientItemObservable();
            if (observable != null && mCallback != null) {
                mCallback.onClick(observable.getClientItem());
            }
        });

        return binding;
    }

    @Override
    protected void bind(@NonNull ItemClientBinding binding, ClientItem item) {
        ensureInitialized();

        binding.setClientItemObservable(new ClientItemObservable(item, mPicasso));

        if (mCallback != null && item != null) {
            mCallback.onLoadOrganizationEvents(item.getOrganizationId());
        }
    }

    @Override
    protected boolean areItemsTheSame(ClientItem oldItem, ClientItem newItem) {
        return Objects.equals(oldItem.getOrganizationId(), newItem.getOrganizationId());
    }

    @Override
    protected boolean areContentsTheSame(ClientItem oldItem, ClientItem newItem) {
        return Objects.equals(oldItem, newItem);
    }
}
