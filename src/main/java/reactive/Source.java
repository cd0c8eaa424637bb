/*
 * Producer that observers of T, or of a supertype, subscribe to.
 */
package reactive;

public interface Source<T> {

    void subscribe(Observer<? super T> observer);
}
