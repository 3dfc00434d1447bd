package peli;

/**
 * One order of a Brain. The type is kept as the literal it was given, since types are compared
 * with ==. The value is a Point, an Integer or a Float, or null.
 */
public class Idea
{
	String type;
	Object value;

	/**
	 * A "Random" order with no value, from which Brain.getNewOrder starts its draw.
	 */
	Idea()
	{
		this("Random", null);
	}

	Idea(String type, Object value)
	{
		this.type=type;
		this.value=value;
	}

	public Idea copyMe()
	{
		// The copy shares the value object and keeps the same type literal, so == comparisons on
		// the type still hold.
		return new Idea(type, value);
	}
}
