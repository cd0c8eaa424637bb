/*
 * Callbacks an observer receives: a subscription, items, completion, errors.
 */
package reactive;

public interface Observer<T> {

    void onNext(T item);

    void onSubscribe(Subscription subscription);

    void onComplete();

    void onError(Throwable error);
}
