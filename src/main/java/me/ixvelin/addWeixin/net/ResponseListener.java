/*
 * Defines the callbacks a RequestManager calls on the main thread as two chains of defaults, so a
 * listener overrides only the spelling it uses and the rest forward to it.
 */
package me.ixvelin.addWeixin.net;

/**
 * Receives the answers of a RequestManager, on the main thread.
 * <p>
 * The app's listeners name the two callbacks in four ways: onResponse/onError,
 * onSuccess/onError, onResponse/onFailure, onResult/onResultFailed and
 * onRequestDone/onRequestFailed. RequestManager calls only onResponse (an answer arrived, which
 * may still be a failure the server reports, see Response.isSuccess) and onError (no answer: the
 * connection failed or the text was not a JSON envelope; the Response is then null). Each default
 * hands the call on to the next spelling of the same role, so whichever spelling a listener
 * overrides is the one that runs, once:
 * onResponse -> onSuccess -> onResult -> onRequestDone, and
 * onError -> onFailure -> onResultFailed -> onRequestFailed.
 */
public interface ResponseListener {

	default void onResponse(ApiRequest request, Response response) {
		onSuccess(request, response);
	}

	default void onSuccess(ApiRequest request, Response response) {
		onResult(request, response);
	}

	default void onResult(ApiRequest request, Response response) {
		onRequestDone(request, response);
	}

	/**
	 * End of the success chain: with no link overridden, an answer stops here and is ignored.
	 */
	default void onRequestDone(ApiRequest request, Response response) {
	}

	default void onError(ApiRequest request, Response response) {
		onFailure(request, response);
	}

	default void onFailure(ApiRequest request, Response response) {
		onResultFailed(request, response);
	}

	default void onResultFailed(ApiRequest request, Response response) {
		onRequestFailed(request, response);
	}

	/**
	 * End of the failure chain: a listener that overrides none of the failure spellings ignores
	 * failures.
	 */
	default void onRequestFailed(ApiRequest request, Response response) {
	}
}
