/*
 * Keeps the whole game world and advances it one frame at a time. At construction it parses a text
 * asset file and PNG sprites into prototype enemies, waves, brains and explosions, which
 * getCopyOfEnemy later clones. Each Live call moves particles, checks collisions pairwise, lets
 * every entity act and turns entities marked "About to be destroyed" into explosion fragments. It
 * then steps a string state machine: Playing, Level end, Game Over, Special Over and Campaign
 * Over. Bullets, missiles and fragments made during a frame wait in additions and are merged into
 * allEntities after the update loop. The numberOfEnemies counter decides when a level ends.
 */
package peli;

import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Scanner;

import org.lwjgl.Sys;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.opengl.TextureLoader;
import org.newdawn.slick.util.Log;
import org.newdawn.slick.util.ResourceLoader;

public class Model {
	/**
	 * Player sprite atoms from player1.png; createNewPlayer gives each player its own copy.
	 */
	private ArrayList<ArrayList<Atom>> players;
	
	/**
	 * Scratch holder for the sprite of the section being parsed; only index 0 is read, and it is
	 * reset after each enemy blueprint is built.
	 */
	private ArrayList<ArrayList<Atom>> enemy;
	
	/**
	 * One prototype per parsed Enemy section; getCopyOfEnemy, unLockEnemy and isEnemyAvailable
	 * look entries up by type.
	 */
	private ArrayList<Enemy> enemyBluePrints;

	private ArrayList<Bullet> bulletBluePrints;
	private ArrayList<Enemy> enemiesList;
	
	/**
	 * Entities created while allEntities is being iterated are queued here and merged at the front
	 * of allEntities at the end of the Playing branch of Live.
	 */
	private ArrayList<Entity> additions;
	
	private ArrayList<Wave> waves;
	
	/**
	 * Template for the bullseye label; addMassToExplosion places it and queues a copy.
	 */
	private Entity labelBullseye;
	
	/**
	 * Refilled by prepareNewLevel and shown by getLevelEndInText.
	 */
	private ArrayList<String> achievements;
	
	ArrayList<Entity> allEntities;
	
	/**
	 * Free particles: stars carry temperature -1 and are recycled, sparks carry a positive
	 * temperature that counts down to removal.
	 */
	private ArrayList<Atom> residue; 
	
	private Player player1;
	
	private Player player2;
	
	/**
	 * Incremented once per explosion fragment and decremented when a dead "Enemy" or "Havittaja"
	 * entity is removed. Live ends the level when it reaches zero in Playing.
	 */
	private int numberOfEnemies;
	
	private int level =0;
	
	private Gamestate tila;
	
	private Level taso;
	
	/**
	 * lastTime is refreshed every Playing frame but frozen during Level end, so delta then
	 * measures time spent in Level end; the 6000 and 3000 thresholds rely on this.
	 */
	private long lastTime;
	private long delta;
	
	
	
	/**
	 * Counts hits where both entities share the same middle x and one is a bullet; newGame resets
	 * it.
	 */
	private int numberOfMiddleShotsInPlay=0;
	
	
	private boolean entityEnd;
	
	private boolean waveEnd;
	
	/**
	 * String state compared with ==, so only the literals used in this class match.
	 */
	private String state;
	
	private String mode;
	
	private Random rand;
	
	long time;
	private String creature;
	
	int rivi;
	
	/**
	 * Play-area size in world units: screen size divided by zoom, e.g. 800 by 600 at zoom 4 gives
	 * 200 by 150.
	 */
	private int xsize;
	
	private int ysize;
	
	private int zoomlevel;

	private boolean pause;
	
	public boolean levelNotClear;
	
	
	/**
	 * Two-step hyperspace: setHyperSpace primes, then confirms; hyperspaceTimer counts Live calls
	 * down from 500.
	 */
	private boolean hyperspacePrimed;
	private boolean hyperspaceConfirmed;
	private int hyperspaceTimer;
	
	double laskuri=0;
	long deltat;
	private boolean waveBegin;
	private int waveMinLevel;
	private int waveInitialAmount;
	private float waveIncreaseAmount;
	private int waveSkipLevelsDivisable;
	private int waveMaxLevel;
	private float explosionMD;
	private int explosionflameMultiplier;
	private int explosionTemp;
	private int explosionMassMult;
	private int explosionRndFactorial;
	private int explosionintBetweenFlames;
	private int explosionTimeToLive;
	/**
	 * Largest pixel coordinates of the last loaded PNG, used to centre its atoms.
	 */
	private int suurinX;
	private int  suurinY;
	private ArrayList<Integer> waveXDiff;
	private ArrayList<Integer> waveYDiff;
	private Brain brain;
	private Explosion explosion;
	private int waveType;
	private boolean entityBegin;
	private ArrayList<Integer> waveEnemies;
	public boolean canHaveMissiles;
	private boolean brainBegin;
	private boolean brainEnd;
	private ArrayList<Brain> brainBluePrints;
	private int brainType;
	private boolean noDefaultWave;
	private boolean explosionBegin;
	private boolean explosionEnd;
	private float explosionStcFactorial;
	private HashMap<Integer, Explosion> explosionBluePrints;
	private int explosionNumber;
	private int entityExplosion;
	/**
	 * Maps an enemy type to the explosion blueprint number from its "explosion type" line;
	 * getExplosion reads it.
	 */
	private HashMap<Integer, Integer> entitiesAndExplosions;
	private float entitySpeed;
	private int entityShields;
	
	/**
	 * x and y are screen pixels. The order of steps matters: xsize is needed by createStarfield
	 * for rand.nextInt, so it must be positive. acquireAssets creates waves, which
	 * checkNeedForDefaultWave then iterates.
	 */
	Model(int x, int y, int zoom, Gamestate gstate)
	{
		tila= gstate;
		canHaveMissiles = false;
		enemyBluePrints = new ArrayList<Enemy>();
		enemiesList = new ArrayList<Enemy>();
		entityEnd = false;
		waveEnd = false;
		this.creature = new String();
		this.rand = new Random();
		this.pause = false;
		this.deltat=0;
		additions = new ArrayList<Entity>();
		achievements = new ArrayList<String>();
		allEntities = new ArrayList<Entity>();
		residue = new ArrayList<Atom>();
		waveEnemies = new ArrayList<Integer>();
		brainBluePrints = new ArrayList<Brain>();
		explosionBluePrints = new HashMap<Integer, Explosion>();
		entitiesAndExplosions = new HashMap<Integer, Integer>();
		labelBullseye = new Entity();
				
		
		
		xsize= x/zoom;
		ysize =y/zoom;
		this.zoomlevel=zoom;
		acquireAssets();
		
		checkNeedForDefaultWave();
		createStarfield();
		mode= new String();
		state = "Playing";
		this.lastTime= Sys.getTime();
	}
	
		private void createStarfield() {
			for(int j=0; j<20; j++)
				addStarToResidue();
			
		}

		/**
		 * Spawns a star at a random x on the top row with a downward speed in [0, 0.5). Brightness
		 * follows speed, so a random 0.8 gives yVector 0.4 and grey level 101. Temperature -1
		 * marks it for recycling in checkResidue.
		 */
		private void addStarToResidue()
		{
			float speed = rand.nextFloat();
			Atom a = new Atom(rand.nextInt(xsize), 0, 99, 0,speed/2, -1);
			byte c = (byte) (speed*127);
			a.color= new byte[]{c, c, c};
			residue.add(a);
		}
		

		/**
		 * Gives every enemy type that allows a default wave but appears in no parsed wave one
		 * shared default wave. Example: blueprints of types 1, 2 and 3 and one wave listing 2
		 * leave [1, 3]. Those get zero offsets, minLevel 1, maxLevel 0, 6 enemies, increase 1.0
		 * and skip divisor 5.
		 */
		public void checkNeedForDefaultWave()
		{
			ArrayList<Integer> enemiesWithWaves = new ArrayList<Integer>();
			for(int apu=0; apu<enemyBluePrints.size(); apu++)
			{
				if(enemyBluePrints.get(apu).noDefaultWave==false)
				{
					enemiesWithWaves.add(enemyBluePrints.get(apu).getIntType());
				}

			}
			enemiesWithWaves.trimToSize();
			for(Wave w : waves)
			{
				for(int t : w.enemys)
				{
					// The cast makes remove match by value and drop one occurrence, not treat t as
					// an index.
					enemiesWithWaves.remove((Integer)t);
				}
			}
			if(enemiesWithWaves.size()>0)
			{
				int[] k = new int[enemiesWithWaves.size()];
				int[] xDif = new int[enemiesWithWaves.size()];
				int[] yDif =new int[enemiesWithWaves.size()];
				for(int apu=0; apu<enemiesWithWaves.size(); apu++)
				{
					k[apu] = enemiesWithWaves.get(apu);
				}
				Wave defaultWave = new Wave(k, xDif, yDif, 1, 0, 6, 1.0f, 5, this);
				waves.add(defaultWave);
				return;
			}
		}



		public ArrayList<Enemy> getEnemies()
		{
			return enemiesList;
		}
		
		public ArrayList<Atom> getResidue()
		{
			return residue;
		}
		
		public int getLevel()
		{
			return this.level;
		}
	
		public Player getPlayer(int p)
		{
			if(p==1)
				return player1;
			else
				return player2;
		}

		public int getNumberOfEnemies()
		{
			return this.numberOfEnemies;
		}
		
		/**
		 * Each entity in allEntities gets the same toggle, so entities follow the model's pause
		 * flag.
		 */
		public void togglePause()
		{
			if(this.pause==true)
				this.pause = false;
			else
				this.pause = true;
			
			for(Entity e : this.allEntities)
			{
				e.togglePause();
			}
		}

		public ArrayList<Entity> getAll()
		{
			return this.allEntities;
		}
		
		public String getMode()
		{
			return this.mode;
		}


		public void addToResidue(Atom a) {
			residue.add(a);
			
		}

		/**
		 * Resets per-game state, then builds the world by mode: "Game" and "twoPlayer" create
		 * player 1, "ninjaMode" creates a player via createNewPlayer(2), and "twoPlayer" also
		 * creates player 2. "Special" and "Campaign" take enemies from the Level built from waves,
		 * using str as selector or amount. Only the three player modes call prepareNewLevel, which
		 * raises level from 0 to 1.
		 */
		public void newGame(String mode, int str)
		{
			this.hyperspaceConfirmed=false;
			this.hyperspacePrimed=false;
			this.hyperspaceTimer=500;
			this.mode = mode;
			this.pause= false;
			this.allEntities.clear();
			this.enemiesList.clear();
			this.additions.clear();
			this.level =0;
			this.numberOfMiddleShotsInPlay=0;
			taso = new Level(waves);
		    if(mode=="Game" || mode =="twoPlayer")
		    {
		    	player1 = createNewPlayer(1);
		    	if(tila.checkAchievement("20 Bullseyes in one game")==true)
		    		player1.hasMissiles= true;
		    }
		    if(mode=="Special")
		    {
		    	this.enemiesList.addAll(taso.getSpecial(str));
		    	this.allEntities.addAll(enemiesList);
		    	this.numberOfEnemies = this.enemiesList.size();
		    }
		    if(mode=="ninjaMode")
		    {
		    	player1 = createNewPlayer(2);
		    }
		    if(mode=="twoPlayer")
		    {
		    	player2 = createNewPlayer(0);
		    }
		    if(mode=="Campaign")
		    {
		    	this.enemiesList.addAll(taso.getEnemiesAmount(str));
		    	this.allEntities.addAll(enemiesList);
		    	// Campaign sets the counter to the requested amount rather than the list size.
		    	this.numberOfEnemies = str;
		    }
		   
		    if(mode=="Game" || mode == "twoPlayer" || mode =="ninjaMode")
		    	this.prepareNewLevel();
		    
		    
		    this.state = "Playing";
		    this.lastTime=Sys.getTime();
		}


		/**
		 * Turns a destroyed entity into flameMultiplier fragment enemies that explode one after
		 * another. A middle shot first enlarges the entity's own explosion: flames times 5, mass
		 * times 2, and dampening divided by 0.97. Each fragment holds the current frame's atoms
		 * repeated massMplr times, jittered by [0,1) in x and y. Roughly one atom in five
		 * sparkles, since nextInt(5)>3 only for 4. Example: 1 flame, a middle shot, mass 3 and 20
		 * atoms give 5 fragments of 120 atoms each.
		 */
		public void addMassToExplosion(Entity e)
		{
			Random r = new Random();
			
			
			
			
			ArrayList<Atom[][]> atomit = new ArrayList<Atom[][]>();
			
			if(e.middleShot==true)
			{
				e.boom.flameMultiplier= e.boom.flameMultiplier*5;
				e.boom.massMultiplier = e.boom.massMultiplier*2;
				e.boom.massDampening= (float) (e.boom.massDampening/0.97);
				this.labelBullseye.middle.x=e.middle.x;
				this.labelBullseye.middle.y=e.middle.y;	
				this.labelBullseye.state="Label";
				this.labelBullseye.lastTime=Sys.getTime();
			}
			int massMplr = e.boom.getMassMultiplier();
			
				
				for(int k=0; k<e.boom.flameMultiplier; k++)
				{
					// Sized from getRep().length while the loop below reads rep[current], so these
					// must have the same length.
					Atom[][] al = new Atom[1][e.getRep().length*massMplr];
					int laskuri=0;
					for (int j=0; j<massMplr; j++)
						for (Atom a : e.rep[e.current])
						{
							al[0][laskuri]= new Atom(a.x_coord+r.nextFloat(), a.y_coord+r.nextFloat(), a.material, a.xVector, a.yVector, a.temperature);
							if(r.nextInt(5)>3)
								al[0][laskuri].sparkle=true;
							laskuri++;
						}
					atomit.add(al);
				}
				
			
			
			for(int j=0; j<e.boom.flameMultiplier; j++)
			{
				// Fragment j starts with timer j times intervalBetweenFlames, which staggers the
				// flames. Each fragment raises numberOfEnemies, so the level cannot end while
				// fragments remain.
				Enemy addition = new Enemy(e.middle.x, e.middle.y, j*e.boom.intervalBetweenFlames, this, 33, true);
				addition.boom=e.boom.copyMe();
				addition.setRep(atomit.get(j));
				addition.currentOrder = new Idea("Explode", null);
				addition.delta=e.delta;
				this.additions.add(addition);
				this.numberOfEnemies++;
			}
			if(e.middleShot==true)
			{
				additions.add(copyEntity(labelBullseye));
			}
		}
		
		
		/**
		 * Makes a new Entity and a new atom array, but the Atom objects and boom stay shared with
		 * the source.
		 */
		private Entity copyEntity(Entity e) {
			Entity palautus = new Entity();
			palautus.checkCollisions=e.checkCollisions;
			palautus.timer=e.timer;
			palautus.state =e.state;
			palautus.lastTime = e.lastTime;
			palautus.boom = e.boom;
			palautus.middle.x=e.middle.x;
			palautus.middle.y = e.middle.y;
			
					Atom[][] a = new Atom[1][e.getRep().length];
					for(int p=0; p< e.getRep().length; p++)
					{
						a[0][p]= e.getRep()[p];
					}
					palautus.setRep(a);
					return palautus;

			
		}

		
		public void decreaseEnemyCount()
		{
			this.numberOfEnemies--;
		}

		private void checkAchievements() {
			
			this.tila.checkForAchievements();
			
		}
		public void setPlayer(int p, Player pl)
		{
			if(p==1)
				player1 = pl;
			else player2=pl;
		}

		
		/**
		 * Returns at once while paused, leaving lastTime untouched. In Playing, collisions run
		 * before entities act. An entity that reports "About to be destroyed" explodes once and is
		 * set to "Destroyed" so it does not explode again. Queued additions merge only after the
		 * for-each loop, because adding to allEntities during it would fail.
		 */
		public void Live()
		{
			if(this.pause==true)
				return;
			// Computed before any state check, so Level end and getLevelEndInText see time since
			// the level ended.
			this.delta = Sys.getTime() - this.lastTime;
			if(this.state == "Playing" )
			{
				checkAllCollisions();
				checkResidue();

				for(Entity b : allEntities)
				{

					b.Live();
					
					if(b.state=="About to be destroyed")
					{
						addMassToExplosion(b);
						b.setState("Destroyed");
					}
				}
				if(this.additions.size()>0)
				{
					allEntities.addAll(0, this.additions);
					this.additions.clear();
				}

				this.lastTime=Sys.getTime();
			}
			
			
			// A primed jump that is not confirmed within 500 calls is cancelled.
			if(this.hyperspacePrimed==true && this.hyperspaceConfirmed==false)
			{
				this.hyperspaceTimer--;
				if(this.hyperspaceTimer<0)
				{
					this.hyperspaceTimer=500;
					this.hyperspacePrimed=false;
				}
			}
			
			// A confirmed jump ends the game after 500 calls, and the early return below then
			// keeps Game Over in place.
			if(this.hyperspaceConfirmed==true)
			{
				this.hyperspaceTimer--;
				if(this.hyperspaceTimer < 0)
				{
					this.hyperspaceTimer=500;
					this.state="Game Over";
				}
			}
			
			// Medals are checked once, on entry to Level end; lastTime is then frozen so delta
			// measures the pause.
			if((this.numberOfEnemies == 0) && this.state=="Playing")
				{
					this.state="Level end";
					checkMedalsAndUpgrades();
					this.lastTime=Sys.getTime();
				}
		
			if(this.state =="Level end")
				{
					
					// For 6000 ticks only the players act; then Special and Campaign finish, and
					// other modes start the next level.
					if(delta > 6000)
					{
						if(mode=="Special")
							this.state = "Special Over";
						else
						if(mode=="Campaign")
							this.state = "Campaign Over";
						else
						{
							this.prepareNewLevel();
						}
					}
					else
					{
						this.player1.Live();
						if(this.mode=="twoPlayer")
							this.player2.Live();
					}
				}
			
			// Game Over holds only when no player is alive or a jump was confirmed. A living
			// player 1, or in twoPlayer a living player 2, switches the state back to Playing.
			if(this.state=="Game Over")
				{
				
					if(mode=="Special")
						this.state= "Special Over";
					if(mode== "Campaign")
						this.state = "Campaign Over";
					if(this.hyperspaceConfirmed==true)
						return;
					if(player1.isAlive()==true)
						this.state="Playing";
					if(mode=="twoPlayer")
						if(player2.isAlive()==true)
							this.state="Playing";
				}
	}
		
		

		
		

		/**
		 * Moves each particle by its vector. Sparks lose 10 temperature per call, so one starting
		 * at 1500 lasts about 150 calls. A star that passes the bottom is replaced at the top,
		 * which keeps the count at 20. After each removal p is decremented so the next element is
		 * not skipped.
		 */
		private void checkResidue() {
			for(int p=0; p<residue.size(); p++)
			{
				Atom a = residue.get(p);
				a.x_coord+=a.getXVector();
				a.y_coord+=a.getYVector();
				if(a.temperature!=-1)
				{
					if(a.temperature<=0)
					{
						residue.remove(p);
						p--;
					}
					else
					{
						a.temperature-=10;
					}
				}
					else
					{
						if(a.y_coord>ysize)
							{
							residue.remove(p);
							p--;
							this.addStarToResidue();
							}
					}
				
			}
		}


		/**
		 * allEntities is not cleared, so players and leftover entities carry over into the new
		 * level.
		 */
		private void prepareNewLevel() {
			this.enemiesList.clear();
			this.levelNotClear=false;
			
			this.state= "Playing";
			this.level++;

			this.achievements.clear();
			this.achievements.addAll(this.tila.checkForAchievements());
			this.enemiesList.addAll(taso.getEnemies(level));
			this.enemiesList.ensureCapacity(enemiesList.size()+10);
			// countEnemies skips indestructible enemies, so a level can end while they remain.
			this.numberOfEnemies= countEnemies();
			this.allEntities.addAll(enemiesList);
			this.allEntities.ensureCapacity(allEntities.size()+20);
			
			lastTime=Sys.getTime();
		}


		/**
		 * Missiles need both the "Consistent Awesome Accuracy!" medal and canHaveMissiles.
		 */
		private void checkMedalsAndUpgrades() {
			
			player1.checkForMedals(mode);
			if(mode=="twoPlayer")
				player2.checkForMedals(mode);
			if(player1.getMedals().contains("Consistent Awesome Accuracy!"))
				if(canHaveMissiles==true)
					player1.hasMissiles=true;
			

			
		}

		public String getState()
		{
			return state;
		}
		public void setState(String s)
		{
			this.state = s;
		}








		/**
		 * Builds a 3 by 3 grey block centred on its origin, placed at (100,100). It hurts enemies
		 * only, has shields -1 and speed 0.5, and is owned by player 1. It goes straight into
		 * allEntities, so it must not be called while Live is iterating that list.
		 */
		public void createDrone() {
			Atom[][] atoms = new Atom[1][9];
			byte[] col = new byte[] {127,127, 127};
			atoms[0][0]= new Atom(-1,-1,1, col);
			atoms[0][1]= new Atom(0,-1,1,col);
			atoms[0][2]= new Atom(1, -1,1, col);
			atoms[0][3]= new Atom(-1,0,1,col);
			atoms[0][4]= new Atom(0,0,1,col);
			atoms[0][5]= new Atom(1,0,1,col);
			atoms[0][6]= new Atom(-1,1,1,col);
			atoms[0][7]= new Atom(0,1,1,col);
			atoms[0][8]= new Atom(1,1,1,col);
			Bullet drone = new Bullet(100, 100,"Drone", new Point (100, 100), xsize, ysize, player1);
			drone.setRep(atoms);
			drone.deadlyToPlayer=false;
			drone.deadlyToEnemies=true;
			drone.speed= 0.5f;
			drone.originator=player1;
			drone.shields=-1;
			drone.state="Moving";
			drone.setAlive(true);
			this.allEntities.add(drone);
			
		}

		/**
		 * The target is the chosen player's middle; in ninjaMode it is a random point from 10
		 * below to 9 above the shooter's x and y. Type 63452 makes an "Enemy Laser" with an empty
		 * target point; any other type makes "Enemy Bullet2". Both go through additions.
		 */
		public void addEnemyBullet(int x, int y, int t, Entity orig) {

			Point m;
			if(mode=="ninjaMode")
				m = new Point(rand.nextInt(20)-10+x, rand.nextInt(20)-10+y);
			else
				m=choosePlayer().middle;
			if(t==63452)
			{
				Bullet eb = new Bullet(x,y,"Enemy Laser", new Point(), xsize, ysize, orig);
				additions.add(eb);
			}
			else
			{
				Bullet eb = new Bullet(x,y,"Enemy Bullet2", m, xsize, ysize, orig);
				additions.add(eb);
			}
		}

		
		
		/**
		 * Player 2 is chosen only when present, alive and the current delta is even; otherwise
		 * player 1.
		 */
		private Player choosePlayer() {
			if(this.player2!=null && delta % 2==0 && player2.isAlive()==true)
				return player2;
			return player1;
		}

		/**
		 * b 1 and b 2 pick a bullet kind; "Player1" gets Bullet1 or Bullet2, any other player type
		 * gets Bullet3 or Bullet4. The target is straight up at the shooter's x. Other b values
		 * add nothing.
		 */
		public void addBullet(int b, Player p)
		{
			if(b==1)
			{
				Bullet bullet;
				if(p.type=="Player1")
				{
					bullet = new Bullet(p.middle.x, p.middle.y, "Bullet1", new Point(p.middle.x, 0), xsize, ysize, p);
				}
				else
				{
					bullet = new Bullet(p.middle.x, p.middle.y, "Bullet3", new Point(p.middle.x,0), xsize, ysize,p);
				}
				additions.add(bullet);
			}
			if(b==2)
			{
				Bullet bullet;
				if(p.type=="Player1")
				{
				bullet = new Bullet(p.middle.x, p.middle.y,"Bullet2", new Point(p.middle.x, 0), xsize, ysize, p);
				}
				else
					{
					bullet = new Bullet(p.middle.x, p.middle.y,"Bullet4", new Point(p.middle.x,0), xsize, ysize,p);
					}
				additions.add(bullet);
			}
		}

		/**
		 * Checks each unordered pair once, since j starts after k. A dead entity that is not a
		 * player is removed here, and k is decremented so the next entity is not skipped. Removal
		 * also updates the enemy count or frees a missile's target.
		 */
		public void checkAllCollisions()
		{
			
			for(int k=0; k<allEntities.size(); k++)
				{
					Entity e = allEntities.get(k);
					if(e.isAlive() || e.type=="Player1" || e.type=="Player2")
						{
						
						for(int j=k+1; j<allEntities.size(); j++)
							{
								Entity ee = allEntities.get(j);
								if(allIsWell(e, ee))
									{
									// Each atom of ee is tested in world coordinates against e.
									// Scanning stops at the first atom whose material is 0, and
									// the break after a hit limits each pair to one hit per call.
									for(Atom a : ee.getRep())
									{

										if(a.material==0)
											break;
										if(e.didItHit(a.getX()+ee.middle.x, a.getY()+ee.middle.y)==true)
										{
											createSparks(a.getX(), a.getY(), ee.middle);
											if (e.middle.x==ee.middle.x)
											{
												if(e.isBullet || ee.isBullet)
												{
													numberOfMiddleShotsInPlay++;
												}
										}
											

											
											e.youWereHit(ee, true);
											ee.youWereHit(e, false);
											// Points assume the destroyed side is an Enemy and the
											// killer is either a Bullet, credited to its
											// originator, or a Player.
											if (e.shields<=0)
											{
												if(ee.deadlyToEnemies==true && e.isBullet==false)
												{
													if(ee.isBullet)
													{
														updatePoints(((Bullet) ee).getOriginator(), ((Enemy)e).points);
													}
													else
													{
														updatePoints(ee, ((Enemy)e).points);
													}
												}
											}
											if (ee.shields<=0)
											{
												if(e.deadlyToEnemies==true && ee.isBullet==false) 
												{
													if(e.isBullet)
													{
														updatePoints(((Bullet) e).getOriginator(), ((Enemy)ee).points);
													}
													else
													{
														updatePoints(e, ((Enemy)ee).points);
													}
												}
											}
											// Bullet1 hits feed player 1's accuracy stats and
											// Bullet3 hits player 2's.
											if(e.type=="Bullet1" || ee.type=="Bullet1")
											{
												this.player1.addShot2Amount();
												this.player1.howManyHits++;
											}
											if(e.type=="Bullet3" || ee.type =="Bullet3")
											{
												this.player2.addShot2Amount();
												this.player2.howManyHits++;
											}
											break;
										}
									}
									
								}
							}
						}
					else
					{
						if((e.type=="Enemy") || (e.type=="Havittaja"))
						{
							this.numberOfEnemies--;
							this.enemiesList.remove(e);
						}
						if((e.type=="Missile1") || (e.type=="Missile2"))
						{
							removeTargetStatus(e);
						}
						
						allEntities.remove(e);
						k--;				
					}
				}

		}

		/**
		 * Emits 10 sparks at the hit point, each moving away from the target's middle on both
		 * axes. Example: x=-3, y=2 gives an x speed in (-0.5, 0] and a y speed in [0, 0.5).
		 */
		private void createSparks(float x, float y, Point middle) {

			int xx=2;
			int yy=2;
			if(x<0)
				xx=-2;
			if(y<0)
				yy=-2;
			
			for(int j=0; j<10; j++)
				this.addToResidue(new Atom(middle.x+x, middle.y+y, 77, rand.nextFloat()/(xx), rand.nextFloat()/(yy), 1500));
			
		}

		public int getNumberOfMiddleShotsInPlay() {
			
			return numberOfMiddleShotsInPlay;
		}

		public boolean closeEnough(int x, int y, int threshold)
		{
			return false;
		}
		
		/**
		 * Rejects pairs when either side is destroyed or dormant, or when both are deadly to the
		 * same side. A player bullet and an enemy bullet also pass through each other. Pairs that
		 * survive collide only if both have checkCollisions set.
		 */
		public boolean allIsWell(Entity e, Entity ee)
		{
			if(e.state == "Destroyed" || e.state=="Dormant" || ee.state=="Destroyed" || ee.state=="Dormant")
				return false;
			// far-apart pairs are skipped unless a laser is involved or either entity is near the screen edge
			if(ee.xx - e.xx > 20 || ee.yy - e.yy > 20 || e.xx - ee.xx > 20 || e.yy - ee.yy > 20)
				{
				// Beyond 20 units apart on either axis, a pair is still checked when either side
				// is an "Enemy Laser" or lies within 10 units of an edge.
				if(e.type!="Enemy Laser" && ee.type!="Enemy Laser")
					if(!((ee.xx + 10>this.xsize) || (ee.xx - 10<0) || (ee.yy + 10>ysize) || ee.yy - 10<0 || (e.xx +10>this.xsize) || (e.xx -10<0) || (e.yy +10>ysize) || e.yy -10<0))
						return false;
				}
			
			if(ee.deadlyToEnemies==true && e.deadlyToEnemies ==true)
				return false;
			if(ee.deadlyToPlayer==true && e.deadlyToPlayer==true)
				return false;
			if(ee.isBullet == true && ee.deadlyToPlayer == true && e.isBullet ==true && e.deadlyToEnemies==true)
				return false;
			if(e.isBullet == true && e.deadlyToPlayer == true && ee.isBullet ==true && ee.deadlyToEnemies==true)
				return false;
			if((e.checkCollisions==true) && (ee.checkCollisions ==true))
				return true;
			else
				return false;
		}

		/**
		 * Indestructible enemies are not counted, so the level-end counter ignores them.
		 */
		public int countEnemies()
		{
			int palautus =0;
			for(Enemy e : enemiesList)
			{
				if(e.indestructable==false)
					palautus++;
			}	
			return palautus;
		}
		public int getXsize()
		{
			return this.xsize;
		}
		public int getYsize()
		{
		return this.ysize;
		}
		public int getZoomLevel()
		{
			return this.zoomlevel;
		}

		/**
		 * Collections must exist before parsing "assets". The bullseye template is then loaded and
		 * kept out of play: state Destroyed, no collisions, and a 3000 time to live for its label.
		 */
		private void acquireAssets() {
			this.noDefaultWave=false;
			this.waves = new ArrayList<Wave>();
			this.waveXDiff = new ArrayList<Integer>();
			this.waveYDiff = new ArrayList<Integer>();
			this.players = new ArrayList<ArrayList<Atom>>();
			this.enemy =new ArrayList<ArrayList<Atom>>();
			enemy.add(new ArrayList<Atom>());
			acquireAssets("assets");
			ArrayList<ArrayList<Atom>> aa = acquirePNGAssets("Assets/Official/bullseye.png");
			Atom[][] a = new Atom[1][aa.get(0).size()];
			for(int p=0; p<aa.get(0).size(); p++)
				a[0][p]= aa.get(0).get(p);
			labelBullseye.setRep(a);
			labelBullseye.checkCollisions=false;
			labelBullseye.setState("Destroyed");
			labelBullseye.boom.timeToLive=3000;
		}
		
		
		/**
		 * Only lines between "Assets begin" and "Assets end" reach processAssets. Section flags
		 * are checked after each line, so a closed Enemy section becomes a blueprint and a closed
		 * Wave becomes a Wave. A finished Brain is stored. A missing "Assets end" makes nextLine
		 * throw NoSuchElementException; only FileNotFoundException is caught.
		 */
		public void acquireAssets(String file)
		{
			try 
			{
				Scanner scanner = new Scanner(new FileReader("Assets/Official/"+file));
				String line;
				rivi=0;
				while(scanner.hasNextLine())
				{
					line = scanner.nextLine();
					
					if(line.equals("Assets begin")) 
					{
						line = scanner.nextLine();
						
						while(!line.equals("Assets end"))
						{
							processAssets(line);
							line = scanner.nextLine();

							if(creature != "Player1" && entityEnd==true)
							{
								Atom[][] a = new Atom[1][enemy.get(0).size()];
								for (int p=0; p<enemy.get(0).size(); p++)
									a[0][p]=enemy.get(0).get(p);
								Enemy e;
								
								// creature holds the text after "## Enemy ", which must parse as
								// an int.
								e = new Enemy(0.0, 0.0, 0, this, Integer.parseInt(creature), this.noDefaultWave);
							
								e.setRep(a);
								e.speed=this.entitySpeed;
								e.shields=this.entityShields;
								this.enemyBluePrints.add(e);
								this.entityEnd = false;
								enemy.clear();
								enemy.add(new ArrayList<Atom>());
							}
							if(this.waveEnd==true)
							{
								waveEnemies.trimToSize();
								int[] e = new int[waveEnemies.size()];
								// Offsets sit between consecutive enemies, so a wave of 3 enemies
								// reads 2 x and 2 y differences. A wave with no enemies would give
								// a negative array size.
								int[] xDif = new int[waveEnemies.size()-1];
								int[] yDif = new int[waveEnemies.size()-1];
								for(int p=0; p<waveEnemies.size(); p++)
									e[p] = waveEnemies.get(p);
								for(int p=0; p<waveEnemies.size()-1; p++)
									xDif[p]=waveXDiff.get(p);
								for(int p=0; p<waveEnemies.size()-1; p++)
									yDif[p]=waveYDiff.get(p);
	
								waves.add(new Wave (e, xDif, yDif, this.waveMinLevel, this.waveMaxLevel, this.waveInitialAmount, this.waveIncreaseAmount, this.waveSkipLevelsDivisable, this));
								this.waveEnd=false;
							}
							if(this.brainEnd==true)
							{
								brainBluePrints.add(brain);
								brainEnd=false;
							}
						}
						rivi=0;
						}
				}
				scanner.close();
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			
		}


		/**
		 * Returns a copy of the first brain stored for the type. Otherwise it returns a fresh
		 * brain with one "First move" order to (0,100).
		 */
		private Brain getBrain(int type) {
			for(Brain b : this.brainBluePrints)
			{
				if(b.enemyType==type)
					return b.copyMe();
			}
			return new Brain(new Idea("First move", new Point(0, 100)));
		}

		/**
		 * Handles one line of the asset block, driven by begin flags that header lines set. A
		 * blank line closes the open section, checked in the order entity, wave, explosion. Values
		 * are read at fixed offsets, so each key must be followed by exactly the separator the
		 * offsets expect. Example: "## Wave 4" yields type 4 from substring(8).
		 */
		public void processAssets(String s) {
			
			if(s.matches("^## Enemy.*") || s.matches("^## Player1.*"))
			{
				this.entityBegin=true;
				this.noDefaultWave=false;
				this.entityExplosion=0;
				this.entitySpeed= 0.7f;
				this.entityShields=1000;
					
				// A Player1 header does not return, so the entity block below runs for it too.
				if(s.substring(3).matches("Player1"))
					{
					creature = "Player1";
					}
				else
					{
					creature = s.substring(9);
					rivi=0;
					return;
					}
			}
			if(s.matches("^## Explosion.*"))
			{
				explosionMD=0.85f;
				explosionflameMultiplier=1;
				explosionTemp=1;
				explosionMassMult=3;
				explosionStcFactorial = 0.4f;
				explosionRndFactorial = 14;
				explosionintBetweenFlames = 50;
				explosionTimeToLive = 3000;
				this.explosionBegin=true;
				this.explosionNumber = Integer.parseInt(s.substring(13).trim());
				return;
			}
			if(s.matches("^## Wave.*"))
			{
				waveXDiff.clear();
				waveYDiff.clear();
				waveEnemies.clear();
				this.waveBegin=true;
				waveType= Integer.parseInt(s.substring(8));
				return;
			}
			if(s.matches("^## Brain.*"))
			{
				brain = new Brain();
				this.brainBegin=true;
				return;
			}
			if(s.matches("Brain end"))
			{
				brainEnd=true;
				this.brainBegin=false;
				return;
			}
			// Closing an Enemy section records its explosion type, which getExplosion later needs
			// for that enemy type.
			if(entityBegin==true && s.matches(""))
			{
				this.entityEnd=true;
				this.entityBegin=false;
				if(creature != "Player1")
				{
					entitiesAndExplosions.put(Integer.parseInt(creature), entityExplosion);
				}
				return;
			}
			if(this.waveBegin==true && s.matches(""))
			{
				this.waveEnd=true;
				this.waveBegin=false;
				return;
			}
			// This branch does not return; the blank line then matches nothing below.
			if(this.explosionBegin==true && s.matches(""))
			{
				this.explosionEnd=true;
				explosionBegin=false;
				explosion = new Explosion(explosionMD, explosionTemp, explosionMassMult, explosionRndFactorial, 
								explosionStcFactorial, explosionflameMultiplier, explosionintBetweenFlames, explosionTimeToLive);
				this.explosionBluePrints.put(explosionNumber, explosion);
			}
			// While a brain is open, orders are appended in file order and the line goes no
			// further. "Move" excludes "Move to first place", since both patterns match that line.
			if(brainBegin==true)
			{
				if(s.matches("enemy.*"))
					brain.enemyType= Integer.parseInt(s.substring(7).trim());
				if(s.matches("Random.*"))
					brain.addOrder(new Idea("Random", null));

				if(s.matches("First move.*"))
					{
					String[] apu = s.substring(11).split(",");
					brain.addOrder(new Idea("First move", new Point(Integer.parseInt(apu[0].trim()), Integer.parseInt(apu[1].trim()))));
					}
				
				if(s.matches("Move.*") && !(s.matches("Move to first place.*")))
				{
					String[] apu = s.substring(5).split(",");
					brain.addOrder(new Idea("Move", new Point(Integer.parseInt(apu[0].trim()), Integer.parseInt(apu[1].trim()))));	
				}
				
				if(s.matches("Move to first place.*"))
				{
					String[] apu = s.substring(20).split(",");
					brain.addOrder(new Idea("Move to first place", new Point(Integer.parseInt(apu[0].trim()), Integer.parseInt(apu[1].trim()))));	
				}

				if(s.matches("Change speed.*"))
				{
					brain.addOrder(new Idea("Change speed",Float.parseFloat(s.substring(13).trim())));	
				}
				
				if(s.matches("Shoot.*"))
					{
					brain.addOrder(new Idea("Shoot", null));
					}
				
				if(s.matches("Follow player.*"))
					brain.addOrder(new Idea("Follow player", null));

				if(s.matches("Fade in.*"))
				{
					brain.addOrder(new Idea("Fade in", Integer.parseInt(s.substring(8).trim())));	
				}

				if(s.matches("Wait.*"))
				{
					brain.addOrder(new Idea("Wait", Integer.parseInt(s.substring(6))));	
				}

				if(s.matches("Fade out.*"))
				{
					brain.addOrder(new Idea("Fade out", Integer.parseInt(s.substring(9).trim())));	
				}
				if(s.matches("Escape.*"))
				{
					brain.addOrder(new Idea("Escape", null));
				}
				return;
			}
			if(this.waveBegin==true)
				{
				if(s.matches("enemies.*"))
					waveEnemies.add(Integer.parseInt(s.substring(10).trim()));
				if(s.matches("x difference.*"))
					waveXDiff.add(Integer.parseInt(s.substring(15).trim()));
				if(s.matches("y difference.*"))
					waveYDiff.add(Integer.parseInt(s.substring(15).trim()));
				if(s.matches("minLevel.*"))
					this.waveMinLevel = Integer.parseInt(s.substring(11).trim());
				if(s.matches("maxLevel.*"))
					this.waveMaxLevel = Integer.parseInt(s.substring(11).trim());
				if(s.matches("initialAmount.*"))
					this.waveInitialAmount = Integer.parseInt(s.substring(16).trim());
				if(s.matches("increaseAmount.*"))
					this.waveIncreaseAmount = Float.parseFloat(s.substring(17).trim());
				if(s.matches("skipLevelsDivisable.*"))
					this.waveSkipLevelsDivisable = Integer.parseInt(s.substring(22));
				}


			if(entityBegin==true)
			{

				// The regex's unescaped dot matches any character, so any line ending in "png"
				// loads a sprite.
				if(s.matches(".*.png"))
				{
					enemy = acquirePNGAssets("Assets/Official/"+s);
				}
				if(s.matches("^explosion type.*"))
					entityExplosion=Integer.parseInt(s.substring(16).trim());
				if(s.matches("^no default wave.*"))
					this.noDefaultWave = true;
				if(s.matches("^speed.*"))
				{
					this.entitySpeed = Float.parseFloat(s.substring(7).trim());
				}
				if(s.matches("^shields.*"))
					this.entityShields = Integer.parseInt(s.substring(9).trim());
				
				if(s.matches("end"))
					entityEnd=true;
				// While a Player1 section is open, every line reloads player1.png into players.
				if(this.creature=="Player1")
					this.players= acquirePNGAssets("Assets/Official/" + "player1.png");
			}

			if(explosionBegin==true)
			{
			
				if(s.matches("^massDampening.*"))
				{
					this.explosionMD = Float.parseFloat(s.substring(15));
				}
				if(s.matches("^number of flames.*"))
				{
					this.explosionflameMultiplier = Integer.parseInt(s.substring(18).trim());
				}
				if(s.matches("^temperature.*"))
				{
					this.explosionTemp = Integer.parseInt(s.substring(13).trim());
				}
				if(s.matches("^mass multiplier.*"))
				{
					this.explosionMassMult = Integer.parseInt(s.substring(17).trim());
				}
				if(s.matches("^random factorial.*"))
				{
					this.explosionRndFactorial = Integer.parseInt(s.substring(18).trim());
				}
				if(s.matches("^static factorial.*"))
				{
					this.explosionStcFactorial = Float.parseFloat(s.substring(18).trim());
				}
				if(s.matches("^time between flames.*"))
				{
					this.explosionintBetweenFlames = Integer.parseInt(s.substring(22).trim());
				}
				if(s.matches("^time to live.*"))
				{
					this.explosionTimeToLive = Integer.parseInt(s.substring(14).trim());
				}
				
			}
		}


		/**
		 * Reads RGBA bytes, 4 per pixel, and turns each pixel whose first byte is non-zero into an
		 * atom. Texture rows can be wider than the image, so the row-end step skips the padding
		 * pixels. x is raised before use, so columns start at 1. Each colour byte has its sign bit
		 * flipped: raw -1 becomes 127 and raw 64 becomes -64. On IOException the outer list comes
		 * back empty.
		 */
		private ArrayList<ArrayList<Atom>> acquirePNGAssets(String s) 
		{
			ArrayList<ArrayList<Atom>> palautus = new ArrayList<ArrayList<Atom>>(); 
			ArrayList<Atom> atoms = new ArrayList<Atom>();

			try {
				Log.setVerbose(false);
				Texture texture = TextureLoader.getTexture("PNG",ResourceLoader.getResourceAsStream(s));

				byte[] b = texture.getTextureData();
				int x=0;
				int y=0;
				suurinX=0;
				suurinY=0;
				for(int p=0; p<b.length; p+=4)
				{
					
					if(y==texture.getImageHeight()) 
						break;
					
					if(x == texture.getImageWidth())
					{
						p+=(texture.getTextureWidth()-texture.getImageWidth())*4;
						x=0;
						y++;
					}
					x++;
					
					
					if(p>= b.length)
					{
					
						break;
					}
					
					if(b[p]!=0)
					{
									
						byte[] f = new byte[3];
						
						if(b[p]<0)
							f[0] = (byte) (b[p] +128);
						else
							f[0] = (byte) (b[p] -128);
						if(b[p+1]<0)
							f[1] = (byte) (b[p+1] +128);
						else
							f[1] = (byte) (b[p+1] -128);
						if(b[p+2]<0)
							f[2] = (byte) (b[p+2] +128);
						else
							f[2] = (byte) (b[p+2] -128);
						Atom a = new Atom(x, y, 1, f);
						if(x>suurinX)
							suurinX=x;
						if(y>suurinY)
							suurinY=y;
						atoms.add(a);	
					}
				}
				
				// Rounds to the next even number above the extent: 15 becomes 16 and 16 becomes
				// 18. Half of that is subtracted from every atom, centring the sprite near (0,0).
				if(suurinX%2==0) suurinX+=2;
				if(suurinY%2==0) suurinY+=2;
				if(suurinX%2!=0) suurinX++;
				if(suurinY%2!=0) suurinY++;
				for( Atom a : atoms)
				{
					a.x_coord-=suurinX/2;
					a.y_coord-=suurinY/2;
				}
				palautus.add(atoms);
				return palautus;

			} catch (IOException e) {

				e.printStackTrace();
			}
			return palautus;
		}



		/**
		 * Builds new atoms with coordinates truncated to int. Mode 0 sets material 6, mode 2 sets
		 * 1, mode 1 keeps it, and any other mode yields empty inner lists.
		 */
		public ArrayList<ArrayList<Atom>> copyArrayList(ArrayList<ArrayList<Atom>> al, int mode) {
			ArrayList<ArrayList<Atom>> palautus = new ArrayList<ArrayList<Atom>>();
			for(ArrayList<Atom> a : al)
			{
				ArrayList<Atom> apu = new ArrayList<Atom>();
				for(Atom am : a)
				{	
					if(mode==0)
						apu.add(new Atom((int)am.x_coord, (int)am.y_coord, 6, am.color));
					if(mode==2)
							apu.add(new Atom((int) am.x_coord, (int)am.y_coord, 1, am.color));		
					if(mode==1)
						apu.add(new Atom((int)am.x_coord, (int)am.y_coord, am.material, am.color));
				}
				palautus.add(apu);
			 }
			return palautus;
		}


		public void updatePoints(Entity e, int points)
		{
			// e must be a Player; any player number other than 1 scores for player 2.
			if(((Player)e).getPlayerInt()==1)
				{
					player1.AddScore(points);

				}
			else
				player2.AddScore(points);
		}


		/**
		 * Claims the first enemy that is neither destroyed nor dormant and reports
		 * getTargeted()==100. It marks the enemy with beingTargeted(0) so later calls skip it.
		 */
		public Entity pickTarget(Player p) {
			
			for(Enemy e : this.getEnemies())
			{
				if(e.state != "Destroyed" && e.getTargeted()==100 && e.state!="Dormant")
				{
					e.beingTargeted(0);
					return e;
					}
			}
			return null;
		}



		/**
		 * Returns 1000 per missile launched: asking for 3 with only 2 free targets yields 2000.
		 */
		public int createMissile(Player player, int number) {
			for(int k=0; k<number; k++)
			{
				Entity e = pickTarget(player);
				if (e==null)
					return k*1000;
				
				Missile m= new Missile(player, e, this);
				additions.add(m);
			}
			return number*1000;
			
		}



		/**
		 * entity must be a Missile; a non-player target is released so it can be picked again.
		 */
		public void removeTargetStatus(Entity entity) {
			if(((Missile) entity).getTarget().type!="Player1" &&((Missile) entity).getTarget().type!="Player2")
				((Enemy) ((Missile) entity).getTarget()).releaseTarget();
			
		}



		public Atom[] getEnemyRepresentation(int type) {
			for(Enemy e : this.enemyBluePrints)
			{
				if(e.typeMatches(type))
					return e.getRep();
			}
			return null;
		}



		/**
		 * Deep-copies the blueprint's atoms, assuming every frame is as long as frame 0. With
		 * several matching blueprints the last one wins, and no match gives null. Explosion,
		 * brain, speed, points and shields come from the blueprint tables.
		 */
		public Enemy getCopyOfEnemy(int t, int x, int y, int timer) 
		{
			int currentIndex, currentArray;
			
			Enemy palautus= null;

			for(Enemy e : this.enemyBluePrints)
			{
				if(e.typeMatches(t)==true)
				{
					currentIndex=0;
					currentArray=0;
					Atom[][] uusi = new Atom[e.rep.length][e.rep[0].length];
					for(Atom[] aa : e.rep)
					{
						for(Atom a : aa)
						{
							uusi[currentIndex][currentArray]=new Atom(a.x_coord, a.y_coord, a.material, a.getColor());
							currentArray++;
						}
						currentArray=0;
						currentIndex++;
					}
					palautus=new Enemy(x, y, timer, this, t, e.noDefaultWave);
					palautus.boom= getExplosion(t);
					palautus.speed=e.speed;
					palautus.setBrain(getBrain(t));
					palautus.setRep(uusi);
					palautus.setPoints(e.getPoints());
					palautus.shields=e.shields;
					
					palautus.setDestinationToMiddle();
				}
			}
			return palautus;
		}



		private Explosion getExplosion(int t) 
		{
			// t must have an entry, which an Enemy section closed by a blank line provides. A
			// missing blueprint for that number gives a default Explosion.
			int explosionType=this.entitiesAndExplosions.get(t);

			if(explosionBluePrints.get(explosionType)==null)
			{
				return new Explosion();
			}
			else
				return this.explosionBluePrints.get(explosionType).copyMe();
		}



		/**
		 * Every player starts bottom-centre, 20 left of the middle and 30 above the bottom,
		 * whatever i is; i==0 makes player 2.
		 */
		public Player createNewPlayer(int i) {
			// Atoms are copied with their material kept, and the player joins allEntities
			// immediately.
			Player palautus = new Player(xsize/2-20, ysize-30, this, copyArrayList(players, 1), i==0);
			this.allEntities.add(palautus);
			return palautus;
		}



		public int[] getTypesOfEnemies() 
		{
			int[] palautus = new int[this.enemyBluePrints.size()];
			int p=0;
			for(Enemy e : enemyBluePrints)
			{
				palautus[p]=e.getTypeInt();
				p++;
			}
			return palautus;
		}



		/**
		 * Level end lasts 6000 ticks; under 3000 the text announces the cleared level, afterwards
		 * the next one. Medal lines add upgrade notes for bullet-speed factors below 16 or for
		 * missiles not yet held. Special mode discards all of this for the location's end text.
		 */
		public ArrayList<String> getLevelEndInText() {
			ArrayList<String> palautus = new ArrayList<String>();
			
			if(mode=="Game" || mode=="twoPlayer")
			{
				
				if(this.delta< 3000)
					palautus.add("Level " + this.level + " Clear!");
				if(this.delta >= 3000)
					palautus.add("Get Ready for level " +(this.level+1) + "!");
				
				palautus.add("");
				
					if(!this.getPlayer(1).getNewMedals().isEmpty())
					{
						palautus.add("Congratulations player1, you've won a medal for");
						for(String s : this.getPlayer(1).getNewMedals())
						{
							palautus.add(s);
							if(s.equals("Awesome Accuracy!"))
							{
								if(this.getPlayer(1).bulletSpeedFactor <16)
								palautus.add("and faster bullets!");
								
							}
							
							if(s.equals("Consistent Awesome Accuracy!"))
							{
								if(this.getPlayer(1).hasMissiles==false)
									palautus.add("and missiles!");
								
							}
						}
					}
				palautus.add("");
				if(mode=="twoPlayer")
				{
					if(!this.getPlayer(2).getNewMedals().isEmpty())
					{
						palautus.add("Congratulations player2, you've won a medal for");
						for(String s : this.getPlayer(2).getNewMedals())
						{
							palautus.add(s);
							if(s.equals("Awesome Accuracy!"))
							{
								if(this.getPlayer(2).bulletSpeedFactor <16)
								palautus.add("and faster bullets!");
								
							}
							
							if(s.equals("Consistent Awesome Accuracy!"))
							{
								if(this.getPlayer(2).hasMissiles==false)
									palautus.add("and missiles!");
								
							}
						}
					}
				}

			}
			if(this.achievements.size()>0)
				{
					palautus.add("You even achieved something!");
					palautus.addAll(this.achievements);
				}
			if(this.getMode() == "Special")
			{
				palautus = this.player1.getLocation().getLocationEndText();
			}
			
			return palautus;
		}



		/**
		 * Builds the overlay lines for pause and the two hyperspace stages; the confirmed stage
		 * shows the remaining count.
		 */
		public ArrayList<String> infoText() {
			ArrayList<String> palautus = new ArrayList<String>();
			if(pause==true)
				palautus.add("Paused");
			if(hyperspaceConfirmed==true)
				{
				palautus.add("Hyperspace jump confirmed,");
				palautus.add("please, stand by :");
				palautus.add(this.hyperspaceTimer+"");
				}
			
			if(this.hyperspacePrimed ==true && this.hyperspaceConfirmed==false)
				palautus.add("Please confirm jump to hyperspace.");
			return palautus;
					
		}



		/**
		 * The primed check comes first, so one call only primes and a second call confirms.
		 */
		public void setHyperSpace() {
			if(this.hyperspacePrimed==true)
				this.hyperspaceConfirmed=true;
			if(this.hyperspacePrimed==false)
				this.hyperspacePrimed=true;
		}



		public void unLockEnemy(int i) {
			for(Enemy e : enemyBluePrints)
			{
				if(e.getIntType()==i)
				{
					e.isLocked=false;
				}
			}
			
		}



		/**
		 * Types with no blueprint count as available; a type is unavailable only when a matching
		 * blueprint is locked.
		 */
		public boolean isEnemyAvailable(int f) 
		{
			for(Enemy e : this.enemyBluePrints)
			{
				if(e.getIntType()==f)
					if(e.isLocked==true)
						return false;
			}
			return true;
		}



		public ArrayList<ArrayList<Atom>> getPlayers() {
			return this.players;
		}


}
