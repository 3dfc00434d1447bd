package campaign;

import java.util.ArrayList;

/**
 * A place of the campaign, where a Special battle is fought.
 */
public class StellarLocation
{
	private String nimi;

	public StellarLocation(String nimi)
	{
		this.nimi=nimi;
	}

	public String getNimi()
	{
		return nimi;
	}

	/**
	 * The lines shown when the battle here ends.
	 */
	public ArrayList<String> getLocationEndText()
	{
		ArrayList<String> palautus=new ArrayList<String>();
		palautus.add("The battle of "+nimi+" is won!");
		// The empty line separates the win line from the safe line, since the list is drawn one
		// line per entry.
		palautus.add("");
		palautus.add(nimi+" is safe again.");
		return palautus;
	}
}
