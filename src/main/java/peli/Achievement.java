/*
 * Serializable record of one achievement: a name, separate texts for the locked and unlocked
 * screen, a condition map keyed by string, and a change type with an untyped value, plus an
 * achieved flag that starts false.
 */
package peli;

import java.io.Serializable;
import java.util.HashMap;

public class Achievement implements Serializable
{
	private static final long serialVersionUID = 1274743222771432706L;
	String nimi;
	String lockedScreenText;
	String unlockedScreenText;
	HashMap<String, Float> conditions;
	String typeOfChange;
	Object valueOfChange;
	boolean achieved;

	Achievement(String name, String unlockedScreenText, String lockedScreenText, HashMap<String, Float> conditions, String typeOfChange, Object valueOfChange)
	{
		this.nimi=name;
		this.unlockedScreenText=unlockedScreenText;
		this.lockedScreenText=lockedScreenText;
		// The map is copied, so later changes to the caller's map do not reach this achievement.
		this.conditions=new HashMap<String, Float>(conditions);
		this.achieved=false;
		this.typeOfChange=typeOfChange;
		this.valueOfChange=valueOfChange;
	}

	public boolean areConditionsMet(boolean[] parameters)
	{
		return true;
	}

	public String getNimi()
	{
		return nimi;
	}

	public void setNimi(String nimi)
	{
		this.nimi=nimi;
	}

	public String getScreenText()
	{
		// Only the unlocked text is returned; the locked text has no getter here.
		return unlockedScreenText;
	}

	public void setScreenText(String screenText)
	{
		this.unlockedScreenText=screenText;
	}
}
