package reactive;

/**
 * The link between a Source and an Observer2, handed to the observer in onSubscribe.
 */
public interface Subscription {
}
