package com.calvelio.oneclick.client.presentation.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.client.model.ClientItem;
import com.calvelio.oneclick.client.presentation.picker.ClientItemPickerObservable;
import com.calvelio.oneclick.common.presentation.databinding.recyclerview.DataBoundListAdapter;
import com.calvelio.oneclick.databinding.ItemClientPickerBinding;
import com.calvelio.oneclick.images.PortalPicasso;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/**
 * List adapter for picker rows (single selection). Selection is held in each row's observable and
 * reported through the callback; a row that may not be selected reports a dismissed selection.
 */
public class ClientPickerAdapter extends DataBoundListAdapter<ClientItemPickerObservable, ItemClientPickerBinding> {

    public interface ClientPickerCallback {
        void onSelectionChanged(Set<ClientItem> newSelectedItems);

        void onSelectionDismissed(ClientItem clientItem);
    }

    private final ClientPickerCallback mCallback;
    private PortalPicasso mPicasso;
    private boolean mIsInitialized = false;

    public ClientPickerAdapter(ClientPickerCallback callback) {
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
            throw new IllegalStateException("ClientPickerAdapter is not initialized");
        }
    }

    private void ensureNotInitialized() {
        if (isInitialized()) {
            throw new IllegalStateException("ClientPickerAdapter is already initialized");
        }
    }

    public void resetItems() {
        submitList(null);
    }

    @Override
    protected ItemClientPickerBinding createBinding(@NonNull ViewGroup parent) {
        final ItemClientPickerBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_client_picker, parent, false);

        binding.getRoot().setOnClickListener(v -> {
            ClientItemPickerObservable observable = binding.getClientPickerObservable();
            if (observable == null) {
                return;
            }
            if (!observable.isEnabled()) {
                if (mCallback != null) {
                    mCallback.onSelectionDismissed(observable.getClientItem());
                }
                return;
            }
            // Single selection: all rows are cleared first; tapping the selected row deselects it.
            boolean isSelected = observable.isSelected();
            removeSelection();
            observable.setSelected(!isSelected);

            if (mCallback != null) {
                mCallback.onSelectionChanged(getSelectedItems());
            }
        });

        return binding;
    }

    public void removeSelection() {
        for (ClientItemPickerObservable item : getItems()) {
            if (item.isSelected()) {
                item.setSelected(false);
            }
        }
    }

    public Set<ClientItem> getSelectedItems() {
        Set<ClientItem> selectedItems = new LinkedHashSet<>();
        for (ClientItemPickerObservable item : getItems()) {
            if (item.isSelected()) {
                selectedItems.add(item.getClientItem());
            }
        }
        return selectedItems;
    }

    @Override
    protected void bind(@NonNull ItemClientPickerBinding binding, ClientItemPickerObservable item) {
        ensureInitialized();
        binding.setClientPickerObservable(item);
    }

    @Override
    protected boolean areItemsTheSame(ClientItemPickerObservable oldItem, ClientItemPickerObservable newItem) {
        return Objects.equals(oldItem.getClientItem().getOrganizationId(), newItem.getClientItem().getOrganizationId());
    }

    @Override
    protected boolean areContentsTheSame(ClientItemPickerObservable oldItem, ClientItemPickerObservable newItem) {
        return Objects.equals(oldItem.getClientItem(), newItem.getClientItem())
                && oldItem.isSelected() == newItem.isSelected()
                && oldItem.isEnabled() == newItem.isEnabled();
    }
}
