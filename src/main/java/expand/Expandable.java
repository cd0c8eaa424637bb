package expand;

/**
 * A view that can be expanded and collapsed; ExpandableHelper keeps its state.
 */
public interface Expandable {
}
