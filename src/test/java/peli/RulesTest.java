/*
 * Checks game rules beneath the wiring: missiles carried over by an achievement, per-player
 * scoring, how a missile changes target, hits across the wrapped field edge, the medal digest, and
 * that drawing enemies from waves ends. Each test builds its own game through MainTest.wire or a
 * bare Model.
 */
package peli;

import static org.junit.Assert.*;

import java.util.ArrayList;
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
				// Marked achieved directly; newGame reads it when the next game starts.
				a.achieved=true;
			}
		}
		game.model.newGame("Game", 0);
		assertTrue(game.model.getPlayer(1).hasMissiles);
	}

	@Test
	public void playerTwoShootsAndScoresForItself() throws Exception
	{
		Model model=MainTest.wire("twoPlayer", 0).model;
		Player player2=model.getPlayer(2);
		assertSame("Player2", player2.getType());
		MainTest.enter(model);
		// Enemy 1 is placed in player 2's column at y 60, so only player 2's shots reach it.
		Enemy target=MainTest.placeEnemy(model, 1, player2.middle.x, 60);
		for(int k=0; k<60 && target.getState()!="Destroyed"; k++)
		{
			player2.setShoot();
			model.Live();
		}
		assertEquals(30, player2.getScore());
		assertEquals(0, model.getPlayer(1).getScore());
	}

	@Test
	public void aMissileWithNothingToChaseCountsOnceUntilATargetAppears() throws Exception
	{
		Model model=MainTest.wire("Game", 0).model;
		Player player=model.getPlayer(1);
		MainTest.enter(model);
		Enemy first=MainTest.placeEnemy(model, 3, 30, 40);
		Missile missile=new Missile(player, first, model);
		// Marking the target "Destroyed" leaves the missile nothing to chase; over five frames it
		// turns to its owner and adds to extraMissile only once.
		first.state="Destroyed";
		for(int k=0; k<5; k++)
		{
			missile.Live();
		}
		assertSame(player, missile.getTarget());
		assertEquals(1, player.extraMissile);

		Enemy second=MainTest.placeEnemy(model, 1, 60, 40);
		// 100 is a full lock; the missile takes this enemy and the extra count drops back to 0.
		second.beingTargeted(100);
		missile.Live();
		assertSame(second, missile.getTarget());
		assertEquals(0, player.extraMissile);
	}

	@Test
	public void aMissileOnItsTargetsPlaceOrCirclingItsDeadOwnerGoesOn() throws Exception
	{
		Model model=MainTest.wire("Game", 0).model;
		Player player=model.getPlayer(1);
		MainTest.enter(model);
		// The enemy sits on the player's own place, so after one frame the missile is expected to
		// have turned to its owner and to sit at the owner's middle.
		Enemy enemy=MainTest.placeEnemy(model, 3, player.middle.x, player.middle.y);
		Missile missile=new Missile(player, enemy, model);
		missile.Live();
		assertSame(player, missile.getTarget());
		assertEquals(player.middle, missile.middle);

		// the missile is shot down as its owner dies
		player.setAlive(false);
		missile.setAlive(false);
		// No assertion follows; the frame passes if it throws nothing.
		missile.Live();
	}

	@Test
	public void aPlayerAcrossTheRightEdgeIsHitAtTheWrappedPlaceOnTheLeft() throws Exception
	{
		Model model=MainTest.wire("Game", 0).model;
		Player player=model.getPlayer(1);
		Atom rightmost=player.getRep()[0];
		for(Atom a:player.getRep())
		{
			if(a.x_coord>rightmost.x_coord)
			{
				rightmost=a;
			}
		}
		// The rightmost atom lands at middle.x plus its offset, that is Xsize+1, one past the
		// right edge; wrapped, that is x 1, at y offset+50.
		player.middle.setLocation(model.getXsize()+1-rightmost.x_coord, 50);
		assertTrue(player.didItHit(1, rightmost.y_coord+50));
	}

	@Test
	public void medalsDigestNamesASingleMedalAndCountsRepeatedOnes() throws Exception
	{
		Player player=MainTest.wire("Special", 0).model.getPlayer(1);
		for(String place:new String[] {"Sol", "Vega", "Vega"})
		{
			player.setLocation(new StellarLocation(place));
			player.checkForMedals("Special");
		}
		// Sol, won once, is named plainly; Vega, won twice, becomes "Vega * 2", in the order first
		// won.
		assertEquals(Arrays.asList("Sol", "Vega * 2"), player.getMedalsDigest());
	}

	/**
	 * Runs a draw of enemies on a thread of its own and fails unless it ends within five seconds.
	 */
	static void endsSoon(Runnable draw) throws Exception
	{
		Thread thread=new Thread(draw);
		thread.setDaemon(true);
		thread.start();
		// The thread is a daemon, so a draw that never ends cannot keep the JVM running after the
		// five-second join.
		thread.join(5000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void drawingTheEnemiesOfABattleEnds() throws Exception
	{
		Model model=new Model(800, 600, 4, new Gamestate("unused"));
		ArrayList<Wave> waves=new ArrayList<Wave>();
		waves.add(new Wave(model, 1));
		waves.add(new Wave(new int[] {3}, new int[0], new int[0], 1, 0, 1, 1f, 5, model));
		ArrayList<Enemy> enemies=new ArrayList<Enemy>();
		endsSoon(() -> enemies.addAll(new Level(waves).getEnemiesAmount(3)));
		assertEquals(3, enemies.size());
		// The first enemy drawn is expected to be of type 3.
		assertEquals(3, enemies.get(0).getIntType());

		// enemy 1 is still locked
		Wave locked=new Wave(new int[] {1}, new int[0], new int[0], 1, 0, 1, 1f, 5, model);
		// A wave of only the locked enemy 1 must still return, adding no enemy.
		endsSoon(() -> enemies.addAll(locked.getEnemies(2, 0)));
		assertEquals(3, enemies.size());
	}
}
