package kr.cyretro.atlansmart.MgrConfig;

/**
 * The truck height and weight limits of one route: whether each limit applies, and whether it
 * lies at the start, along the route or at the goal. Set once from the engine's eight flags.
 */
public class TruckLimitInfo {

	private final boolean bLimitHeight;
	private final boolean bLimitWeight;
	private final boolean bLimitHeightToStart;
	private final boolean bLimitHeightToRoute;
	private final boolean bLimitHeightToGoal;
	private final boolean bLimitWeightToStart;
	private final boolean bLimitWeightToRoute;
	private final boolean bLimitWeightToGoal;

	public TruckLimitInfo(boolean bLimitHeight, boolean bLimitWeight, boolean bLimitHeightToStart, boolean bLimitHeightToRoute,
			boolean bLimitHeightToGoal, boolean bLimitWeightToStart, boolean bLimitWeightToRoute, boolean bLimitWeightToGoal) {
		this.bLimitHeight = bLimitHeight;
		this.bLimitWeight = bLimitWeight;
		this.bLimitHeightToStart = bLimitHeightToStart;
		this.bLimitHeightToRoute = bLimitHeightToRoute;
		this.bLimitHeightToGoal = bLimitHeightToGoal;
		this.bLimitWeightToStart = bLimitWeightToStart;
		this.bLimitWeightToRoute = bLimitWeightToRoute;
		this.bLimitWeightToGoal = bLimitWeightToGoal;
	}

	public boolean getBLimitHeight() {
		return bLimitHeight;
	}

	public boolean getBLimitWeight() {
		return bLimitWeight;
	}

	public boolean getBLimitHeightToStart() {
		return bLimitHeightToStart;
	}

	public boolean getBLimitHeightToRoute() {
		return bLimitHeightToRoute;
	}

	public boolean getBLimitHeightToGoal() {
		return bLimitHeightToGoal;
	}

	public boolean getBLimitWeightToStart() {
		return bLimitWeightToStart;
	}

	public boolean getBLimitWeightToRoute() {
		return bLimitWeightToRoute;
	}

	public boolean getBLimitWeightToGoal() {
		return bLimitWeightToGoal;
	}
}
