/*
 * Turns lists of Document into DocumentItemObservable rows, tags each with the adapter's current
 * workflow steps and circles, and hands them to the base list adapter, which matches rows by id
 * and rebinds them when equals reports a change. Row and "more" clicks are forwarded to
 * DocumentItemClickCallback with the item bound at click time. setAdditionalData refreshes the
 * steps and circles of rows already submitted, while later lists pick them up from the fields. Id
 * lookups scan the current items in order.
 */
package com.calvelio.oneclick.document.presentation.recyclerview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.circle.model.Circles;
import com.calvelio.oneclick.common.presentation.databinding.recyclerview.BaseDataBoundListAdapter;
import com.calvelio.oneclick.databinding.ItemDocumentBinding;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.document.presentation.DocumentItemObservable;
import com.calvelio.oneclick.feature.presentation.FeatureProvider;
import com.calvelio.oneclick.workflow.model.WorkflowSteps;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DocumentListAdapter extends BaseDataBoundListAdapter<DocumentItemObservable, DocumentViewHolder> {

    private final DocumentItemClickCallback mDocumentItemClickCallback;

    private WorkflowSteps mWorkflowSteps;
    private Circles mCircles;

    private FeatureProvider mFeatureProvider;
    private boolean mIsInitialized;

    public DocumentListAdapter(DocumentItemClickCallback documentItemClickCallback, ListUpdateCallback listUpdateCallback) {
        super(listUpdateCallback);

        mDocumentItemClickCallback = documentItemClickCallback;
    }

    /**
     * Can succeed only once: a second call throws IllegalStateException before the provider is
     * replaced.
     */
    public void initialize(final FeatureProvider featureProvider) {
        ensureNotInitialized();

        mIsInitialized = true;

        mFeatureProvider = featureProvider;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    private void ensureInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("DocumentListAdapter is not initialized");
        }
    }

    private void ensureNotInitialized() {
        if (isInitialized()) {
            throw new IllegalStateException("DocumentListAdapter is already initialized");
        }
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemDocumentBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_document,
                parent,
                false);

        // The item is read from the binding when the click happens, not captured here, because the
        // holder is recycled and rebound to other rows; with a null callback the click is ignored.
        binding.layoutDocumentRowFacadeChild.setOnClickListener(view -> {
                    final DocumentItemObservable documentItemObservable = binding.getDocumentItemObservable();
                    if (mDocumentItemClickCallback != null) {
                        mDocumentItemClickCallback.onClick(documentItemObservable);
                    }
                }
        );

        binding.buttonDocumentRowMore.setOnClickListener(view -> {
                    final DocumentItemObservable documentItemObservable = binding.getDocumentItemObservable();
                    if (mDocumentItemClickCallback != null) {
                        mDocumentItemClickCallback.onMoreClick(documentItemObservable);
                    }
                }
        );

        return new DocumentViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {
        final DocumentItemObservable item = getItem(position);

        // A null item leaves the holder showing whatever it was bound to before.
        if (item != null) {
            holder.bindItem(item);
        }
    }

    /**
     * Passes null to submitList, the same value createAndSubmitList passes on when given a null
     * documents list.
     */
    public void resetItems() {
        submitList(null);
    }

    /**
     * Rows are the same entry when their ids match, and two null ids count as matching.
     */
    @Override
    protected boolean areItemsTheSame(DocumentItemObservable oldItem, DocumentItemObservable newItem) {
        return Objects.equals(oldItem.getId(), newItem.getId());
    }

    /**
     * A row with the same id but unequal contents is rebound by the diff.
     */
    @Override
    protected boolean areContentsTheSame(DocumentItemObservable oldItem, DocumentItemObservable newItem) {
        return oldItem.equals(newItem);
    }


    public void createAndSubmitList(final List<Document> documents,
                                    final boolean conversationEnabled) {
        createAndSubmitList(documents, conversationEnabled, null);
    }

    public void createAndSubmitList(final List<Document> documents,
                                    final boolean conversationEnabled,
                                    final Runnable commitCallback) {

        // Rows are built with the workflow steps and circles held now, so calling
        // setAdditionalData first gives new rows the latest data.
        final List<DocumentItemObservable> items = createList(documents, conversationEnabled);

        if (commitCallback != null) {
            // the callback runs once the list has been committed to the adapter
            submitList(items, commitCallback);
        } else {
            submitList(items);
        }
    }

    /**
     * Returns null for null input and an empty list for an empty one; one row is made per
     * document, in input order.
     */
    private List<DocumentItemObservable> createList(final List<Document> documents, final boolean conversationEnabled) {

        if (documents == null) {
            return null;
        }

        final List<DocumentItemObservable> items = new ArrayList<>();

        for (final Document document : documents) {

            final DocumentItemObservable documentObservable = new DocumentItemObservable(document, mWorkflowSteps, mCircles, conversationEnabled);

            items.add(documentObservable);
        }

        return items;
    }

    public void setAdditionalData(final WorkflowSteps workflowSteps,
                                  final Circles circles) {

        // Objects.equals is null-safe, so switching either value to or from null counts as a
        // change; if both equal the stored ones, nothing happens.
        if (!Objects.equals(workflowSteps, mWorkflowSteps) ||
                !Objects.equals(circles, mCircles)) {

            mWorkflowSteps = workflowSteps;
            mCircles = circles;

            // Existing rows are updated in place rather than rebuilt, so no new list is submitted
            // and the diff does not run.
            for (final DocumentItemObservable item : getItems()) {
                item.setAdditionalData(workflowSteps, circles);
            }
        }
    }


    public DocumentItemObservable findItemById(final String id) {

        // The first item whose id matches is returned; TextUtils.equals treats two nulls as equal,
        // so a null id finds the first row with a null id.
        for (final DocumentItemObservable item : getItems()) {

            if (TextUtils.equals(id, item.getId())) {
                return item;
            }
        }

        return null;
    }

    /**
     * Returns null when no row has the id, otherwise whatever findItemPosition reports for the
     * found row.
     */
    public Integer findItemPositionById(final String id) {

        final DocumentItemObservable item = findItemById(id);

        if (item != null) {
            return findItemPosition(item);
        }

        return null;
    }

    /**
     * onClick is fired from the row's facade child and onMoreClick from its more button, each with
     * the item bound to that row.
     */
    public interface DocumentItemClickCallback {
        void onClick(DocumentItemObservable documentItemObservable);

        void onMoreClick(DocumentItemObservable documentItemObservable);
    }
}
