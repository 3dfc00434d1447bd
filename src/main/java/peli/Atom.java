package peli;

/**
 * One point of an entity's picture, or of the background residue (stars, sparks, missile trails),
 * at an offset from the entity's middle, or at a place of the field for residue.
 */
public class Atom
{
	/**
	 * An offset from the entity's middle, or a place on the field for residue, in model units.
	 * Main multiplies it by the zoom.
	 */
	float x_coord, y_coord;
	int material;
	float xVector, yVector;
	int temperature;
	boolean sparkle;
	/**
	 * Null unless given, and Main then colours the atom by its material. When set, Main reads
	 * three signed bytes from it.
	 */
	byte[] color;

	Atom(float x, float y, int material)
	{
		this.x_coord=x;
		this.y_coord=y;
		this.material=material;
	}

	Atom(float x, float y, int material, byte[] color)
	{
		this(x, y, material);
		this.color=color;
	}

	Atom(float x, float y, int material, float xVector, float yVector, int temperature)
	{
		this(x, y, material);
		this.xVector=xVector;
		this.yVector=yVector;
		this.temperature=temperature;
	}

	public float getX()
	{
		return x_coord;
	}

	public void setX(float x)
	{
		x_coord=x;
	}

	public float getY()
	{
		return y_coord;
	}

	public void setY(float y)
	{
		y_coord=y;
	}

	public float getXVector()
	{
		return xVector;
	}

	public void setXVector(float xVector)
	{
		this.xVector=xVector;
	}

	public float getYVector()
	{
		return yVector;
	}

	public void setYVector(float yVector)
	{
		this.yVector=yVector;
	}

	public byte[] getColor()
	{
		return color;
	}
}
