package peli;

/**
 * An alarm of a Player. Its timer halves toward 1 while the alarm holds and doubles back up to
 * 128 when it clears.
 */
public class Incident
{
	String text;
	/**
	 * At 128 the alarm is clear. Main draws an alarm only while its timer is below 128.
	 */
	public int incidentTimer=128;

	Incident(String text)
	{
		this.text=text;
	}
}
