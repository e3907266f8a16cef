/*
 * Runs a background task behind an indeterminate progress dialog and reports any failure
 * afterwards. Subclasses store a caught error in exception during doInBackground. On the UI
 * thread, onPostExecute then dismisses the dialog, logs that error and calls onException.
 */
package com.seltera.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

public abstract class AsyncTaskWithProgress<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
	private static final String TAG = AsyncTaskWithProgress.class.getSimpleName();
	private final ProgressDialog progressDialog;
	protected Activity activity;
	/**
	 * Set by subclasses when background work fails; null means success, which noExceptions
	 * reports.
	 */
	protected Exception exception;

	protected AsyncTaskWithProgress(Activity activity) {
		this.activity = activity;
		// The dialog is built here, so activity must already be assigned for createProgressDialog
		// to use it as context.
		this.progressDialog = createProgressDialog();
	}

	/**
	 * Subclasses overriding this must call super, or the dialog stays up and errors go unreported.
	 */
	@Override
	protected void onPostExecute(Result result) {
		if(progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if(exception != null) {
			Log.e(TAG, exception.getMessage(), exception);
			onException();
		}
	}

	protected void onException() {
	}

	protected boolean noExceptions() {
		return exception == null;
	}

	private ProgressDialog createProgressDialog() {
		ProgressDialog progressDialog = new ProgressDialog(activity, android.R.style.Theme_Panel);
		progressDialog.setIndeterminate(true);
		return progressDialog;
	}

	/**
	 * The dialog appears only through this method, on its first call; later calls just change the
	 * text.
	 */
	protected void setMessage(String message) {
		progressDialog.setMessage(message);
		if(!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

}
