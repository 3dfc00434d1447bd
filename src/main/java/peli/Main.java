package peli;

import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.TrueTypeFont;

import campaign.StellarLocation;
import campaign.Universe;

/**
 * The start: opens the window, joins the game's classes, reads the keys into the players, and
 * draws the atoms and the texts, about 60 frames a second, until the window is closed or Esc is
 * pressed. Arguments: mode (Game, twoPlayer, ninjaMode, Special or Campaign), number (the enemies
 * of a Campaign battle) and location (the place of a Special battle).
 */
public class Main
{
	/**
	 * The same path is given to Gamestate. The file is read at start only if it exists.
	 */
	static final String FILE="achievements.dat";

	/**
	 * Per player: left, right, up, down, shoot, shoot2 (held); missile, tactical display, weapon
	 * charge, thruster charge (on a press).
	 */
	private static final int[][] KEYS={
			{Keyboard.KEY_LEFT, Keyboard.KEY_RIGHT, Keyboard.KEY_UP, Keyboard.KEY_DOWN, Keyboard.KEY_Z, Keyboard.KEY_X, Keyboard.KEY_C, Keyboard.KEY_V, Keyboard.KEY_B, Keyboard.KEY_N},
			{Keyboard.KEY_A, Keyboard.KEY_D, Keyboard.KEY_W, Keyboard.KEY_S, Keyboard.KEY_1, Keyboard.KEY_2, Keyboard.KEY_3, Keyboard.KEY_4, Keyboard.KEY_5, Keyboard.KEY_6}};

	Gamestate tila;
	Model model;
	Universe maailma;
	private TrueTypeFont font;

	public static void main(String[] args) throws Exception
	{
		// Interned so that the == tests on mode, here and elsewhere, match the string literals.
		String mode=args.length>0 ? args[0].intern() : "Game";
		// A second argument that is not a number throws NumberFormatException before any window
		// opens.
		int number=args.length>1 ? Integer.parseInt(args[1]) : 10;
		String location=args.length>2 ? args[2] : "Vega";
		// The window and its GL context must exist before wire builds the Model.
		openWindow();
		Main peli=wire(FILE, mode, number, location);
		// The font builds a texture, so it also needs the window to exist first.
		peli.font=new TrueTypeFont(new Font("Monospaced", Font.BOLD, 14), false);
		while(!Display.isCloseRequested() && !Keyboard.isKeyDown(Keyboard.KEY_ESCAPE))
		{
			// Held keys set the player's flags, live then acts on them, and draw shows the result
			// of this frame.
			peli.readKeys();
			peli.live();
			peli.draw();
			Display.update();
			Display.sync(60);
		}
		Display.destroy();
	}

	/**
	 * The window comes before the Model, which loads its sprites through TextureLoader.
	 */
	static void openWindow() throws LWJGLException
	{
		// Every test class calls this in its @BeforeClass, so the guard keeps to one window per
		// run.
		if(!Display.isCreated())
		{
			Display.setDisplayMode(new DisplayMode(800, 600));
			Display.setTitle("peli");
			Display.create();
			GL11.glMatrixMode(GL11.GL_PROJECTION);
			// Origin at the top left with y growing downward, in pixels. Model units are scaled to
			// pixels by the zoom in draw.
			GL11.glOrtho(0, 800, 600, 0, 1, -1);
			GL11.glMatrixMode(GL11.GL_MODELVIEW);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	/**
	 * Joins the classes as the program does: the achievements saved in file, a Model of 200x150
	 * units drawn 4 pixels a unit, the Universe, and a new game of mode, an interned literal.
	 */
	@SuppressWarnings("unchecked")
	static Main wire(String file, String mode, int number, String location) throws Exception
	{
		Main palautus=new Main();
		// The Gamestate must exist before saved achievements can be put into it.
		palautus.tila=new Gamestate(file);
		if(new File(file).exists())
		{
			// A first start has no file and skips the load.
			ObjectInputStream in=new ObjectInputStream(new FileInputStream(file));
			palautus.tila.setAchievements((ArrayList<Achievement>) in.readObject());
			in.close();
			palautus.tila.prepareAchievements();
		}
		palautus.model=new Model(800, 600, 4, palautus.tila);
		palautus.maailma=new Universe();
		palautus.tila.setWorldAndMaailma(palautus.model, palautus.maailma);
		// Achievements are reapplied to the model before newGame builds the first level, so the
		// first level already has unlocked enemies and carried-over missiles.
		palautus.tila.checkAllreadyAchievedAchievements();
		palautus.model.newGame(mode, number);
		// Special and Campaign make no player in newGame, but the level end and enemy fire need
		// player 1.
		if(mode=="Special" || mode=="Campaign")
		{
			Player player=palautus.model.createNewPlayer(1);
			palautus.model.setPlayer(1, player);
			if(mode=="Special")
			{
				// Only Special gets a location. The level end text and the medal both come from
				// it.
				player.setLocation(new StellarLocation(location));
			}
		}
		return palautus;
	}

	/**
	 * One frame of the model. A Campaign battle that ends with player 1 alive and no enemy escaped
	 * wins Scenario 1.
	 */
	void live()
	{
		model.Live();
		// The == tests need the literal state and scenario strings. The "" test makes the scenario
		// win only once, so later frames in Campaign Over do nothing.
		if(model.getState()=="Campaign Over" && model.getPlayer(1).isAlive() && !model.levelNotClear && maailma.getWonScenario()=="")
		{
			maailma.setWonScenario("Scenario 1");
			// Runs after the scenario is set, so "Complete Scenario 1" can see it.
			tila.checkForAchievements();
		}
	}

	private int players()
	{
		// Any mode other than twoPlayer reads keys for player 1 only.
		return model.getMode()=="twoPlayer" ? 2 : 1;
	}

	private void readKeys()
	{
		// Held keys are polled every frame, so holding a key keeps steering or firing.
		for(int i=0; i<players(); i++)
		{
			Player p=model.getPlayer(i+1);
			if(Keyboard.isKeyDown(KEYS[i][0]))
				p.setLeft();
			if(Keyboard.isKeyDown(KEYS[i][1]))
				p.setRight();
			if(Keyboard.isKeyDown(KEYS[i][2]))
				p.setUp();
			if(Keyboard.isKeyDown(KEYS[i][3]))
				p.setDown();
			if(Keyboard.isKeyDown(KEYS[i][4]))
				p.setShoot();
			if(Keyboard.isKeyDown(KEYS[i][5]))
				p.setShoot2();
		}
		// Presses are read from the event queue, so each press counts once however long the key is
		// held. Draining the queue every frame keeps events from piling up.
		while(Keyboard.next())
		{
			int key=Keyboard.getEventKey();
			// Key releases are skipped.
			if(!Keyboard.getEventKeyState())
				continue;
			if(key==Keyboard.KEY_P)
				model.togglePause();
			if(key==Keyboard.KEY_H)
				model.setHyperSpace();
			if(key==Keyboard.KEY_R)
				model.createDrone();
			// Row KEYS[i] belongs to player i+1, since player numbers start at 1.
			for(int i=0; i<players(); i++)
			{
				Player p=model.getPlayer(i+1);
				if(key==KEYS[i][6])
					p.setShootMissile();
				if(key==KEYS[i][7])
					p.flipTacticalDisplay();
				if(key==KEYS[i][8])
					p.adjustWeaponCharge();
				if(key==KEYS[i][9])
					p.adjustThrusterCharge();
			}
		}
	}

	private void draw()
	{
		int zoom=model.getZoomLevel();
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		// All atoms go in one GL_QUADS batch, so square must emit only colours and vertices until
		// glEnd.
		GL11.glBegin(GL11.GL_QUADS);
		// Residue is drawn first so that entities cover it.
		for(Atom a:model.getResidue())
		{
			square(a, a.x_coord, a.y_coord, zoom);
		}
		for(Entity e:model.getAll())
		{
			// The bullseye label shows while it is a "Label"; enemies waiting off screen are not
			// drawn yet, and the flames of an explosion only once they are "Destroyed".
			if(e.getClass()==Entity.class ? e.state=="Label" : e.willBeDrawn || e.state=="Destroyed")
			{
				for(Atom a:e.getRep())
				{
					square(a, e.middle.x+a.x_coord, e.middle.y+a.y_coord, zoom);
				}
			}
		}
		GL11.glEnd();
		// The lock boxes come after glEnd because each one is its own line loop.
		for(int i=1; i<=players(); i++)
		{
			if(model.getPlayer(i).getTacticalDisplay())
			{
				for(Enemy e:model.getEnemies())
				{
					if(e.getTargeted()>0)
					{
						// red once locked, yellow while locking
						GL11.glColor3f(1f, e.getTargeted()>=100 ? 0f : 1f, 0f);
						GL11.glBegin(GL11.GL_LINE_LOOP);
						// An 8-unit box centred on the enemy's middle.
						GL11.glVertex2f((e.middle.x-4)*zoom, (e.middle.y-4)*zoom);
						GL11.glVertex2f((e.middle.x+4)*zoom, (e.middle.y-4)*zoom);
						GL11.glVertex2f((e.middle.x+4)*zoom, (e.middle.y+4)*zoom);
						GL11.glVertex2f((e.middle.x-4)*zoom, (e.middle.y+4)*zoom);
						GL11.glEnd();
					}
				}
			}
		}
		// Texturing is on only for the font, and it is switched off again before the next frame's
		// untextured quads.
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		drawTexts();
		GL11.glDisable(GL11.GL_TEXTURE_2D);
	}

	/**
	 * An atom's own colour, shifted by 128 when its PNG was read, so 127 is full. Shots, missiles,
	 * trails, sparks and flames have none and take one plain colour per material.
	 */
	private static void square(Atom a, float x, float y, int zoom)
	{
		if(a.color!=null)
			GL11.glColor3b(a.color[0], a.color[1], a.color[2]);
		else if(a.material==1)
			GL11.glColor3f(1f, 0.85f, 0.3f);
		else if(a.material==2 || a.material==5)
			GL11.glColor3f(1f, 0.3f, 0.3f);
		else if(a.material==3 || a.material==4)
			GL11.glColor3f(0.4f, 0.8f, 1f);
		else if(a.material==7)
			GL11.glColor3f(0.5f, 0.5f, 0.5f);
		else
			GL11.glColor3f(1f, 0.6f, 0.1f);
		// A square one unit wide, scaled by the zoom. At zoom 4, an atom at (10, 20) covers pixels
		// 40 to 44 across and 80 to 84 down.
		GL11.glVertex2f(x*zoom, y*zoom);
		GL11.glVertex2f((x+1)*zoom, y*zoom);
		GL11.glVertex2f((x+1)*zoom, (y+1)*zoom);
		GL11.glVertex2f(x*zoom, (y+1)*zoom);
	}

	private void drawTexts()
	{
		String state=model.getState();
		boolean over=state=="Game Over" || state=="Special Over" || state=="Campaign Over";
		// The end-of-game lines start at y 250 and go down 20 pixels a line, one player after
		// another.
		int y=250;
		if(over)
		{
			y=lines(300, y, Color.yellow, Arrays.asList(state));
		}
		for(int i=1; i<=players(); i++)
		{
			Player p=model.getPlayer(i);
			// Player 1's panel is at x 10 and player 2's at x 640.
			int x=i==1 ? 10 : 640;
			lines(x, 10, Color.white, Arrays.asList("Player "+i+": "+p.getScore(), p.getShieldsInText(), p.getWeaponRechargeInText(),
					p.getThrusterRechargeInText(), p.getShot2AmountInText(), p.getNumberOfWarheadsinText(), p.getMedalString()));
			int incidentY=150;
			for(Incident incident:p.getIncidents())
			{
				// An alarm blinks, faster as its timer falls.
				if(incident.incidentTimer<128 && Sys.getTime()/(50+8*incident.incidentTimer)%2==0)
				{
					font.drawString(x, incidentY, incident.text, Color.red);
				}
				// A hidden alarm keeps its row, so the other alarms do not jump.
				incidentY+=20;
			}
			if(over)
			{
				y=lines(300, y, Color.white, Arrays.asList("Player "+i+" score: "+p.getScore()));
				y=lines(300, y, Color.white, p.getMedalsDigest());
			}
		}
		lines(250, 150, Color.white, model.infoText());
		if(state=="Level end")
		{
			lines(200, 250, Color.yellow, model.getLevelEndInText());
		}
	}

	private int lines(int x, int y, Color color, List<String> text)
	{
		for(String s:text)
		{
			font.drawString(x, y, s, color);
			// 20 pixels a line for the 14-point font. The returned y is where the next block
			// starts.
			y+=20;
		}
		return y;
	}
}
