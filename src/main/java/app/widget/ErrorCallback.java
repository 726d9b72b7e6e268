/*
 * Packs a result, an exception and a kind into a Runnable, so the error reply can be sent later on
 * whichever thread runs it. The kind chooses the error code and the details.
 */
package app.widget;

import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

/**
 * Reports a failure to the pending result: the message for a failed update,
 * the stack trace otherwise.
 */
public final class ErrorCallback implements Runnable
{
	public final int kind;
	public final MethodChannel.Result result;
	public final Exception error;

	public ErrorCallback(MethodChannel.Result result, Exception error, int kind)
	{
		this.kind = kind;
		this.result = result;
		this.error = error;
	}

	@Override
	public final void run()
	{
		int esKind = this.kind;
		// Kind 1 and every unlisted kind send identical replies. Only kind 0 uses "update_failed",
		// and its message is null when the exception has none.
		switch (esKind) {
			case 0:
				String errorvalue = this.error.getMessage();
				this.result.error("update_failed", errorvalue, null);
				break;
			case 1:
				String ex = Log.getStackTraceString(this.error);
				this.result.error("UNEXPECTED_ERROR", "Unexpected error", ex);
				break;
			default:
				String ex2 = Log.getStackTraceString(this.error);
				this.result.error("UNEXPECTED_ERROR", "Unexpected error", ex2);
		}
	}
}
