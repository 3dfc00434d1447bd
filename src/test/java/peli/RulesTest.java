package peli;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import campaign.StellarLocation;

public class RulesTest
{
	@BeforeClass
	public static void window() throws Exception
	{
		Main.openWindow();
	}

	@Test
	public void missilesCarryOverOnceTwentyBullseyesAreAchieved() throws Exception
	{
		Main game=MainTest.wire("Game", 0);
		assertFalse(game.model.getPlayer(1).hasMissiles);
		for(Achievement a:game.tila.getAchievements())
		{
			if(a.getNimi().equals("20 Bullseyes in one game"))
			{
				a.achieved=true;
			}
		}
		game.model.newGame("Game", 0);
		assertTrue(game.model.getPlayer(1).hasMissiles);
	}
}
