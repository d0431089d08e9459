/*
 * Shows one selected file, downloads it, and then opens, shares or previews the result. Callbacks
 * from the base fragment create the view models once the user is logged in and the principal is
 * ready, and then subscribeUi wires a chain of observers. The shared master selection feeds the
 * detail view model, and that view model's blob-info query and download request are each observed,
 * with the old observer dropped when a new value arrives. Download progress decides whether to
 * start the download, show the image inline, or hand the file to another app. mHandledRequest
 * survives state saving, so a finished download is opened only once.
 */
package com.calvelio.oneclick.blob.presentation;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Callback;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.blob.kotlin.model.BlobDownloadRequest;
import com.calvelio.oneclick.blob.kotlin.model.BlobInfoQuery;
import com.calvelio.oneclick.blob.model.BlobInfo;
import com.calvelio.oneclick.blob.presentation.data.ActionAfterDownload;
import com.calvelio.oneclick.blob.presentation.data.FileViewData;
import com.calvelio.oneclick.blob.presentation.viewmodel.BlobInfosViewModel;
import com.calvelio.oneclick.blob.presentation.viewmodel.DownloadDetailViewModel;
import com.calvelio.oneclick.blob.presentation.viewmodel.DownloadMasterDetailViewModel;
import com.calvelio.oneclick.blob.presentation.viewmodel.DownloadViewModel;
import com.calvelio.oneclick.common.Navigator;
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue;
import com.calvelio.oneclick.common.architecture.android.data.ProgressStatus;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener;
import com.calvelio.oneclick.common.io.FileType;
import com.calvelio.oneclick.common.presentation.OneClickFragment;
import com.calvelio.oneclick.common.utils.FileUtils;
import com.calvelio.oneclick.common.utils.NetworkUtils;
import com.calvelio.oneclick.databinding.FragmentDownloadBinding;
import com.calvelio.oneclick.document.presentation.DocumentDetailActivity;
import com.calvelio.oneclick.images.PortalPicasso;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.io.IOException;

import timber.log.Timber;

public class DownloadFragment extends OneClickFragment {

	private static final String TAG = "DownloadFragment";
	/**
	 * Bundle key that carries mHandledRequest across recreation of the fragment.
	 */
	private static final String STATE_HANDLED_REQUEST = "state_handled_request";

	/**
	 * Holds the binding only while the view exists, so late callbacks such as Picasso's must check
	 * get() for null.
	 */
	private AutoClearedValue<FragmentDownloadBinding> mBinding;
	private BlobInfosViewModel mBlobInfosViewModel;
	private DownloadViewModel mDownloadViewModel;
	private DownloadDetailViewModel mDownloadDetailViewModel;
	private DownloadMasterDetailViewModel mDownloadMasterViewModel;
	/**
	 * The query and request observed at the moment, kept so that their LiveData observers can be
	 * removed when the detail view model emits a replacement.
	 */
	private BlobInfoQuery mBlobInfoQuery;
	private BlobDownloadRequest mDownloadRequest;
	/**
	 * Click handler on the download progress layout that opens or shares the current file. Button
	 * and info callbacks reach it through callOnClick, so every path runs the same logic.
	 */
	private ClickListener mShowFileListener;
	/**
	 * Local copy of the selected file: it is compared by blob id with each master selection and
	 * may get its size filled in from blob info.
	 */
	private FileViewData mFileViewData;
	private PortalPicasso mPicasso;

	// the download request whose successful result was already handled, so the file is opened only once
	private BlobDownloadRequest mHandledRequest;

	public DownloadFragment() {
	}

	/**
	 * An empty arguments bundle is still set because onCreate throws when getArguments() is null.
	 */
	public static DownloadFragment newInstance() {
		DownloadFragment downloadFragment = new DownloadFragment();
		Bundle args = new Bundle();
		downloadFragment.setArguments(args);
		return downloadFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args == null) {
			throw new IllegalStateException("No arguments set. Use newInstance for construction.");
		}

		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(
		LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState
	) {
		super.onCreateView(inflater, container, savedInstanceState);

		FragmentDownloadBinding fragmentDownloadBinding = DataBindingUtil.inflate(inflater,
				R.layout.fragment_download, container, false);

		mBinding = new AutoClearedValue<>(this, fragmentDownloadBinding);

		return fragmentDownloadBinding.getRoot();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The blob info, download and master view models are scoped to the activity, so sibling
		// fragments share them; the detail view model is scoped to this fragment only.
		mBlobInfosViewModel = new ViewModelProvider(getActivity()).get(BlobInfosViewModel.class);
		mDownloadViewModel = new ViewModelProvider(getActivity()).get(DownloadViewModel.class);
		mDownloadDetailViewModel = new ViewModelProvider(this).get(DownloadDetailViewModel.class);
		mDownloadMasterViewModel = new ViewModelProvider(getActivity()).get(DownloadMasterDetailViewModel.class);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);

		// May store null when no download has succeeded yet.
		outState.putParcelable(STATE_HANDLED_REQUEST, mHandledRequest);
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		if (savedInstanceState != null) {
			// Restoring this keeps a download that finished before recreation from opening the
			// file a second time when progress is delivered again.
			mHandledRequest = savedInstanceState.getParcelable(STATE_HANDLED_REQUEST);
		}
	}

	@Override
	protected void onLoggedIn(@NonNull PortalSession portalSession) {
		mPicasso = portalSession.getPicasso(getContext());
		mBinding.get().setPrincipalRetryCallback(DownloadFragment.this::retryLoadPrincipal);
		mBinding.get().executePendingBindings();
	}

	@Override
	protected void onPrincipalStateViewData(@NonNull PrincipalStateViewData stateViewData) {
		mBinding.get().setPrincipalState(stateViewData);
		mBinding.get().executePendingBindings();
	}

	@Override
	protected void onPrincipalReady(
		@NonNull PortalSession portalSession,
		@NonNull PrincipalData principalData
	) {
		// Each view model is initialized only once, because the view models outlive this callback
		// and keep their state.
		if (!mDownloadDetailViewModel.isInitialized()) {
			mDownloadDetailViewModel.initialize(portalSession, principalData);
		}
		if (!mBlobInfosViewModel.isInitialized()) {
			mBlobInfosViewModel.initialize(portalSession);
		}
		if (!mDownloadMasterViewModel.isInitialized()) {
			mDownloadMasterViewModel.initialize(portalSession);
		}
		if (!mDownloadViewModel.isInitialized()) {
			mDownloadViewModel.initialize(portalSession);
		}

		subscribeUi();
	}

	private void subscribeUi() {
		// Disables itself first to block repeated taps, then acts on the detail view model's
		// current request. IO errors are logged and shown as a toast rather than thrown.
		mShowFileListener = new ClickListener(mBinding.get().layoutDownloadProgress, getLifecycle(), view -> {
			mShowFileListener.disable();

			BlobDownloadRequest downloadRequest = mDownloadDetailViewModel.getDownloadRequestImmediately();
			if (downloadRequest != null) {
				String uriString = downloadRequest.getUriString();
				Uri fileUri = Uri.parse(uriString);
				try {
					if (getActionAfterDownload() == ActionAfterDownload.Share) {
						shareFile(fileUri);
					} else {
						openFile(fileUri);
					}
				} catch (IOException e) {
					Timber.tag(TAG).e(e);
					Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
				}

				mShowFileListener.enable();
			}
		});

		// Seeded from the detail view model so the first master emission is compared against the
		// previous selection, not against null.
		mFileViewData = mDownloadDetailViewModel.getFileViewDataImmediately();
		mDownloadRequest = mDownloadDetailViewModel.getDownloadRequestImmediately();

		// Forwards the selection only when either side is null or the blob ids differ. For
		// example, a repeated emission for blob id "a" while "a" is shown is ignored, so detail
		// state is not reset.
		mDownloadMasterViewModel.getSelected().observe(getViewLifecycleOwner(), fileData -> {
			if (mFileViewData == null
					|| fileData == null
					|| !TextUtils.equals(mFileViewData.getBlobId(), fileData.getBlobId())) {
				mFileViewData = fileData;
				mDownloadDetailViewModel.setFileViewData(fileData);
			}
		});

		mDownloadDetailViewModel.getFileViewData().observe(getViewLifecycleOwner(), fileViewData -> {
			FileViewDataObservable observable = new FileViewDataObservable(fileViewData);
			mBinding.get().setFileViewDataObservable(observable);
			mBinding.get().executePendingBindings();
		});

		// On a new query, observers on the previous query's LiveData are removed before the new
		// one is observed, so results from an old query cannot overwrite the view.
		mDownloadDetailViewModel.getBlobInfoQuery().observe(getViewLifecycleOwner(), query -> {
			if (mBlobInfoQuery != null) {
				mBlobInfosViewModel.getBlobInfo(mBlobInfoQuery).removeObservers(getViewLifecycleOwner());
			}
			mBlobInfoQuery = query;
			if (query != null) {
				mBlobInfosViewModel.getBlobInfo(query).observe(getViewLifecycleOwner(), blobInfo -> {
					String filename = null;
					if (mFileViewData != null) {
						filename = mFileViewData.getFileName();
					}

					// Fills in a missing size before building the info observable, so the size
					// text and file info update together.
					ensureFileViewDataFileSize(blobInfo);

					BlobInfoObservable observable = new BlobInfoObservable(R.dimen.download_preview_image_size, filename, query, blobInfo, new BlobInfoObservable.Callback() {
						@Override
						public void retry(@NonNull BlobInfoQuery query) {
							mBlobInfosViewModel.retry(query);
						}

						@Override
						public void show(BlobInfo blobInfoSucceed) {
							mBinding.get().layoutDownloadProgress.callOnClick();
						}
					});
					mBinding.get().setBlobInfoObservable(observable);
					mBinding.get().executePendingBindings();
				});
			} else {
				mBinding.get().setBlobInfoObservable(BlobInfoObservable.empty());
				mBinding.get().executePendingBindings();
			}
		});

		mDownloadDetailViewModel.getDownloadRequest().observe(getViewLifecycleOwner(), downloadRequest -> {
			// Stays disabled until the new request's progress reports success for a non-image
			// file.
			mShowFileListener.disable();

			// Detaches from the previous request's progress first; otherwise two downloads would
			// both drive the same button.
			if (mDownloadRequest != null) {
				mDownloadViewModel.getDownloadProgress(mDownloadRequest).removeObservers(getViewLifecycleOwner());
			}
			mDownloadRequest = downloadRequest;
			if (downloadRequest != null) {
				mDownloadViewModel.getDownloadProgress(downloadRequest).observe(getViewLifecycleOwner(), downloadProgressSucceed -> {
					DownloadButtonObservable observable = new DownloadButtonObservable(downloadRequest, downloadProgressSucceed, new DownloadButtonObservable.Callback() {
						@Override
						public void retry(@NonNull BlobDownloadRequest downloadRequest) {
							mDownloadViewModel.downloadFile(downloadRequest);
						}

						@Override
						public void show(Uri fileUri) {
							mBinding.get().layoutDownloadProgress.callOnClick();
						}
					});
					mBinding.get().setDownloadButtonObservable(observable);

					// Null progress means no download has started yet. It starts automatically
					// when the action is Share, or for Open only on Wi-Fi; otherwise the button's
					// retry callback starts it.
					if (downloadProgressSucceed == null) {
						boolean showDownload = getActionAfterDownload() == ActionAfterDownload.Share || NetworkUtils.isWifiConnected(getContext());
						if (showDownload) {
							mDownloadViewModel.downloadFile(downloadRequest);
						}
					} else {
						if (downloadProgressSucceed.status == ProgressStatus.SUCCESS) {
							// True only on the first SUCCESS for this request. The request is
							// recorded before handleResult, so later re-emissions of the same
							// success only redraw and do not launch the file again.
							boolean openPreviewEnabled = mHandledRequest == null || !mHandledRequest.equals(downloadRequest);

							mHandledRequest = downloadRequest;

							handleResult(downloadRequest, openPreviewEnabled);
						} else if (downloadProgressSucceed.status == ProgressStatus.ERROR) {
							FragmentActivity activity = getActivity();
							// Returns null when the error was already reported, so the same
							// failure does not toast twice.
							String uiErrorMessage = downloadProgressSucceed.getUiErrorMessageIfNotHandled(activity);
							if (uiErrorMessage != null) {
								Toast.makeText(getContext(), uiErrorMessage, Toast.LENGTH_SHORT).show();
							}
						}
					}

					mBinding.get().executePendingBindings();
				});
			} else {
				// With no request, an observable built from nulls clears the button.
				mBinding.get().setDownloadButtonObservable(new DownloadButtonObservable(null, null, null));
				mBinding.get().executePendingBindings();
			}
		});
	}

	/**
	 * Falls back to Open when there is no file data or it carries no action.
	 */
	private ActionAfterDownload getActionAfterDownload() {
		if (mFileViewData != null) {
			ActionAfterDownload actionAfterDownload = mFileViewData.getActionAfterDownload();
			if (actionAfterDownload != null) {
				return actionAfterDownload;
			}
		}
		return ActionAfterDownload.Open;
	}

	/**
	 * Uses the blob info's size only when the local size is null or 0. For example, local 0 and
	 * blob size 2048 gives a size of 2048 and a rebind. Local 0 and blob size 0 skips the rebind,
	 * because the values are equal.
	 */
	private void ensureFileViewDataFileSize(Resource<BlobInfo> blobInfo) {
		if (blobInfo != null
				&& blobInfo.status == Status.SUCCESS
				&& blobInfo.data != null
				&& mFileViewData != null) {
			Long fileSizeInBytes = mFileViewData.getFileSizeInBytes();
			Long fileSize = blobInfo.data.getFileSize();
			if ((fileSizeInBytes == null || fileSizeInBytes == 0)
					&& fileSize != null
					&& !fileSize.equals(fileSizeInBytes)) {
				mFileViewData.setFileSizeInBytes(fileSize);
				mBinding.get().setFileViewDataObservable(new FileViewDataObservable(mFileViewData));
			}
		}
	}

	/**
	 * An image with the Open action is only shown inline and never launched. Every other case
	 * launches only when openPreviewEnabled, then re-enables the click listener so the user can
	 * reopen the file.
	 */
	private void handleResult(@NonNull BlobDownloadRequest downloadRequest, boolean openPreviewEnabled) {

		Uri fileUri = Uri.parse(downloadRequest.getUriString());

		FileType fileType = FileUtils.getFileType(downloadRequest.getFilename());
		if (fileType == FileType.Image && getActionAfterDownload() == ActionAfterDownload.Open) {
			showImage(fileUri);

			mBinding.get().setImageVisible(true);
			mBinding.get().executePendingBindings();
		} else {
			mBinding.get().setImageVisible(false);
			mBinding.get().executePendingBindings();


			if (openPreviewEnabled) {
				try {
					if (getActionAfterDownload() == ActionAfterDownload.Share) {
						shareFile(fileUri);
					} else {
						openFile(fileUri);
					}
				} catch (IOException e) {
					Timber.tag(TAG).e(e);
					Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			mShowFileListener.enable();
		}
	}

	private void showImage(Uri fileUri) {
		mBinding.get().progressBarDownloadImageSucceed.setVisibility(View.VISIBLE);
		// Callbacks can arrive after the view is gone, so both branches check the auto-cleared
		// binding before hiding the spinner.
		mPicasso.get().load(fileUri).fit().centerInside().into(mBinding.get().imageViewDownloadSucceed, new Callback() {
			@Override
			public void onSuccess() {
				if (mBinding.get() != null) {
					mBinding.get().progressBarDownloadImageSucceed.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(Exception e) {
				if (mBinding.get() != null) {
					mBinding.get().progressBarDownloadImageSucceed.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * IOException from Navigator reaches the caller, which shows a toast. The host activity is
	 * finished only when it is a DocumentDetailActivity; other hosts stay open.
	 */
	private void shareFile(Uri fileUri) throws IOException {
		Navigator.shareFile(getContext(), fileUri);

		// close the document detail activity
		FragmentActivity activity = getActivity();
		if (activity instanceof DocumentDetailActivity) {
			activity.finish();
		}
	}

	private void openFile(Uri fileUri) throws IOException {
		Navigator.openFilePreview(getContext(), fileUri);

		// close the document detail activity
		FragmentActivity activity = getActivity();
		if (activity instanceof DocumentDetailActivity) {
			activity.finish();
		}
	}
}
