package com.dalvolor.course.helper.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the MVP presenters: holds the view and the model, keeps the Rx subscriptions so they
 * can be cancelled together, and names each request after the presenter method that made it.
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {

    protected V mView;
    protected M mModel;
    private CompositeSubscription mCompositeSubscription;

    protected void addSubscribe(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * Cancels every request still running; called when the view is destroyed.
     */
    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    /**
     * The simple name of the presenter method that calls this one (frame 1 of a new stack trace,
     * which is the same on the JVM and on ART).
     */
    protected String getCurrentMethodName() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        return trace.length > 1 ? trace[1].getMethodName() : "";
    }
}
