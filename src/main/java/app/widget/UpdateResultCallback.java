/*
 * The update download's callback over the update channel's result: a finished download answers
 * success(null), a failure the update error reply (ErrorCallback kind 0).
 */
package app.widget;

import app.ui.ResultCallback;

import io.flutter.plugin.common.MethodChannel;

public final class UpdateResultCallback implements ResultCallback
{
	public final MethodChannel.Result result;

	public UpdateResultCallback(MethodChannel.Result result)
	{
		this.result = result;
	}

	@Override
	public final void invoke(Exception error)
	{
		if (error == null) {
			this.result.success(null);
		} else {
			new ErrorCallback(this.result, error, 0).run();
		}
	}
}
