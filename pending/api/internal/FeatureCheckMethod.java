/*
 * Task-based API method of type 4 that never claims support or features, and when executed removes
 * the callback entry keyed by null and completes its task with false.
 */
package api.internal;

import app.playservices.Feature;

import tasks.TaskCompletionSource;

import util.CallbackValidator;

public final class FeatureCheckMethod extends TaskBasedApiMethod {
    public FeatureCheckMethod(AnnotationData data, TaskCompletionSource completer) {
        super(4, completer);
    }

    @Override
    public final boolean isSupported(ApiManager apiManager) {
        CallbackValidator.validate(apiManager.getCallbacks().get(null));
        return false;
    }

    @Override
    public final Feature[] getFeatures(ApiManager apiManager) {
        CallbackValidator.validate(apiManager.getCallbacks().get(null));
        return null;
    }

    @Override
    public final void doExecute(ApiManager apiManager) {
        // Uses remove rather than get, so execution consumes the null-keyed entry while the two
        // queries leave it in place.
        CallbackValidator.validate(apiManager.getCallbacks().remove(null));
        this.completer.setResult(Boolean.FALSE);
    }

    /**
     * Empty, so no listener is notified.
     */
    @Override
    public final void notifyListener(IndexWriter indexWriter, boolean z) {
    }
}
