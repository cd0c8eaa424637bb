package gsondata;

/**
 * Gson fills these fields without checks, so a missing int key reads 0 and a missing string reads
 * null.
 */
public class CttVersionInfo {
	public String VERSION;
	public String CTTDATA;
	public int CTTMAXSIZE_ALL;
	public int CTTMAXSIZE_HIGHWAY;
	public int CTTMAXSIZE_REGION;
	public int LINKMAXSIZE_ALL;
	public int LINKMAXSIZE_HIGHWAY;
	public int LINKMAXSIZE_REGION;

	@androidx.annotation.NonNull
	@Override
	public String toString() {
		return "CttVersionInfo{" +
				"VERSION=" + VERSION +
				", CTTDATA='" + CTTDATA +
				", CTTMAXSIZE_ALL=" + CTTMAXSIZE_ALL +
				", CTTMAXSIZE_HIGHWAY=" + CTTMAXSIZE_HIGHWAY +
				", CTTMAXSIZE_REGION=" + CTTMAXSIZE_REGION +
				", LINKMAXSIZE_ALL=" + LINKMAXSIZE_ALL +
				", LINKMAXSIZE_HIGHWAY=" + LINKMAXSIZE_HIGHWAY +
				", LINKMAXSIZE_REGION=" + LINKMAXSIZE_REGION +
				'}';
	}
}
