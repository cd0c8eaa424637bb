package kr.cyretro.atlansmart.Common;

public class GeoPoint {
	public int x, y;

	public GeoPoint() {
		x = 0;
		y = 0;
	}

	public GeoPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public GeoPoint(GeoPoint other) {
		this.x = other.x;
		this.y = other.y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
