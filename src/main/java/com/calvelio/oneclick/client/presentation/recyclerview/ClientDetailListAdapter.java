package com.calvelio.oneclick.client.presentation.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.client.presentation.ClientItemDetailObservable;
import com.calvelio.oneclick.common.presentation.databinding.recyclerview.DataBoundListAdapter;
import com.calvelio.oneclick.databinding.ItemClientDetailBinding;

import java.util.Objects;

/**
 * List adapter for the rows of a client's detail (address, phone, ...). A row click and a click on
 * the row's sub icon are reported separately.
 */
public class ClientDetailListAdapter extends DataBoundListAdapter<ClientItemDetailObservable, ItemClientDetailBinding> {

    public interface ClientDetailItemClickCallback {
        void onClick(ClientItemDetailObservable item);

        void onSubActionClick(ClientItemDetailObservable item);
    }

    private final ClientDetailItemClickCallback mCallback;

    public ClientDetailListAdapter(ClientDetailItemClickCallback callback) {
        mCallback = callback;
    }

    @Override
    protected ItemClientDetailBinding createBinding(@NonNull ViewGroup parent) {
        final ItemClientDetailBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_client_detail, parent, false);

        binding.getRoot().setOnClickListener(v -> {
            ClientItemDetailObservable item = binding.getClientItemDetailObservable();
            if (item != null && mCallback != null) {
                mCallback.onClick(item);
            }
        });
        binding.imageViewClientDetailRowIconSub.setOnClickListener(v -> {
            ClientItemDetailObservable item = binding.getClientItemDetailObservable();
            if (item != null && mCallback != null) {
                mCallback.onSubActionClick(item);
            }
        });

        return binding;
    }

    @Override
    protected void bind(@NonNull ItemClientDetailBinding binding, ClientItemDetailObservable item) {
        binding.setClientItemDetailObservable(item);
    }

    @Override
    protected boolean areItemsTheSame(ClientItemDetailObservable oldItem, ClientItemDetailObservable newItem) {
        return oldItem.getItemType() == newItem.getItemType()
                && Objects.equals(oldItem.getTitle(), newItem.getTitle());
    }

    @Override
    protected boolean areContentsTheSame(ClientItemDetailObservable oldItem, ClientItemDetailObservable newItem) {
        return Objects.equals(oldItem, newItem);
    }
}
