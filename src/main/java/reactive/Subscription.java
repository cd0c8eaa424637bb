package reactive;

/**
 * The link between a Source and an Observer, handed to the observer in onSubscribe.
 */
public interface Subscription {
}
