/*
 * Checks the order sequence of enemy brains: a one-time opening move, then draws that never return
 * the opening or the "Random" placeholder itself.
 */
package peli;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class BrainTest
{
	private static Model model;

	@BeforeClass
	public static void window() throws Exception
	{
		Main.openWindow();
		model=new Model(800, 600, 4, new Gamestate("unused"));
	}

	@Test
	public void moveToFirstPlaceRunsOnceAndRandomDrawsAnotherKind()
	{
		Brain brain=model.getCopyOfEnemy(2, 0, 0, 0).getBrain();
		assertSame("Move to first place", brain.getNewOrder().type);
		assertSame("Follow player", brain.getNewOrder().type);
		// Fifty draws give either order many chances to come back.
		for(int k=0; k<50; k++)
		{
			String type=brain.getNewOrder().type;
			assertNotSame("Move to first place", type);
			assertNotSame("Random", type);
		}
	}

	@Test
	public void randomDrawsAFirstMoveWhereTheBrainHasOne()
	{
		Brain brain=model.getCopyOfEnemy(1, 0, 0, 0).getBrain();
		for(int k=0; k<5; k++)
		{
			brain.getNewOrder();
		}
		// After five orders, enemy 1's brain is expected to give "First move" as its sixth.
		assertSame("First move", brain.getNewOrder().type);
	}
}
