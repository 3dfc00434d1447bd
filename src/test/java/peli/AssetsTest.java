/*
 * Checks that a Model built on an open window loads the shipped enemy and player data, and that
 * the first level of a Game holds the expected mix of enemy types in formation order.
 */
package peli;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

public class AssetsTest
{
	@BeforeClass
	public static void window() throws Exception
	{
		// A GL context must exist before any Model is built, so the window opens once for the
		// class.
		Main.openWindow();
	}

	@Test
	public void modelLoadsTheShippedAssets() throws Exception
	{
		Model model=new Model(800, 600, 4, new Gamestate("unused"));
		assertArrayEquals(new int[] {1, 2, 3}, model.getTypesOfEnemies());
		// With no achievements loaded, enemy 1 is expected to be locked.
		assertFalse(model.isEnemyAvailable(1));
		assertEquals(20, model.getPlayers().get(0).size());

		Enemy enemy=model.getCopyOfEnemy(2, 10, 20, 0);
		assertEquals(16, enemy.getRep().length);
		assertEquals(0.6f, enemy.speed, 0f);
		assertEquals(1500, enemy.getShields());
		assertEquals(3, enemy.boom.flameMultiplier);
		assertEquals(50, enemy.boom.intervalBetweenFlames);
		assertEquals(3000, enemy.boom.timeToLive);
		assertSame("Move to first place", enemy.getBrain().getOrders().get(0).type);
		assertEquals(6, enemy.getBrain().getOrders().size());
		assertEquals(1, model.getCopyOfEnemy(1, 0, 0, 0).getBrain().enemyType);
		// Only types 1 to 3 are loaded, so asking for type 4 gives null.
		assertNull(model.getCopyOfEnemy(4, 0, 0, 0));
	}

	@Test
	public void theFirstLevelHoldsTheWaveFormationAndTheDefaultWave() throws Exception
	{
		Model model=MainTest.wire("Game", 0).model;

		ArrayList<Enemy> enemies=model.getEnemies();
		int[] count=new int[4];
		for(int k=0; k<enemies.size(); k++)
		{
			Enemy e=enemies.get(k);
			// count is indexed by enemy type, 1 to 3, so slot 0 stays at zero.
			count[e.getIntType()]++;
			if(e.getIntType()==2)
			{
				// each enemy 2 follows its enemy 1 in the formation, 12 to the right
				assertEquals(1, enemies.get(k-1).getIntType());
				assertEquals(enemies.get(k-1).middle.x+12, e.middle.x);
			}
		}
		assertEquals(2, count[1]);
		assertEquals(2, count[2]);
		assertEquals(7, count[3]);
	}
}
