/*
 * Ten stateless Marker instances, each a distinct object, so they can be told apart only by
 * identity; create returns a fresh instance equal to none of them.
 */
package app.marker;

public final
class Sentinel implements Marker {
	public static final Sentinel ZERO = create();
	public static final Sentinel ONE = create();
	public static final Sentinel TWO = create();
	public static final Sentinel THREE = create();
	public static final Sentinel FOUR = create();
	public static final Sentinel FIVE = create();
	public static final Sentinel SIX = create();
	public static final Sentinel SEVEN = create();
	public static final Sentinel EIGHT = create();
	public static final Sentinel NINE = create();

	public static 
	Sentinel create() {
		return new Sentinel();
	}
}
