/*
 * Drives whole games through Main.wire: each test wires a mode with a fresh achievements path,
 * runs frames with Model.Live or Main.live, and checks states, scores, texts and achievements. The
 * helpers shift timestamps and positions so that entry and waiting delays pass at once, while the
 * level-end wait is slept through. A fresh file path per wire keeps saved achievements from
 * passing between tests.
 */
package peli;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainTest
{
	@BeforeClass
	public static void window() throws Exception
	{
		Main.openWindow();
	}

	/**
	 * Wires a game as the start does, with a new achievements file.
	 */
	static Main wire(String mode, int number) throws Exception
	{
		// createTempFile gives a unique path; deleting the file leaves wire with no saved
		// achievements, and deleteOnExit removes whatever a later save writes there.
		File file=File.createTempFile("achievements", null);
		file.delete();
		file.deleteOnExit();
		return Main.wire(file.getPath(), mode, number, "Vega");
	}

	/**
	 * Ends the wait of every enemy, so that each takes its first order on the next frame.
	 */
	static void enter(Model model)
	{
		for(Enemy e:model.getEnemies())
		{
			// Moving each enemy's last time back by 100000 makes its wait read as long passed on
			// the next frame.
			e.lastTime-=100000;
		}
		// One frame is enough for every enemy to take its first order, as the Game test expects
		// each then to be "Moving".
		model.Live();
	}

	/**
	 * Puts an enemy that has entered at a place of the field, where it waits.
	 */
	static Enemy placeEnemy(Model model, int type, int x, int y)
	{
		for(Enemy e:model.getEnemies())
		{
			if(e.getIntType()==type)
			{
				// middle, xx and yy are all set to the same point, and "Waiting" with a timer of
				// 100000 keeps the enemy there for the rest of a test.
				e.middle.setLocation(x, y);
				e.xx=x;
				e.yy=y;
				e.state="Waiting";
				e.timer=100000;
				return e;
			}
		}
		// Reached only when no enemy of the type is in the list.
		return null;
	}

	static void killAllEnemies(Model model)
	{
		for(Entity e:model.getAll())
		{
			if(e instanceof Enemy)
			{
				// Only enemies are marked dead; the next frame sees the level cleared and moves to
				// "Level end", as callers assert.
				e.setAlive(false);
			}
		}
		model.Live();
	}

	/**
	 * Destroys the enemies left and waits out the level end, which ends a Campaign battle.
	 */
	static void endCampaignBattle(Main game) throws Exception
	{
		killAllEnemies(game.model);
		assertSame("Level end", game.model.getState());
		// The level-end wait is not shifted by any timestamp here, so real time passes: 6100 ms,
		// just over six seconds.
		Thread.sleep(6100);
		// game.live rather than model.Live, so Main's Campaign check runs on the frame that
		// reaches "Campaign Over".
		game.live();
		assertSame("Campaign Over", game.model.getState());
	}

	@Test
	public void gameEnemiesEnterAShotScoresAndAClearedLevelLeadsToTheNext() throws Exception
	{
		Model model=wire("Game", 0).model;
		assertEquals(1, model.getLevel());
		// 11 enemies on level 1: 2 of type 1, 2 of type 2 and 7 of type 3, as AssetsTest counts
		// them.
		assertEquals(11, model.getNumberOfEnemies());
		enter(model);
		for(Enemy e:model.getEnemies())
		{
			assertSame("Moving", e.getState());
			assertTrue(e.willBeDrawn);
		}

		Player player=model.getPlayer(1);
		// Enemy 1 is put straight above the player at y 60, and the player shoots for up to 60
		// frames or until it is destroyed.
		Enemy target=placeEnemy(model, 1, player.middle.x, 60);
		for(int k=0; k<60 && target.getState()!="Destroyed"; k++)
		{
			player.setShoot();
			model.Live();
		}
		assertSame("Destroyed", target.getState());
		// 30 is the score expected for one destroyed enemy of type 1.
		assertEquals(30, player.getScore());

		killAllEnemies(model);
		assertSame("Level end", model.getState());
		assertEquals("Level 1 Clear!", model.getLevelEndInText().get(0));
		Thread.sleep(6100);
		model.Live();
		assertSame("Playing", model.getState());
		assertEquals(2, model.getLevel());
		assertFalse(model.getEnemies().isEmpty());
	}

	@Test
	public void twoPlayerAndNinjaModeStartWithTheirPlayers() throws Exception
	{
		Model model=wire("twoPlayer", 0).model;
		assertTrue(model.getAll().contains(model.getPlayer(1)));
		assertTrue(model.getAll().contains(model.getPlayer(2)));
		assertNotSame(model.getPlayer(1), model.getPlayer(2));

		model=wire("ninjaMode", 0).model;
		assertTrue(model.getAll().contains(model.getPlayer(1)));
		assertNull(model.getPlayer(2));
		// enemy shots aim within 10 units of the shooter, not at the player
		Enemy shooter=model.getEnemies().get(0);
		for(int k=0; k<20; k++)
		{
			model.addEnemyBullet(100, 20, 1, shooter);
		}
		model.Live();
		int shots=0;
		for(Entity e:model.getAll())
		{
			if(e.getType()=="Enemy Bullet2")
			{
				assertTrue(Math.abs(e.xVector)<=10 && Math.abs(e.yVector)<=10);
				shots++;
			}
		}
		assertEquals(20, shots);
	}

	@Test
	public void specialBattleGivesTheLocationsMedalAndEndText() throws Exception
	{
		Model model=wire("Special", 7).model;
		// The number 7 does not size a Special battle; it still holds 10 enemies.
		assertEquals(10, model.getNumberOfEnemies());
		killAllEnemies(model);
		assertSame("Level end", model.getState());
		assertEquals(model.getPlayer(1).getLocation().getLocationEndText(), model.getLevelEndInText());
		assertEquals("Vega", model.getPlayer(1).getMedalsDigest().get(0));
		Thread.sleep(6100);
		model.Live();
		assertSame("Special Over", model.getState());
	}

	@Test
	public void wonCampaignBattleCompletesScenario1() throws Exception
	{
		Main game=wire("Campaign", 5);
		// In a Campaign the number argument, 5, is the count of enemies.
		assertEquals(5, game.model.getEnemies().size());
		endCampaignBattle(game);
		assertTrue(game.tila.checkAchievement("Complete Scenario 1"));
	}

	@Test
	public void lostCampaignBattleCompletesNothing() throws Exception
	{
		Main game=wire("Campaign", 5);
		Player player=game.model.getPlayer(1);
		// With no shields the first frame puts the player into "Destroyed"; shifting its last time
		// back 6000 lets the second frame end the player and the battle, with player 1 dead.
		player.shields=0;
		game.live();
		player.lastTime-=6000;
		game.live();
		assertSame("Campaign Over", game.model.getState());
		assertFalse(game.tila.checkAchievement("Complete Scenario 1"));
	}

	@Test
	public void campaignBattleThatAnEnemyEscapedCompletesNothing() throws Exception
	{
		Main game=wire("Campaign", 5);
		enter(game.model);
		// Searching by the first enemy's type returns that same enemy, since it stands first in
		// the list.
		Enemy escaper=placeEnemy(game.model, game.model.getEnemies().get(0).getIntType(), 100, 100);
		escaper.setBrain(new Brain(new Idea("Escape", null)));
		escaper.timer=0;
		// A timer of 0 and an earlier last time make the Escape order act on the next frame; the
		// escaped enemy is then expected to be no longer alive.
		escaper.lastTime-=1000;
		game.live();
		assertFalse(escaper.isAlive());
		endCampaignBattle(game);
		assertFalse(game.tila.checkAchievement("Complete Scenario 1"));
	}

	@Test
	public void achievementsAreSavedAndReappliedByTheNextStart() throws Exception
	{
		File file=File.createTempFile("achievements", null);
		file.delete();
		file.deleteOnExit();
		// The first start on a new path finds no file, so enemy 1 is locked.
		assertFalse(Main.wire(file.getPath(), "Special", 0, "Vega").model.isEnemyAvailable(1));
		// A Game start is expected to write the achievements file.
		Main.wire(file.getPath(), "Game", 0, "Vega");
		assertTrue(file.exists());
		Main game=Main.wire(file.getPath(), "Special", 0, "Vega");
		assertTrue(game.tila.checkAchievement("Start the Game"));
		// The third start reads the file back, and the reapplied achievement unlocks enemy 1.
		assertTrue(game.model.isEnemyAvailable(1));
	}

	@Test
	public void tacticalDisplayLocksAnEnemyAndAMissileIsLaunchedAtIt() throws Exception
	{
		Model model=wire("Game", 0).model;
		Player player=model.getPlayer(1);
		// Set directly, since a new Game gives missiles only once the bullseye achievement is
		// held.
		player.hasMissiles=true;
		enter(model);
		Enemy target=placeEnemy(model, 3, 30, 40);
		player.flipTacticalDisplay();
		for(int k=0; k<100; k++)
		{
			model.Live();
		}
		// 100 frames of the tactical display bring targeting to 100, the level at which Main draws
		// the box red.
		assertEquals(100, target.getTargeted());
		player.setShootMissile();
		model.Live();
		model.Live();
		Missile missile=null;
		for(Entity e:model.getAll())
		{
			if(e instanceof Missile)
			{
				missile=(Missile) e;
			}
		}
		assertSame(target, missile.getTarget());
		// Integer division by 1000 gives whole warheads; 4 are expected after this launch.
		assertEquals(4, player.getNumberOfWarheads()/1000);
	}

	@Test
	public void pauseHyperspaceChargesAndAPlayerWithoutShields() throws Exception
	{
		Model model=wire("Game", 0).model;
		Player player=model.getPlayer(1);

		model.togglePause();
		assertTrue(model.infoText().contains("Paused"));
		player.setRight();
		model.Live();
		// While paused, a right press leaves the player's xVector at 0.
		assertEquals(0f, player.xVector, 0f);
		model.togglePause();
		player.setRight();
		model.Live();
		assertTrue(player.xVector>0);

		assertEquals(0, player.getShieldRecharge());
		player.adjustWeaponCharge();
		model.Live();
		// A weapon charge step moves shield recharge from 0 to -1; a thruster step then a weapon
		// step bring it back to 0.
		assertEquals(-1, player.getShieldRecharge());
		player.adjustThrusterCharge();
		player.adjustWeaponCharge();
		model.Live();
		assertEquals(0, player.getShieldRecharge());

		model.setHyperSpace();
		model.setHyperSpace();
		for(int k=0; k<500; k++)
		{
			model.Live();
		}
		assertSame("Playing", model.getState());
		model.Live();
		// After two hyperspace calls the game stays "Playing" through 500 frames and is expected
		// to be over on the 501st.
		assertSame("Game Over", model.getState());

		model=wire("Game", 0).model;
		player=model.getPlayer(1);
		player.shields=0;
		model.Live();
		assertSame("Destroyed", player.getState());
		// Moving the last time back 6000 lets the next frame finish the destroyed player, which
		// ends a one-player Game.
		player.lastTime-=6000;
		model.Live();
		assertFalse(player.isAlive());
		assertSame("Game Over", model.getState());
	}
}
