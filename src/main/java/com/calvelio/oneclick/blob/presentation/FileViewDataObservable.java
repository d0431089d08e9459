/*
 * Wraps a possibly null FileViewData for data binding and exposes bindable extension, file name
 * and formatted size for the layout.
 */
package com.calvelio.oneclick.blob.presentation;

import android.text.format.Formatter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calvelio.oneclick.blob.presentation.data.FileViewData;
import com.calvelio.oneclick.common.io.FileType;
import com.calvelio.oneclick.common.presentation.databinding.textview.TextSetter;
import com.calvelio.oneclick.common.utils.FileUtils;

public class FileViewDataObservable extends BaseObservable {
	private final FileViewData mFileViewData;

	public FileViewDataObservable(FileViewData fileViewData) {
		mFileViewData = fileViewData;
	}

	@Bindable
	public String getFileExtension() {
		// Gives "" when there is no data, null for a folder, and otherwise the extension derived
		// from the file name.
		return mFileViewData != null ? mFileViewData.getFileType() == FileType.Folder ? null : FileUtils.getFileExtension(mFileViewData.getFileName()) : "";
	}

	@Bindable
	public String getFilename() {
		return mFileViewData != null ? mFileViewData.getFileName() : null;
	}

	@Bindable
	public TextSetter getSizeTextSetter() {
		// Formatting waits until the setter runs because Formatter.formatFileSize needs the
		// TextView's context. A null size clears the text.
		return new TextSetter() {
			@Override
			public void setText(@NonNull TextView textView) {
				Long fileSizeInBytes = mFileViewData != null ? mFileViewData.getFileSizeInBytes() : null;
				textView.setText(fileSizeInBytes != null ? Formatter.formatFileSize(textView.getContext(), fileSizeInBytes) : null);
			}
		};
	}
}
