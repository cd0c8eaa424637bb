package app.pair;

import androidx.annotation.NonNull;

public class StringPair {
	private final String first;
	private final String second;

	/**
	 * NonNull is not enforced at runtime, so nulls are stored as given.
	 */
	public StringPair(@NonNull final String _first, @NonNull final String _second) {
		first = _first;
		second = _second;
	}

	@NonNull
	public String getSecond() {
		return second;
	}

	@NonNull
	public String getFirst() {
		return first;
	}
}
