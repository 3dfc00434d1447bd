package campaign;

/**
 * The campaign's world. It holds the scenario won, "" until one is.
 */
public class Universe
{
	/**
	 * Main tests this with == against the literal "", so only a literal empty string counts as no
	 * scenario won.
	 */
	private String wonScenario="";

	public String getWonScenario()
	{
		return wonScenario;
	}

	public void setWonScenario(String wonScenario)
	{
		this.wonScenario=wonScenario;
	}
}
